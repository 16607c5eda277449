/*
 * Shows one event occurrence and writes the user's edits back to the calendar. bindContentView
 * reads the event and the opened occurrence's times, then showEvent fills the views and takes
 * snapshots: record holds the event as shown, and pendingTitle and pendingDetails hold its text. A
 * deleted reminder row and a changed title or description, found by releaseContent, both go
 * through saveOrAsk. saveOrAsk saves at once for a single event and asks first for a repeating
 * one. reload reads the event again and redraws it, or collapses the details when the event is
 * gone.
 */
package com.zennetra.passistant.fragment.details;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.content.ContentRecord;
import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.content.Reminder;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.CalendarQueries;
import com.zennetra.passistant.database.EventDeleteDialog;
import com.zennetra.passistant.fragment.DetailFragment;
import com.zennetra.passistant.fragment.settingsfragment.CalendarPreferences;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.fragment.create.EventInputFragment;

import java.util.ArrayList;

/**
 * Details of one occurrence ("start", "end") of a calendar event ("eventModel"): title, time,
 * location, description, attendees and reminders, and the linked task's completion. Changed
 * reminders, title and description are written back; for a repeating event the user chooses
 * between this occurrence and this and the following ones.
 */
public class EventDetailsFragment extends DetailFragment {
    /**
     * These fields are package-visible for the listeners in this package that work on the event,
     * its reminders and its linked task.
     */
    BaseActivity activity;
    EditableContent event;
    /**
     * Rebuilt on each showEvent; its recurrence rule decides whether saveOrAsk asks, and it is the
     * baseline given to saveEvent.
     */
    ContentRecord record;
    /**
     * The title and description as last shown or saved; releaseContent saves only when the views
     * differ from these.
     */
    String pendingTitle;
    String pendingDetails;
    TextView contactsView;
    ViewGroup reminderContainer;
    CheckBox completedCheckBox;
    private TextView titleView;
    private TextView detailsView;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public EventDetailsFragment() {
    }

