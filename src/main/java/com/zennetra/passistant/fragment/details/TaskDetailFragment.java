/*
 * Shows one task in a detail pane and lets the user edit it. The task is loaded from saved state
 * or from the arguments into a TaskDraft working copy. Views, pickers and dialogs all write into
 * that draft. Subtasks live in a JSON object whose Subtasks array is mirrored by rows in
 * subtaskContainer, and saveSubtasks copies the rows back by position. releaseContent writes the
 * draft through TaskUpdateTask when it differs from the last snapshot. Date picking runs a date
 * picker and then a time picker, with pendingDateText carrying the text between them. The
 * stopwatch service, bound on each resume, drives the play button and the elapsed label.
 */
package com.zennetra.passistant.fragment.details;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.CalendarContract.Colors;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.adapters.AddressSuggestionAdapter;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.tasks.TaskUpdateTask;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.CalendarQueries;
import com.zennetra.passistant.fragment.DetailFragment;
import com.zennetra.passistant.fragment.settingsfragment.CalendarPreferences;
import com.zennetra.passistant.notification.LocalBinder;
import com.zennetra.passistant.notification.StopwatchService;
import com.zennetra.passistant.sync.plugins.GoogleTasksSync;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.LinkMovementHelper;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.util.colorpicker.ColorComparator;
import com.zennetra.passistant.util.colorpicker.ColorPickedListener;
import com.zennetra.passistant.util.colorpicker.ColorPickerDialog;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog.OnDateSetListener;
import com.doomonafireball.betterpickers.hmspicker.HmsPickerBuilder;
import com.doomonafireball.betterpickers.hmspicker.HmsPickerDialogFragment.HmsPickerDialogHandler;
import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog.OnTimeSetListener;
import com.doomonafireball.betterpickers.recurrencepicker.EventRecurrence;
import com.doomonafireball.betterpickers.recurrencepicker.EventRecurrenceFormatter;
import com.doomonafireball.betterpickers.recurrencepicker.RecurrencePickerDialog;
import com.doomonafireball.betterpickers.recurrencepicker.RecurrencePickerDialog.OnRecurrenceSetListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailFragment extends DetailFragment implements OnClickListener, OnItemClickListener, ColorPickedListener, OnDateSetListener, HmsPickerDialogHandler, OnTimeSetListener, OnRecurrenceSetListener {

    /**
     * Snapshot of the task as last loaded or written. releaseContent compares the draft against it
     * and replaces it after each write, so only later edits cause another update.
     */
    private com.zennetra.passistant.content.Task task;
    /**
     * Working copy that the views, pickers and dialogs edit. It is what onSaveInstanceState stores
     * and what releaseContent turns into content values.
     */
    TaskDraft taskEditor;
    View subtaskHeader;
    LinearLayout subtaskContainer;
    /**
     * Parsed subtask JSON with the list under the key Subtasks. Entries the user removes stay in
     * the list with deleted set to true, and array positions are the references used by the
     * duration picker and by subtaskDurationViews.
     */
    private JSONObject subtaskData;
    /**
     * Carries text from onDateSet to onTimeSet. The date is written first and the time is
     * appended, and the combined string is parsed with TimeUtils.parseDateTime before being
     * cleared.
     */
    private String pendingDateText;
    TextView completedView;
    TextView deadlineView;
    private TextView subtitleView;
    AutoCompleteTextView locationView;
    private TextView titleView;
    private TextView priorityView;
    TextView durationView;
    private TextView startTimeView;
    View elapsedInfoRow;
    ViewGroup reminderInfoRow;
    /**
     * Created when the stopwatch starts. Message 2 on it refreshes the elapsed label each minute,
     * and stopping the timer or destroying the fragment removes any pending message 2.
     */
    private Handler timerHandler;
    StopwatchService stopwatchService;
    /**
     * Set by checkGoogleTasksList. When true, deadlines are picked and shown as dates only, with
     * no time picker.
     */
    private boolean googleTasksSynced;
    /**
     * Maps a subtask's index in the Subtasks array to the duration label of its row, so
     * onDialogHmsSet can update the row that opened the picker.
     */
    private Map subtaskDurationViews = new LinkedHashMap();
    /**
     * subtasksMeasured makes the overlap layout and the header listener run only once.
     * reminderDialogPending is set when a deadline must be picked first, so the date and time
     * callbacks open the reminder dialog afterwards.
     */
    boolean subtasksMeasured, reminderDialogPending = false;

    /**
     * Toggles the subtask rows between shown and gone.
     */
    private class ExpandClickListener implements OnClickListener {
        public ExpandClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (subtaskContainer.getVisibility() == View.VISIBLE) {
                subtaskContainer.setVisibility(View.GONE);
            } else {
                subtaskContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks one subtask JSON object as deleted and rebuilds the rows from the list, which skips
     * flagged entries.
     */
    private class DeleteItemClickListener implements OnClickListener {
        JSONObject subtask;
        JSONArray tasks;

        public DeleteItemClickListener(final JSONObject subtask, final JSONArray tasks) {
            this.subtask = subtask;
            this.tasks = tasks;
        }

        @Override
        public void onClick(View v) {
            // The deleted flag is set on the shared object, which stays in the array in place.
            try {
                subtask.put("deleted", true);
                subtaskContainer.removeAllViews();
                refreshSubtasks();
            } catch (Exception e) {
                AppUtils.showError(host, e);
            }
        }
    }

    /**
     * Stores a checkbox change in its subtask, saves all rows back to the JSON and sets the task's
     * completed value from computeProgress.
     */
    private class ToggleCompletedClickListener implements OnClickListener {
        JSONObject subtask;
        JSONArray tasks;

        public ToggleCompletedClickListener(final JSONObject subtask, final JSONArray tasks) {
            this.subtask = subtask;
            this.tasks = tasks;
        }

        @Override
        public void onClick(View v) {
            try {
                Boolean completed = ((CheckBox) v).isChecked();
                subtask.put("completed", completed);
                // saveSubtasks runs before the progress is computed, so titles, checks and
                // durations typed into other rows are in the JSON that computeProgress reads.
                saveSubtasks();
                // The task counts as completed only at exactly 100 over a non-empty list; the
                // progress is kept in the completed column.
                if (computeProgress(tasks) < 100 || tasks.length() == 0) {
                    // Example: three subtasks without durations, one of them checked, give 33, and
                    // that value is stored.
                    taskEditor.setCompleted(computeProgress(tasks));
                } else if (computeProgress(tasks) == 100 && tasks.length() > 0) {
                    taskEditor.setCompleted(100);
                }
            } catch (Exception e) {
                AppUtils.showError(host, e);
            }
        }
    }

    /**
     * Opens the hours-minutes-seconds picker with this subtask's array index as the reference.
     * onDialogHmsSet gets the index back and uses it to find the entry and its duration label.
     */
    private class PickDurationClickListener implements OnClickListener {
        int position;

        public PickDurationClickListener(final int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            new HmsPickerBuilder().setTargetFragment(TaskDetailFragment.this).setReference(position).setFragmentManager(host.getSupportFragmentManager()).setStyleResId(R.style.BetterPickersDialogFragment).show();
        }
    }

    /**
     * Restyles the selected spinner item with the action bar text style each time the selection
     * changes.
     */
    private class ReminderSpinnerListener implements OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                int position, long id) {
            ((TextView) parent.getSelectedView()).setTextAppearance(getActivity(), R.style.ActionBarTextStyle);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Shows the elapsed row with the stored elapsed time plus what the stopwatch service has
     * counted for this task. It then posts message 2 to itself again one minute later, so the
     * label refreshes once a minute until message 2 is removed.
     */
    private class ElapsedTimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            elapsedInfoRow.setVisibility(View.VISIBLE);
            ((TextView) elapsedInfoRow.findViewById(R.id.elapsed_info)).setText(TimeUtils.formatElapsed(taskEditor.getElapsedTime()
                    + stopwatchService.getElapsedTime(taskEditor.getId())));
            sendMessageDelayed(Message.obtain(timerHandler, 2), 60000L);
            super.handleMessage(msg);
        }
    }

    /**
     * Receives the bound stopwatch service through its LocalBinder and keeps it in
     * stopwatchService. Once connected, a running timer for this task switches the activity's play
     * button to a stop icon, picked by the color's brightness.
     */
    private class StopwatchServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocalBinder binder = (LocalBinder) service;
            stopwatchService = binder.service;
            if (stopwatchService.isRunning(taskEditor.getId())) {
                // Brightness below 220 counts as a dark task color, which gets the light icon
                // variant. The same threshold picks light or dark styling everywhere in this
                // class.
                if (AppUtils.getBrightness(taskEditor.getColor()) < 220) {
                    ((ImageView) host.findViewById(R.id.play_button)).setImageResource(R.drawable.ic_action_stop);
                } else {
                    ((ImageView) host.findViewById(R.id.play_button)).setImageResource(R.drawable.ic_action_stop_dark);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that play-button clicks and the icon check in bindContentView skip the
            // service while it is gone.
            stopwatchService = null;
        }
    }

    /**
     * Runs when the user accepts the no-deadline warning. It flags the reminder dialog as pending
     * and opens the deadline date picker, whose callbacks open the reminder dialog once a deadline
     * is set.
     */
    private class ConfirmClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            reminderDialogPending = true;
            Calendar now = Calendar.getInstance();
            // With a start time set, the picker opens on today's date. Otherwise it opens one
            // month ahead, as Calendar.MONTH plus one.
            if (taskEditor.getStartTime() > 1000) {
                CalendarDatePickerDialog.newInstance(TaskDetailFragment.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show(host.getSupportFragmentManager(),
                        "deadline_date");
            } else {
                CalendarDatePickerDialog.newInstance(TaskDetailFragment.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH)
                        + 1, now.get(Calendar.DAY_OF_MONTH)).show(host.getSupportFragmentManager(), "deadline_date");
            }
        }
    }

    /**
     * Applies the minutes chosen in the reminder dialog: stores them in the draft, reschedules the
     * reminder before the deadline and updates the reminder row.
     */
    private class ReminderSetListener implements DialogInterface.OnClickListener {
        View view;

        public ReminderSetListener(final View view) {
            this.view = view;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            int minutes = 0;
            Spinner spinner = (Spinner) view.findViewById(R.id.reminder_time);
            int[] values = getActivity().getResources().getIntArray(R.array.reminder_minutes_values);
            // Position -1 means nothing is selected, which leaves minutes at 0.
            if (spinner.getSelectedItemPosition() != -1) {
                minutes = values[spinner.getSelectedItemPosition()];
            }
            // The spinner holds minutes, so 15 becomes 900000 ms. The chosen minute value is
            // stored as a string through setReminders.
            long reminder = minutes * 60000L;
            // A negative value from the array, such as -1, gives a negative reminder and clears
            // the stored reminders. A value of 0 is still stored, as the text "0".
            if (reminder >= 0) {
                taskEditor.setReminders(String.valueOf(minutes));
            } else {
                taskEditor.setReminders(null);
            }
            // Reminders of one minute or less are not scheduled, nor are tasks without a saved id.
            // Existing reminders are cancelled before the new one starts, and it fires at the
            // deadline minus the reminder: a 10:00 deadline with 15 minutes fires at 9:45.
            if (reminder > 60000 && taskEditor.getId() > 0) {
                new ReminderSyncClient(host, taskEditor.getDeadline() - reminder, taskEditor.getId(), new ReminderSyncListener(TaskDetailFragment.this)).cancelAll();
                new ReminderSyncClient(host, getString(R.string.task_due_soon), taskEditor.getTitle() + "\n" + taskEditor.getContent(),
                        R.drawable.icon, taskEditor.getDeadline() - reminder, taskEditor.getId(), new ReminderSyncListener(TaskDetailFragment.this)).start();
            }
            // A minutes value of -1 hides the reminder row. That value comes from the values array; it is
            // not the "nothing selected" position.
            if (minutes != -1) {
                reminderInfoRow.setVisibility(View.VISIBLE);
                ((TextView) reminderInfoRow.findViewById(R.id.reminder_info)).setText(minutes + "min");
            } else {
                reminderInfoRow.setVisibility(View.GONE);
                ((TextView) reminderInfoRow.findViewById(R.id.reminder_info)).setText("0");
            }
        }
    }

    /**
     * Writes an empty rule into the task_rrule column of this task's row through the content
     * provider, then collapses the detail view.
     */
    private class RecurrenceStopListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ContentValues values = new ContentValues();
            values.put("task_rrule", "");
            host.getContentResolver().update(Uri.withAppendedPath(AssistantContentProvider.TASKS_URI, String.valueOf(taskEditor.getId())), values,
                    null, null);
            collapse();
        }
    }

    /**
     * Bound to Cancel in the reminder dialog. It cancels this task's scheduled reminders, clears
     * the stored value, hides the reminder row and drops any pending reminder request.
     */
    private class ReminderClearListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            new ReminderSyncClient(host, taskEditor.getDeadline() - 60000, taskEditor.getId(), new ReminderSyncListener(TaskDetailFragment.this)).cancelAll();
            taskEditor.setReminders(null);
            reminderInfoRow.setVisibility(View.GONE);
            ((TextView) reminderInfoRow.findViewById(R.id.reminder_info)).setText("0");
            reminderDialogPending = false;
        }
    }

    /**
     * Cancels this task's reminders before deleting its row through the content provider, then
     * collapses the detail view.
     */
    private class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            new ReminderSyncClient(host, taskEditor.getDeadline() - 60000, taskEditor.getId(), new ReminderSyncListener(TaskDetailFragment.this)).cancelAll();
            host.getContentResolver().delete(Uri.withAppendedPath(AssistantContentProvider.TASKS_URI, String.valueOf(taskEditor.getId())), null, null);
            collapse();
        }
    }

    /**
     * The no-argument constructor lets Android recreate the fragment. It leaves anchorView unset.
     */
    public TaskDetailFragment() {
    }

    /**
     * Keeps the view the detail pane is anchored to in the inherited anchorView field.
     */
    public TaskDetailFragment(final View anchorView) {
        super();
        this.anchorView = anchorView;
    }

    @Override
    public void onResume() {
        // refreshSubtasks adds rows, so the rows of an earlier resume are removed first.
        subtaskContainer.removeAllViews();
        refreshSubtasks();
        // Binding again on each resume delivers the stopwatch service to
        // StopwatchServiceConnection, which sets the stop icon if this task's timer is running.
        host.bindService(new Intent(host, StopwatchService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        super.onResume();
    }

    @Override
    public final View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.view_detail_task, container, false);
    }

    @Override
    public final void bindContentView(final View view, final Bundle savedState) {
        // host is set first because the queries, adapters and dialogs below use it.
        host = (BaseActivity) getActivity();

        // A saved draft wins over the arguments, so edits survive recreation. onSaveInstanceState
        // stores the draft under the same key.
        if (savedState != null && savedState.containsKey("task")) {
            task = (com.zennetra.passistant.content.Task) savedState.getSerializable("task");
        } else {
            task = (com.zennetra.passistant.content.Task) getArguments().getSerializable("task");
        }

        // The draft is built from the snapshot in task, which is kept apart for the change check
        // in releaseContent.
        taskEditor = new TaskDraft(task);

        // Must come after the draft is created, since the query filters on the draft's category
        // id.
        checkGoogleTasksList();

        String title = taskEditor.getTitle();
        String subtitle = taskEditor.getContent();
        String location = taskEditor.getLocation();
        String content = taskEditor.getSubtasks();
        int color = taskEditor.getColor();
        long deadline;
        long duration;
        Cursor trelloCursor = null, calendarColors = null;
        Integer[] colors;

        try {
            // Only a task with a category can be matched against a Trello account row.
            if (taskEditor.getCategoryId() != null) {
                trelloCursor = host.getContentResolver().query(AssistantContentProvider.CATEGORIES_URI, new String[] { "_id",
                        "sync_account" }, "_id=" + taskEditor.getCategoryId() + " AND sync_account LIKE '%Trello%'", null, null);
            }
            // A matching Trello category uses the Trello color set. Otherwise the calendar
            // provider's event colors are read and sorted with ColorComparator, and with no rows
            // the list is empty.
            if (trelloCursor != null && trelloCursor.moveToFirst()) {
                Map trelloColors = AppUtils.getTrelloColors(host);
                colors = (Integer[]) trelloColors.values().toArray(new Integer[trelloColors.values().size()]);
            } else {
                calendarColors = host.getContentResolver().query(Colors.CONTENT_URI, CalendarQueries.COLOR_PROJECTION, Colors.COLOR_TYPE + "=" + Colors.TYPE_EVENT, null, null);

                if (calendarColors != null && calendarColors.moveToFirst()) {
                    colors = CalendarQueries.fromCursor(calendarColors).getColors();

                    Arrays.sort(colors, new ColorComparator());
                } else {
                    colors = new Integer[] {};
                }
            }
            // The resource color array is the fallback palette when no colors were found.
            palette = getResources().getIntArray(R.array.colors);

            // When colors were found, the palette is white followed by them. Three colors give a
            // palette of four, [white, c0, c1, c2].
            if (colors.length > 0) {
                palette = new int[colors.length + 1];
                int i = 1;
                while (i <= colors.length) {
                    palette[i] = colors[i - 1];
                    i++;
                }
                palette[0] = getResources().getColor(R.color.white);
            }
        } finally {
            // Both cursors are closed here even if a query or a color lookup throws.
            if (trelloCursor != null) {
                trelloCursor.close();
            }
            if (calendarColors != null) {
                calendarColors.close();
            }
        }

        // An empty string or an empty subtask list starts a fresh object with an empty Subtasks
        // array.
        if (TextUtils.isEmpty(content) || content.equals("{\"Subtasks\":[]}")) {
            try {
                subtaskData = new JSONObject();
                JSONArray subtasks = new JSONArray();
                subtaskData.put("Subtasks", subtasks);
            } catch (JSONException e) {
                AppUtils.showError(host, e);
            }
        } else {
            try {
                // Text that does not parse is logged and replaced by an empty list, so the screen
                // still opens.
                subtaskData = new JSONObject(content);
            } catch (JSONException e) {
                Analytics.logException(e, host, TaskDetailFragment.class);
                try {
                    subtaskData = new JSONObject();
                    JSONArray subtasks = new JSONArray();
                    subtaskData.put("Subtasks", subtasks);
                } catch (JSONException jEx) {
                    AppUtils.showError(host, jEx);
                }
            }
        }

        durationView = (TextView) view.findViewById(R.id.task_duration);
        durationView.setOnClickListener(this);

        // The task's duration is read from getDuration and its deadline from getDeadline. The rest
        // of the class uses the same pairing.
        duration = taskEditor.getDuration();

        completedView = (TextView) view.findViewById(R.id.task_completed);

        deadlineView = (TextView) view.findViewById(R.id.task_deadline);
        deadlineView.setOnClickListener(this);

        deadline = taskEditor.getDeadline();

        // A deadline of 0 or less counts as unset and leaves the label untouched.
        if (deadline > 0) {
            String deadlineText;
            // Google Tasks deadlines are shown as a date only. googleTasksSynced is set by
            // checkGoogleTasksList, so that call must come before this point.
            if (googleTasksSynced) {
                deadlineText = TimeUtils.formatDateShort(deadline, getActivity());
            } else {
                deadlineText = TimeUtils.formatDateTime(deadline, getActivity());
            }
            deadlineView.setText(deadlineText);
        }

        startTimeView = (TextView) view.findViewById(R.id.task_starttime);
        startTimeView.setOnClickListener(this);

        long startTime = taskEditor.getStartTime();

        // Start times of 0 or less are treated as unset.
        if (startTime > 0) {
            String dueDate = TimeUtils.formatDateTime(startTime, getActivity());
            startTimeView.setText(dueDate);
        }

        reminderInfoRow = (ViewGroup) view.findViewById(R.id.reminder_info_row);

        // The stored reminder text is shown as it is, with a min suffix.
        if (!TextUtils.isEmpty(taskEditor.getReminders())) {
            reminderInfoRow.setVisibility(View.VISIBLE);
            ((TextView) reminderInfoRow.findViewById(R.id.reminder_info)).setText(taskEditor.getReminders() + "min");
        } else {
            reminderInfoRow.setVisibility(View.GONE);
        }

        elapsedInfoRow = view.findViewById(R.id.elapsed_info_row);

        // Elapsed time under one minute hides the row. The stopwatch handler shows it again while
        // timing.
        if (taskEditor.getElapsedTime() >= 60000) {
            ((TextView) elapsedInfoRow.findViewById(R.id.elapsed_info)).setText(TimeUtils.formatElapsed(taskEditor.getElapsedTime()));
        } else {
            elapsedInfoRow.setVisibility(View.GONE);
        }

        titleView = (TextView) view.findViewById(R.id.task_title);

        subtitleView = (TextView) view.findViewById(R.id.task_content);

        locationView = (AutoCompleteTextView) view.findViewById(R.id.task_location);

        // The title is trimmed for display. releaseContent reads the view back, so the trimmed
        // text is what gets saved.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title.trim());
        }

        subtitleView.setText(subtitle);
        locationView.setText(location);
        // Suggestions come from AddressSuggestionAdapter. Picking one goes to onItemClick, which
        // also stores the coordinates.
        locationView.setAdapter(new AddressSuggestionAdapter(getActivity()));
        locationView.setOnItemClickListener(this);
        locationView.setOnFocusChangeListener(new LocationFocusListener(this));

        priorityView = (TextView) view.findViewById(R.id.priority_button);
        priorityView.setText(AppUtils.getPriorityLabel(host, taskEditor.getPriority()));
        priorityView.setOnClickListener(this);

        titleView.setMovementMethod(LinkMovementHelper.obtain());
        subtitleView.setMovementMethod(LinkMovementHelper.obtain());

        // Dark task colors, with brightness under 220, get white text, light icons and the light
        // button bar layout. Lighter colors get black text and dark icons.
        if (AppUtils.getBrightness(color) < 220) {
            titleView.setTextColor(getResources().getColor(R.color.white));
            titleView.setHintTextColor(getResources().getColor(R.color.transparent_white));

            subtitleView.setTextColor(getResources().getColor(R.color.white));
            subtitleView.setHintTextColor(getResources().getColor(R.color.transparent_white));

            // buttonContainer is an inherited field. The layout inflated here holds the action
            // buttons, including play_button.
            buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(R.layout.ab_buttons_taskdetail, null);

            ((TextView) reminderInfoRow.findViewById(R.id.reminder_info)).setTextColor(getResources().getColor(R.color.transparent_white));
            ((TextView) elapsedInfoRow.findViewById(R.id.elapsed_info)).setTextColor(getResources().getColor(R.color.transparent_white));
            ((ImageView) reminderInfoRow.findViewById(R.id.bell)).setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_bell));
            ((ImageView) elapsedInfoRow.findViewById(R.id.elapsed)).setImageDrawable(getResources().getDrawable(R.drawable.ic_elapsed));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.black));
            titleView.setHintTextColor(getResources().getColor(R.color.grey));

            subtitleView.setTextColor(getResources().getColor(R.color.black));
            subtitleView.setHintTextColor(getResources().getColor(R.color.grey));

            buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(R.layout.ab_buttons_taskdetail_dark, null);

            ((TextView) reminderInfoRow.findViewById(R.id.reminder_info)).setTextColor(getResources().getColor(R.color.black));
            ((TextView) elapsedInfoRow.findViewById(R.id.elapsed_info)).setTextColor(getResources().getColor(R.color.black));
            ((ImageView) reminderInfoRow.findViewById(R.id.bell)).setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_bell_dark));
            ((ImageView) elapsedInfoRow.findViewById(R.id.elapsed)).setImageDrawable(getResources().getDrawable(R.drawable.ic_elapsed_dark));
        }

        ((GradientDrawable) view.findViewById(R.id.title_puffer).getBackground().getCurrent()).setColor(color);
        // The title area is painted in the task color. onColorSelected repaints the same two
        // views.
        view.findViewById(R.id.title_container).setBackgroundColor(color);

        subtaskHeader = view.findViewById(R.id.subtask_header);
        subtaskContainer = (LinearLayout) view.findViewById(R.id.subtask_container);

        // Without a task-level duration of at least one second, the label shows the sum of the
        // subtask durations instead. Subtasks of 30 and 45 minutes sum to 4500000 ms.
        if (duration < 1000) {
            duration = sumSubtaskDurations();
        }

        if (duration >= 1000) {
            String dueDuration = TimeUtils.formatDuration(duration);
            durationView.setText(dueDuration);
        }

        // The completed value is shown as a percentage.
        completedView.setText(taskEditor.getCompleted() + " %");

        view.findViewById(R.id.add_subtask).setOnClickListener(this);
        view.findViewById(R.id.rrule).setOnClickListener(this);

        // Called with the stored rule to fill the repeat label. With a rule but no start time,
        // this also sets the start time to now.
        onRecurrenceSet(taskEditor.getRrule());

        Spinner categorySpinner = (Spinner) view.findViewById(R.id.task_category_spinner);

        // The spinner is hidden for a task that already has a category, meaning one that is
        // neither null nor -1, unless the show_spinner argument is true.
        if (taskEditor.getCategoryId() != null && taskEditor.getCategoryId() != -1
                && !(getArguments().containsKey("show_spinner") && getArguments().getBoolean("show_spinner"))) {
            categorySpinner.setVisibility(View.GONE);
        } else {
            SimpleCursorAdapter categoryAdapter = new SimpleCursorAdapter(getActivity(), R.layout.text,
                    ((BaseActivity) getActivity()).queryCategory("task"), new String[] { "category_name" }, new int[] { R.id.text });

            categorySpinner.setAdapter(categoryAdapter);

            // Selects the row whose id equals the task's category id. With no match, the spinner
            // stays at its first row.
            for (int i = 0; i < categoryAdapter.getCount(); i++) {
                if (taskEditor.getCategoryId() != null && categoryAdapter.getItemId(i) == taskEditor.getCategoryId()) {
                    categorySpinner.setSelection(i);
                    break;
                }
            }
            categorySpinner.setOnItemSelectedListener(new TaskCategorySpinnerListener(this));
        }

        // The service is usually not yet bound on first bind, in which case
        // StopwatchServiceConnection updates the button later.
        if (stopwatchService != null) {
            // Picks the stop or play icon for the button bar inflated above, using the same
            // brightness rule.
            if (stopwatchService.isRunning(taskEditor.getId())) {
                int playButton;
                if (AppUtils.getBrightness(taskEditor.getColor()) < 220) {
                    playButton = R.drawable.ic_action_stop;
                } else {
                    playButton = R.drawable.ic_action_stop_dark;
                }
                ((ImageView) buttonContainer.findViewById(R.id.play_button)).setImageResource(playButton);
            } else {
                int playButton;
                if (AppUtils.getBrightness(taskEditor.getColor()) < 220) {
                    playButton = R.drawable.ic_action_play_round;
                } else {
                    playButton = R.drawable.ic_action_play_round_dark;
                }
                ((ImageView) buttonContainer.findViewById(R.id.play_button)).setImageResource(playButton);
            }
        }
    }

    /**
     * Queries the categories table for the task's category row, combined with the Google account
     * selection from GoogleTasksSync. The cursor only serves a yes-or-no answer and is closed at
     * once.
     */
    final void checkGoogleTasksList() {
        Cursor googleTasksCursor = host.getContentResolver().query(AssistantContentProvider.CATEGORIES_URI, new String[] { "_id", "sync_account" },
                "_id=" + taskEditor.getCategoryId() + " AND " + GoogleTasksSync.googleAccountSelection(), null, null);

        // True when the linked row matches the Google account selection.
        googleTasksSynced = googleTasksCursor.moveToFirst();

        googleTasksCursor.close();
    }

    /**
     * Returns the draft's id, which is the id of the task row being shown.
     */
    @Override
    public final long getDetailId() {
        return taskEditor.getId();
    }

    /**
     * Copies the title and content views and the subtask rows into the draft. A TaskUpdateTask is
     * started only when the draft differs from the snapshot.
     */
    @Override
    public final void releaseContent() {
        // Empty views store an empty string rather than null.
        taskEditor.setTitle(TextUtils.isEmpty(titleView.getText()) ? "" : titleView.getText().toString());
        taskEditor.setContent(TextUtils.isEmpty(subtitleView.getText()) ? "" : subtitleView.getText().toString());

        // saveSubtasks also removes rows whose title is empty from the container.
        String content = saveSubtasks();

        taskEditor.setSubtasks(content);

        if (!taskEditor.equals(task)) {
            ContentValues values = AppUtils.toValues(taskEditor);

            TaskUpdateTask asyncTask = new TaskUpdateTask(host, taskEditor.getId(), ItemType.TASK, new ReminderSyncListener(this));

            asyncTask.execute(new ContentValues[] { values });

            // The snapshot is replaced right after the update starts, so a later release with no
            // further edits writes nothing.
            task = new com.zennetra.passistant.content.Task(taskEditor);
        }
    }

    /**
     * Adds the duration field of each entry in Subtasks. A JSON error is logged and the sum so far
     * is returned, and with no entries the result is 0.
     */
    final long sumSubtaskDurations() {
        long duration = 0;
        JSONArray subtasks;

        try {
            subtasks = subtaskData.getJSONArray("Subtasks");

            for (int i = 0; i < subtasks.length(); i++) {
                duration += subtasks.getJSONObject(i).getLong("duration");
            }
        } catch (JSONException e) {
            Analytics.logException(e, host, TaskDetailFragment.class);
        }
        return duration;
    }

    /**
     * Returns a completion percentage over the subtasks not flagged deleted. If each one has a
     * duration of at least one second, progress is weighted by duration; otherwise it is the share
     * of checked subtasks.
     */
    int computeProgress(final JSONArray subtasks) {
        long sumDuration = 0, sumCompleted = 0;
        int count = 0, counted = 0;
        boolean allTimed = true;

        for (int i = 0; i < subtasks.length(); i++) {
            try {
                JSONObject task = subtasks.getJSONObject(i);
                // Deleted subtasks stay in the array, flagged, and do not count.
                if (task.optBoolean("deleted")) {
                    continue;
                }
                counted++;
                long duration = task.getLong("duration");
                boolean completed = task.getBoolean("completed");
                // A single subtask under one second switches the whole result to counting.
                allTimed &= duration >= 1000;
                if (duration >= 1000) {
                    sumDuration += duration;
                }
                if (duration >= 1000 && completed) {
                    sumCompleted += duration;
                }
                if (completed) {
                    count++;
                }
            } catch (JSONException e) {
                Analytics.logException(e, host, TaskDetailFragment.class);
            }
        }
        // Example: a checked 1 h subtask and an unchecked 3 h one give 1/4 of the time, so 25.
        // With one of them at 0 duration, the result is 1 of 2 checked, so 50. The cast truncates,
        // so 2 of 3 gives 66. An empty list keeps allTimed true and divides 0 by 0, which is NaN
        // as a float and casts to 0.
        if (allTimed) {
            return (int) (((float) sumCompleted / sumDuration) * 100);
        } else {
            return (int) (((float) count / counted) * 100);
        }
    }

    /**
     * Appends one row to subtaskContainer for each entry not flagged deleted, with the delete,
     * completion and duration listeners attached. It hides the header and the container when no
     * entry remains. Existing rows must be removed beforehand.
     */
    final void refreshSubtasks() {
        try {
            JSONArray subtasks = subtaskData.getJSONArray("Subtasks");
            int totalCount = 0;
            for (int i = 0; i < subtasks.length(); i++) {
                JSONObject subtask = subtasks.getJSONObject(i);
                // An entry without the deleted key counts as present.
                if (!subtask.has("deleted") || (subtask.has("deleted") && !subtask.getBoolean("deleted"))) {
                    totalCount++;
                }
            }
            if (totalCount == 0) {
                subtaskHeader.setVisibility(View.GONE);
                subtaskContainer.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < subtasks.length(); i++) {
                    JSONObject current = subtasks.getJSONObject(i);
                    if (!current.has("deleted") || !current.getBoolean("deleted")) {
                        final View childView = LayoutInflater.from(getActivity()).inflate(R.layout.subtask_row, null);

                        childView.findViewById(R.id.subtask_delete).setOnClickListener(new com.zennetra.passistant.fragment.details.DeleteItemClickListener(this, current, subtasks));

                        CheckBox subtaskCheckbox = (CheckBox) childView.findViewById(R.id.subtask_checkbox);
                        subtaskCheckbox.setOnClickListener(new com.zennetra.passistant.fragment.details.ToggleCompletedClickListener(this, current, subtasks));
                        subtaskCheckbox.setBackgroundResource(R.drawable.checkbox_black);

                        TextView title = (TextView) childView.findViewById(R.id.subtask_title);

                        TextView durationView = (TextView) childView.findViewById(R.id.subtask_duration);
                        // The picker reference and the map key are the array index i, not the row
                        // position, because flagged entries get no row.
                        durationView.setOnClickListener(new PickDurationClickListener(i));
                        subtaskDurationViews.put(i, durationView);

                        subtaskCheckbox.setChecked(current.getBoolean("completed"));
                        title.setText(current.getString("title"));

                        // A zero duration leaves the label empty, which saveSubtasks reads back as
                        // 0.
                        if (current.getLong("duration") > 0) {
                            durationView.setText(TimeUtils.formatDuration(current.getLong("duration")));
                        }
                        subtaskContainer.addView(childView);
                    }
                }
                subtaskHeader.setVisibility(View.VISIBLE);
                subtaskContainer.setVisibility(View.VISIBLE);
                if (!subtasksMeasured) {
                    // Pull every row after the first up by 90% of its height so the rows overlap.
                    int widthMeasureSpec = MeasureSpec.makeMeasureSpec(LayoutParams.MATCH_PARENT, MeasureSpec.AT_MOST);
                    int heightMeasureSpec = MeasureSpec.makeMeasureSpec(LayoutParams.MATCH_PARENT, MeasureSpec.AT_MOST);
                    subtaskContainer.measure(widthMeasureSpec, heightMeasureSpec);
                    // Example: a row measured at 100 px gets a top margin of -90 px. The first row
                    // keeps its margin.
                    for (int j = 1; j < subtaskContainer.getChildCount(); j++) {
                        View childView = subtaskContainer.getChildAt(j);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
                        layoutParams.topMargin = -(int) Math.round(childView.getMeasuredHeight() * 0.9);
                        childView.setLayoutParams(layoutParams);
                    }
                    subtaskHeader.setOnClickListener(new com.zennetra.passistant.fragment.details.ExpandClickListener(this));
                    subtasksMeasured = true;
                }
            }
        } catch (JSONException e) {
            Analytics.logException(e, host, TaskDetailFragment.class);
        }
    }

    /**
     * Dispatches clicks from the detail view and its button bar by view id. onItemClick forwards
     * clicks that are not from the location list here as well.
     */
    @Override
    public void onClick(final View view) {
        final Calendar local = Calendar.getInstance();

        switch (view.getId()) {
            case R.id.delete_button:
                // For tasks with a recurrence rule, confirming asks whether the recurrence stops too.
                if (!TextUtils.isEmpty(taskEditor.getRrule())) {
                    new AlertDialog.Builder(host).setMessage(R.string.delete_this_task_title).setIconAttribute(android.R.attr.alertDialogIcon).setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok, new com.zennetra.passistant.fragment.details.RecurrenceStopListener(this)).create().show();
                } else {
                    new AlertDialog.Builder(host).setMessage(R.string.delete_this_task_title).setIconAttribute(android.R.attr.alertDialogIcon).setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok, new DeleteConfirmClickListener()).create().show();
                }
                break;
            // Toggles the stopwatch for this task. Without a bound service the click does nothing.
            case R.id.play_button:
                if (stopwatchService != null) {
                    if (!stopwatchService.isRunning(taskEditor.getId())) {
                        int playButton;
                        // A fresh handler is made on each start, and its first refresh is posted
                        // one minute ahead as the service starts the timer.
                        timerHandler = new ElapsedTimeHandler();
                        Message msg = Message.obtain(timerHandler, 2);
                        timerHandler.sendMessageDelayed(msg, 60000L);
                        stopwatchService.startTimer(taskEditor.getId());
                        if (AppUtils.getBrightness(taskEditor.getColor()) < 220) {
                            playButton = R.drawable.ic_action_stop;
                        } else {
                            playButton = R.drawable.ic_action_stop_dark;
                        }
                        ((ImageView) host.findViewById(R.id.play_button)).setImageResource(playButton);
                    } else {
                        int playButton;
                        // Pending refreshes are removed so the label stops updating once the timer
                        // stops.
                        if (timerHandler != null) {
                            timerHandler.removeMessages(2);
                        }
                        stopwatchService.stopTimer(taskEditor.getId());
                        if (AppUtils.getBrightness(taskEditor.getColor()) < 220) {
                            playButton = R.drawable.ic_action_play_round;
                        } else {
                            playButton = R.drawable.ic_action_play_round_dark;
                        }
                        ((ImageView) host.findViewById(R.id.play_button)).setImageResource(playButton);
                    }
                    // The label then shows the stored elapsed time plus the service's count for
                    // this task.
                    elapsedInfoRow.setVisibility(View.VISIBLE);
                    ((TextView) elapsedInfoRow.findViewById(R.id.elapsed_info)).setText(TimeUtils.formatElapsed(taskEditor.getElapsedTime()
                            + stopwatchService.getElapsedTime(taskEditor.getId())));
                }
                break;
            case R.id.reminder_add:
                // Deadlines under 1000 ms count as unset. The warning's OK leads through
                // ConfirmClickListener to picking a deadline and then to the reminder dialog.
                if (taskEditor.getDeadline() < 1000) {
                    AlertDialog.Builder warning = new AlertDialog.Builder(host);
                    warning.setTitle("No deadline");
                    warning.setMessage("Please set a deadline first.");
                    warning.setPositiveButton(R.string.ok, new ConfirmClickListener());
                    warning.setNegativeButton(R.string.cancel, null);
                    warning.show();
                    break;
                }
                showReminderDialog();
                break;
            case R.id.color_chooser:
                ColorPickerDialog colorPicker = new ColorPickerDialog();
                colorPicker.setColors(palette);
                colorPicker.setOnColorPickedListener(this);
                colorPicker.show(host.getFragmentManager(), "colorpicker");
                break;
            case R.id.priority_button:
                // Priority cycles 0, 1, 2 and back to 0. Any value of 2 or more goes to 0.
                taskEditor.setPriority(taskEditor.getPriority() >= 2 ? 0 : taskEditor.getPriority() + 1);
                priorityView.setText(AppUtils.getPriorityLabel(host, taskEditor.getPriority()));
                break;
            case R.id.share:
                final Intent send = new Intent();
                send.setAction(Intent.ACTION_SEND);
                send.putExtra(Intent.EXTRA_TITLE, taskEditor.getTitle());
                send.putExtra(Intent.EXTRA_TEXT, taskEditor.getContent());
                send.setType("text/plain");
                // Hands the title and content to an app that handles ACTION_SEND for plain text.
                startActivity(send);
                break;
            case R.id.rrule:
                Bundle args = new Bundle();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // An earlier recurrence dialog under the same tag is dismissed, so only one is
                // shown. The new one starts with empty arguments and reports to onRecurrenceSet.
                RecurrencePickerDialog dialog = (RecurrencePickerDialog) fm.findFragmentByTag("recurrencePickerDialogFragment");
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new RecurrencePickerDialog();
                dialog.setArguments(args);
                dialog.setOnRecurrenceSetListener(this);
                dialog.show(fm, "recurrencePickerDialogFragment");
                break;
            case R.id.task_duration:
                // Reference -1 marks the task's own duration in onDialogHmsSet, as opposed to a
                // subtask index.
                new HmsPickerBuilder().setTargetFragment(this).setReference(-1).setFragmentManager(host.getSupportFragmentManager()).setStyleResId(R.style.BetterPickersDialogFragment).show();
                break;
            case R.id.add_subtask:
                try {
                    // Rows are saved first so text typed into them is in the JSON before the rows
                    // are rebuilt. The new entry has an empty title, and a later saveSubtasks
                    // removes its row if the title is still empty.
                    saveSubtasks();
                    JSONObject json = new JSONObject();
                    json.put("title", "");
                    json.put("completed", false);
                    json.put("duration", 0);
                    JSONArray subtasks = subtaskData.getJSONArray("Subtasks");
                    subtasks.put(json);
                    subtaskContainer.removeAllViews();
                    refreshSubtasks();
                } catch (Exception e) {
                    AppUtils.showError(host, e);
                }
                break;
            case R.id.task_deadline:
                // The dialog tag chooses the branch in onDateSet: deadline_date here,
                // earliest_date for the start time.
                CalendarDatePickerDialog.newInstance(this, local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH)).show(host.getSupportFragmentManager(),
                        "deadline_date");
                break;
            case R.id.task_starttime:
                CalendarDatePickerDialog.newInstance(this, local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH)).show(host.getSupportFragmentManager(), "earliest_date");
                break;
        }
    }

    private void showReminderDialog() {
        // Cleared so a later date or time pick does not reopen this dialog.
        reminderDialogPending = false;

        AlertDialog.Builder reminderDialog = new AlertDialog.Builder(host);
        reminderDialog.setTitle(getString(R.string.hint_set_reminder));

        // The row holds the reminder spinner. OK applies the choice through ReminderSetListener,
        // and Cancel clears the reminder through ReminderClearListener.
        View reminderRow = LayoutInflater.from(host).inflate(R.layout.task_reminder_row, null);

        selectReminderMinutes(reminderRow);

        reminderDialog.setView(reminderRow);
        reminderDialog.setPositiveButton(R.string.ok, new ReminderSetListener(reminderRow));
        reminderDialog.setNegativeButton(R.string.cancel, new ReminderClearListener());

        reminderDialog.show();
    }

    /**
     * Receives a picked duration. Reference -1 sets the task's own duration. Any other value is an
     * index into Subtasks whose entry gets the duration, after which the task label and progress
     * are refreshed.
     */
    @Override
    public void onDialogHmsSet(final int reference, final int hours, final int minutes, final int seconds) {
        if (reference == -1) {
            pendingDateText = TimeUtils.formatHms(hours, minutes, seconds);
            durationView.setText(pendingDateText);
            // The formatted text is split on colons as hours, minutes and seconds: 1:30:00 gives
            // (3600 + 1800 + 0) * 1000 = 5400000 ms.
            long duration = (Integer.parseInt(pendingDateText.split(":")[0]) * 3600 + Integer.parseInt(pendingDateText.split(":")[1]) * 60 + Integer.parseInt(pendingDateText.split(":")[2])) * 1000;
            taskEditor.setDuration(duration);
            pendingDateText = null;
        } else {
            try {
                JSONArray subtasks = subtaskData.getJSONArray("Subtasks");
                // getJSONObject throws for an index outside the array, and the catch below logs
                // it.
                JSONObject subtask = subtasks.getJSONObject(reference);
                if (subtask != null) {
                    pendingDateText = TimeUtils.formatHms(hours, minutes, seconds);
                    ((TextView) subtaskDurationViews.get(reference)).setText(pendingDateText);

                    subtask.put("duration", (long) ((Integer.parseInt(pendingDateText.split(":")[0]) * 3600 + Integer.parseInt(pendingDateText.split(":")[1]) * 60 + Integer.parseInt(pendingDateText.split(":")[2])) * 1000));

                    // The task duration display follows the subtask sum only while no task-level
                    // duration of at least one second is set. The sum includes the new duration
                    // written above.
                    if (taskEditor.getDuration() < 1000) {
                        durationView.setText(TimeUtils.formatDuration(sumSubtaskDurations()));
                    }

                    int progress = computeProgress(subtasks);
                    completedView.setText(progress + " %");
                    // The progress percentage is stored through setCompleted. It is the value that
                    // bindContentView shows from getCompleted.
                    taskEditor.setCompleted(progress);
                }
            } catch (JSONException e) {
                Analytics.logException(e, host, TaskDetailFragment.class);
            }
        }
    }

    /**
     * Stores the picked date as text. It then either continues to a time picker or, for a Google
     * Tasks deadline, applies the date at once.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        final Calendar local = Calendar.getInstance();
        // This local host shadows the field and holds the current activity.
        final BaseActivity host = (BaseActivity) getActivity();

        pendingDateText = TimeUtils.formatDate(year, monthOfYear, dayOfMonth, getActivity());

        // Deadline dates of tasks not synced with Google Tasks go on to a time picker preset two
        // hours after the current hour. Start dates go on to one preset one hour after it.
        if (dialog.getTag().equals("deadline_date") && !googleTasksSynced) {
            RadialTimePickerDialog.newInstance(this, local.get(Calendar.HOUR_OF_DAY) + 2, 0, AppUtils.is24HourFormat(host)).show(host.getSupportFragmentManager(), "deadline_time");
        } else if (dialog.getTag().equals("deadline_date")) {
            deadlineView.setText(pendingDateText);
            // The date-only text is parsed into the deadline. If a reminder was waiting on a
            // deadline, its dialog opens now.
            taskEditor.setDeadline(TimeUtils.parseDateTime(pendingDateText, host));
            if (reminderDialogPending) {
                showReminderDialog();
            }
        } else if (dialog.getTag().equals("earliest_date")) {
            RadialTimePickerDialog.newInstance(this, local.get(Calendar.HOUR_OF_DAY) + 1, 0, AppUtils.is24HourFormat(host)).show(host.getSupportFragmentManager(), "earliest_time");
        }
    }

    /**
     * Appends the picked time to the date text from onDateSet. The combined text is parsed into
     * the deadline or the start time, chosen by the dialog tag.
     */
    @Override
    public void onTimeSet(RadialTimePickerDialog dialog, int hourOfDay, int minute) {
        pendingDateText += " " + TimeUtils.formatTime(hourOfDay, minute, getActivity());

        if (dialog.getTag().equals("deadline_time")) {
            deadlineView.setText(pendingDateText);
            taskEditor.setDeadline(TimeUtils.parseDateTime(pendingDateText, host));
            if (reminderDialogPending) {
                showReminderDialog();
            }
        } else if (dialog.getTag().equals("earliest_time")) {
            startTimeView.setText(pendingDateText);
            taskEditor.setStartTime(TimeUtils.parseDateTime(pendingDateText, host));
        }
        pendingDateText = null;
        // A set deadline is pushed to no earlier than the start plus the duration. A 9:00 start
        // with a 2 h duration and a 10:00 deadline moves the deadline to 11:00.
        if (taskEditor.getDeadline() > 1000 && taskEditor.getDeadline() < taskEditor.getStartTime() + taskEditor.getDuration()) {
            taskEditor.setDeadline(taskEditor.getStartTime() + taskEditor.getDuration());
            deadlineView.setText(TimeUtils.formatDateTime(taskEditor.getDeadline(), host));
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A picked suggestion is reported by the location field's dropdown list, not by the field.
        if (parent.getAdapter() == locationView.getAdapter()) {
            Address address = ((Address) locationView.getAdapter().getItem(position));
            // The field text becomes the feature name, street and locality joined by commas. The
            // draft gets this text and the address coordinates.
            locationView.setText(address.getFeatureName() + ", " + address.getThoroughfare() + ", " + address.getLocality());
            double latitude = address.getLatitude();
            double longitude = address.getLongitude();
            taskEditor.setLocation(locationView.getText().toString());
            taskEditor.setLatitude(latitude);
            taskEditor.setLongitude(longitude);
        } else {
            // Other lists forward the clicked view to onClick, which dispatches by its id.
            this.onClick(view);
        }
    }

    /**
     * Applies a picked color to the title area and the draft. It then restyles text, icons and the
     * button bar with the same brightness rule as bindContentView.
     */
    @Override
    public final void onColorSelected(int color) {
        // The color to use if nothing is selected.
        if (color == 0) {
            color = getResources().getColor(R.color.white);
        }
        ((GradientDrawable) contentView.findViewById(R.id.title_puffer).getBackground().getCurrent()).setColor(color);
        contentView.findViewById(R.id.title_container).setBackgroundColor(color);
        // The chosen color is stored through setColor. That value is the one brightness checks
        // read.
        taskEditor.setColor(color);
        if (AppUtils.getBrightness(taskEditor.getColor()) < 220) {
            titleView.setTextColor(getResources().getColor(R.color.white));
            titleView.setHintTextColor(getResources().getColor(R.color.transparent_white));

            subtitleView.setTextColor(getResources().getColor(R.color.white));
            subtitleView.setHintTextColor(getResources().getColor(R.color.transparent_white));

            ((TextView) reminderInfoRow.findViewById(R.id.reminder_info)).setTextColor(getResources().getColor(R.color.transparent_white));
            ((TextView) elapsedInfoRow.findViewById(R.id.elapsed_info)).setTextColor(getResources().getColor(R.color.transparent_white));
            ((ImageView) reminderInfoRow.findViewById(R.id.bell)).setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_bell));
            ((ImageView) elapsedInfoRow.findViewById(R.id.elapsed)).setImageDrawable(getResources().getDrawable(R.drawable.ic_elapsed));

            // The button bar is inflated again from the light or dark layout and shown right away
            // through setActionBarLayout.
            setActionBarLayout(R.layout.ab_buttons_taskdetail);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.black));
            titleView.setHintTextColor(getResources().getColor(R.color.grey));

            subtitleView.setTextColor(getResources().getColor(R.color.black));
            subtitleView.setHintTextColor(getResources().getColor(R.color.grey));

            ((TextView) reminderInfoRow.findViewById(R.id.reminder_info)).setTextColor(getResources().getColor(R.color.black));
            ((TextView) elapsedInfoRow.findViewById(R.id.elapsed_info)).setTextColor(getResources().getColor(R.color.black));
            ((ImageView) reminderInfoRow.findViewById(R.id.bell)).setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_bell_dark));
            ((ImageView) elapsedInfoRow.findViewById(R.id.elapsed)).setImageDrawable(getResources().getDrawable(R.drawable.ic_elapsed_dark));

            setActionBarLayout(R.layout.ab_buttons_taskdetail_dark);
        }
    }

    /**
     * Copies the rows on screen into the Subtasks array by position and returns the whole object
     * as JSON text, or null if anything throws. Row i is matched to entry i while both exist.
     */
    String saveSubtasks() {
        String content = null;
        try {
            JSONArray subtasks = subtaskData.getJSONArray("Subtasks");
            // The bound is recomputed on each pass because rows can be removed. With three entries
            // and two rows, rows 0 and 1 update entries 0 and 1 and entry 2 is flagged deleted.
            // With two entries and three rows, the third row is appended as a new entry.
            for (int i = 0; i < Math.max(subtaskContainer.getChildCount(), subtasks.length()); i++) {
                if (i < subtasks.length() && i < subtaskContainer.getChildCount()) {
                    TextView subtaskTitle = (TextView) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_title);
                    // A row with an empty title is removed, and i is stepped back so the row that
                    // moved into place i is handled next.
                    if (TextUtils.isEmpty(subtaskTitle.getText())) {
                        subtaskContainer.removeViewAt(i);
                        i--;
                    } else {
                        JSONObject subtask = subtasks.getJSONObject(i);
                        Boolean completed = ((CheckBox) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_checkbox)).isChecked();
                        String duration = ((TextView) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_duration)).getText().toString();
                        long dueDuration = 0;
                        if (!TextUtils.isEmpty(duration)) {
                            // The label text is read as hours:minutes:seconds. An empty label
                            // counts as 0.
                            dueDuration = ((Integer.parseInt(duration.split(":")[0]) * 3600 + Integer.parseInt(duration.split(":")[1]) * 60) + Integer.parseInt(duration.split(":")[2])) * 1000;
                        }

                        subtask.put("title", subtaskTitle.getText().toString());
                        subtask.put("completed", completed);
                        subtask.put("duration", dueDuration);
                        // Writing deleted as false brings an entry back into the counts of
                        // refreshSubtasks and computeProgress.
                        subtask.put("deleted", false);
                    }
                } else if (i >= subtasks.length() && i < subtaskContainer.getChildCount()) {
                    TextView subtaskTitle = (TextView) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_title);
                    if (TextUtils.isEmpty(subtaskTitle.getText())) {
                        subtaskContainer.removeViewAt(i);
                        i--;
                    } else {
                        JSONObject subtask = new JSONObject();
                        Boolean completed = ((CheckBox) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_checkbox)).isChecked();
                        String duration = ((TextView) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_duration)).getText().toString();
                        long dueDuration = 0;
                        if (!TextUtils.isEmpty(duration)) {
                            dueDuration = ((Integer.parseInt(duration.split(":")[0]) * 3600 + Integer.parseInt(duration.split(":")[1]) * 60) + Integer.parseInt(duration.split(":")[2])) * 1000;
                        }

                        subtask.put("title", subtaskTitle.getText().toString());
                        subtask.put("completed", completed);
                        subtask.put("duration", dueDuration);

                        subtasks.put(subtask);
                    }
                } else if (i >= subtaskContainer.getChildCount() && i < subtasks.length()) {
                    // Entries with no matching row are flagged rather than removed, so array
                    // indices stay stable.
                    subtasks.getJSONObject(i).put("deleted", true);
                }
            }

            // The array is put back under the same key. The text built from this object is what
            // releaseContent stores.
            subtaskData.put("Subtasks", subtasks);

            content = subtaskData.toString();
        } catch (Exception e) {
            Analytics.logException(e, host, TaskDetailFragment.class);
        }
        return content;
    }

    /**
     * Replaces the inherited buttonContainer with a newly inflated layout and shows it at once
     * through showButtonBarInstantly.
     */
    private void setActionBarLayout(int layout) {
        buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(layout, null);
        showButtonBarInstantly();
    }

    /**
     * Sets the repeat label from a recurrence rule and stores the rule in the draft. The same
     * happens when bindContentView calls this with the stored rule.
     */
    @Override
    public void onRecurrenceSet(String rrule) {
        String repeatString = getResources().getString(R.string.does_not_repeat);

        // A null or empty rule keeps the does-not-repeat text.
        if (!TextUtils.isEmpty(rrule)) {
            try {
                EventRecurrence recurrence = new EventRecurrence();
                recurrence.parse(rrule);

                repeatString = EventRecurrenceFormatter.getRepeatString(getActivity(), getResources(), recurrence, false);

                // A recurring task with no start time gets the current time as its start.
                if (taskEditor.getStartTime() < 1000) {
                    taskEditor.setStartTime((Calendar.getInstance()).getTimeInMillis());
                    startTimeView.setText(TimeUtils.formatDateTime(taskEditor.getStartTime(), host));
                }
            } catch (Exception e) {
                // A rule that fails to parse is logged and the label keeps the does-not-repeat
                // text. The rule is still stored below.
                Analytics.logException(e, host, TaskDetailFragment.class);
            }
        }
        taskEditor.setRrule(rrule);
        ((TextView) contentView.findViewById(R.id.rrule)).setText(repeatString);
    }

    /**
     * Preselects the reminder spinner and returns the minute value at the selected position.
     */
    private int selectReminderMinutes(View reminderRow) {
        Spinner reminderTime = (Spinner) reminderRow.findViewById(R.id.reminder_time);
        int reminder;
        if (!TextUtils.isEmpty(taskEditor.getReminders())) {
            // Only the first comma-separated value is used: "30,10" selects 30.
            reminder = Integer.parseInt(taskEditor.getReminders().split(",")[0]);
        } else {
            // Without stored reminders, the preferences_default_reminder preference is read as
            // text, with "10" as the fallback. The NO_REMINDER value is replaced by
            // REMINDER_DEFAULT_TIME.
            reminder = Integer.parseInt(AppUtils.getPreference(getActivity(), "preferences_default_reminder", "10"));
            if (reminder == CalendarPreferences.NO_REMINDER) {
                reminder = CalendarPreferences.REMINDER_DEFAULT_TIME;
            }
        }
        int[] reminderValues = getActivity().getResources().getIntArray(R.array.reminder_minutes_values);

        // The first position whose value equals the reminder is selected. With no match, the
        // spinner keeps its current position.
        for (int i = 0; i < reminderValues.length; i++) {
            if (reminderValues[i] == reminder) {
                reminderTime.setSelection(i);
                break;
            }
        }
        return reminderValues[reminderTime.getSelectedItemPosition()];
    }

    /**
     * Saves the draft, unsaved edits included, under the key that bindContentView reads back.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putSerializable("task", taskEditor);
    }

    /**
     * Kept in a field so that unbindService in onDestroy gets the same connection object that
     * bindService used.
     */
    private ServiceConnection serviceConnection = new StopwatchServiceConnection();

    @Override
    public void onDestroy() {
        // Unbinding is done only while the service is connected.
        if (stopwatchService != null) {
            host.unbindService(serviceConnection);
        }
        // The elapsed label's minute refresh reposts itself; it ends with the screen.
        if (timerHandler != null) {
            timerHandler.removeMessages(2);
        }
        super.onDestroy();
    }
}