    /**
     * The anchor is kept only in the field, not in the arguments.
     */
    public EventDetailsFragment(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_detail_eventinfo, container, false);
    }

    @Override
    public void bindContentView(View view, Bundle bundle) {
        activity = host;
        event = (EditableContent) getArguments().getSerializable("eventModel");
        // The details are those of the occurrence that was opened.
        if (getArguments().containsKey("start")) {
            // The instance start, start and end all come from the arguments; Bundle.getLong gives
            // 0 for a missing "end".
            event.setInstanceStart(getArguments().getLong("start"));
            event.setStart(getArguments().getLong("start"));
            event.setEnd(getArguments().getLong("end"));
        }
        titleView = (TextView) view.findViewById(R.id.event_title);
        detailsView = (TextView) view.findViewById(R.id.event_description);
        contactsView = (TextView) view.findViewById(R.id.event_contacts);
        reminderContainer = (ViewGroup) view.findViewById(R.id.reminder_container);
        completedCheckBox = (CheckBox) view.findViewById(R.id.event_task_completed);
        // Inflated without a parent for the base class to place.
        buttonContainer = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ab_buttons_eventdetail, null);
        showEvent();
    }

    private void showEvent() {
        // A new snapshot on each show, so after a reload later saves compare against the freshly
        // read event.
        record = new ContentRecord().fromContent(event);
        titleView.setText(event.getTitle());
        detailsView.setText(event.getDescription());
        // Read back from the views rather than the event, so they match exactly what
        // releaseContent will later read.
        pendingTitle = titleView.getText().toString();
        pendingDetails = detailsView.getText().toString();
        ((TextView) contentView.findViewById(R.id.event_time)).setText(event.isAllDay()
                ? TimeUtils.formatDate(event.getStart(), activity)
                : TimeUtils.formatDateTime(event.getStart(), activity) + " - " + TimeUtils.formatTime(event.getEnd(), activity));
        ((TextView) contentView.findViewById(R.id.event_location)).setText(event.getEventLocation());
        // The contacts text is cleared now and filled by ContactTextUpdater, which is posted to
        // run later on the UI thread.
        contactsView.setText("");
        contactsView.post(new ContactTextUpdater(this));
        // Clearing first keeps a reload from adding the rows twice.
        reminderContainer.removeAllViews();
        for (Object item : event.getReminderList()) {
            View row = LayoutInflater.from(activity).inflate(R.layout.event_reminder_row, reminderContainer, false);
            prepareReminderSpinners(row);
            ((Spinner) row.findViewById(R.id.reminder_time)).setSelection(indexOf(R.array.reminder_minutes_values, ((Reminder) item).minutes));
            ((Spinner) row.findViewById(R.id.reminder_type)).setSelection(indexOf(R.array.reminder_method_values, ((Reminder) item).method));
            // Unlike the editor, a delete here saves at once through updateReminders.
            row.findViewById(R.id.reminder_delete).setOnClickListener(this);
            reminderContainer.addView(row);
        }
        // A task linked to the event can be ticked off here.
        Cursor task = activity.getContentResolver().query(AssistantContentProvider.TASKS_URI, new String[]{"_id", "task_completed"},
                "eventID=?", new String[]{String.valueOf(event.getId())}, null);
        // Shown only when some task links to this event; if several do, only the first row is
        // used.
        completedCheckBox.setVisibility(task != null && task.moveToFirst() ? View.VISIBLE : View.GONE);
        if (completedCheckBox.getVisibility() == View.VISIBLE) {
            // A task_completed value of exactly 100 counts as done; the task's _id goes to the
            // listener.
            completedCheckBox.setChecked(task.getInt(1) == 100);
            completedCheckBox.setOnClickListener(new TaskCompletedClickListener(this, task.getInt(0)));
        }
        // The cursor is closed whether or not a task was found.
        if (task != null) {
            task.close();
        }
    }

    /**
     * Selects the default alert in a new reminder row (10 minutes before).
     */
    void prepareReminderSpinners(View row) {
        ((Spinner) row.findViewById(R.id.reminder_time)).setSelection(indexOf(R.array.reminder_minutes_values, CalendarPreferences.REMINDER_DEFAULT_TIME));
    }

    /**
     * Uses the editor's lookup, so a missing value also selects position 0.
     */
    private int indexOf(int arrayId, int value) {
        return EventInputFragment.indexOf(getResources(), arrayId, value);
    }

    /**
     * Takes the reminders from the rows and writes the event; a repeating event asks first
     * (ReminderDialogListener).
     */
    void updateReminders() {
        // The rows are read with the editor's helper, so a "no reminder" row adds nothing, and
        // duplicates are dropped before saving.
        event.setReminderList(EventInputFragment.readReminderRows(reminderContainer));
        event.dedupeReminders();
        saveOrAsk();
    }

    private void saveOrAsk() {
        // A single event is saved against record and redrawn at once; ReloadRunnable is run
        // directly on this thread.
        if (TextUtils.isEmpty(record.getRecurrenceRule())) {
            new CalendarQueries(activity).saveEvent(event, record, 3);
            new ReloadRunnable(this).run();
        } else {
            // One listener serves all three buttons, so it must tell the choices apart itself.
            ReminderDialogListener listener = new ReminderDialogListener(this);
            new AlertDialog.Builder(activity).setMessage(R.string.edit_repeating_event_title)
                    .setPositiveButton(R.string.this_and_following_events, listener)
                    .setNeutralButton(R.string.only_this_event, listener)
                    .setNegativeButton(R.string.cancel, listener).show();
        }
    }

    /**
     * Reads the event again; one that is gone closes the details.
     */
    void reload() {
        // The event is looked up again by its id; a null result means it no longer exists.
        EditableContent stored = new CalendarQueries(activity).queryEvent(String.valueOf(event.getId()));
        if (stored == null) {
            collapse();
        } else {
            // The occurrence being shown is kept across the reload.
            stored.setInstanceStart(event.getInstanceStart());
            // A stored occurrence keeps its own times; a series read anew starts at its first one.
            if (TextUtils.isEmpty(stored.getRecurrenceRule())) {
                event = stored;
            } else {
                // For a series, the shown occurrence's start and end replace the times read from
                // storage.
                stored.setStart(event.getStart());
                stored.setEnd(event.getEnd());
                event = stored;
            }
            showEvent();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reminder_add:
                View row = LayoutInflater.from(activity).inflate(R.layout.event_reminder_row, null);
                prepareReminderSpinners(row);
                row.findViewById(R.id.reminder_delete).setVisibility(View.GONE);
                new AlertDialog.Builder(activity).setTitle(R.string.hint_set_reminder).setView(row)
                        .setPositiveButton(R.string.ok, new ReminderRowAddListener(this, row))
                        .setNegativeButton(R.string.cancel, null).show();
                break;
            case R.id.reminder_delete:
                // The row is removed first, so the save that follows no longer contains it.
                reminderContainer.removeView((View) view.getParent());
                updateReminders();
                break;
            case R.id.delete_button:
                // The delete dialog gets the occurrence's times and the event id, with
                // ReloadRunnable passed as its callback.
                new EventDeleteDialog(activity).showDeleteDialog(event.getStart(), event.getEnd(), event.getId(),
                        new ReloadRunnable(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onClick(view);
    }

    @Override
    public long getDetailId() {
        // The event id identifies these details.
        return event.getId();
    }

    /**
     * Writes a changed title or description when the details close.
     */
    @Override
    public void releaseContent() {
        String title = titleView.getText().toString();
        String details = detailsView.getText().toString();
        // Either field changing triggers a save; the pending values are updated first, so a
        // repeated release with the same text saves nothing more.
        if (!title.equals(pendingTitle) || !details.equals(pendingDetails)) {
            pendingTitle = title;
            pendingDetails = details;
            event.setTitle(title);
            event.setDescription(details);
            saveOrAsk();
        }
    }
}
