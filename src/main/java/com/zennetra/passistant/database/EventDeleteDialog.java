/*
 * Confirms and carries out deletion of a calendar event through the system calendar provider.
 * showDeleteDialog keeps the occurrence bounds and callback in fields, loads the event and shows
 * the dialog. The OK button calls back into onClick on this same object, which reads those fields.
 * The dismiss listener must be assigned before showDeleteDialog, because it is attached right
 * after the dialog is shown.
 */
package com.zennetra.passistant.database;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.widget.ListView;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.util.AppUtils;

/**
 * Deletes a calendar event after asking: a single event with a yes/no question, an occurrence of
 * a repeating event with the choice of this occurrence, this and the following ones, or all.
 */
public final class EventDeleteDialog implements DialogInterface.OnClickListener {
    public OnDoneListener doneListener;
    public Dialog dialog;
    public DialogInterface.OnDismissListener dismissListener;
    private final Context context;
    private EditableContent event;
    private long begin;
    private long end;
    private Runnable callback;

    public EventDeleteDialog(Context context) {
        this.context = context;
    }

    /**
     * Asks whether to delete the event's occurrence from begin to end; after a delete the
     * callback runs and the done listener is told.
     */
    public void showDeleteDialog(long begin, long end, long eventId, Runnable callback) {
        this.begin = begin;
        this.end = end;
        this.callback = callback;
        // When no event matches the id, no dialog is shown and nothing else runs.
        event = new CalendarQueries(context).queryEvent(String.valueOf(eventId));
        if (event == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null);
        // A repeating event is one with a non-empty recurrence rule, and its choice list starts
        // with item 0, this occurrence, checked.
        if (TextUtils.isEmpty(event.getRecurrenceRule())) {
            builder.setMessage(R.string.delete_this_event_title);
        } else {
            builder.setTitle(R.string.delete_repeating_event_title)
                    .setSingleChoiceItems(R.array.delete_repeating_labels, 0, null);
        }
        dialog = builder.show();
        dialog.setOnDismissListener(dismissListener);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        try {
            ListView choices = ((AlertDialog) dialogInterface).getListView();
            // A single event's dialog has no choice list, so getListView is null and which becomes
            // 2, deleting the whole event; otherwise it is the checked label's index.
            int which = choices == null ? 2 : choices.getCheckedItemPosition();
            if (which == 0) {
                // A cancelled exception hides this one occurrence.
                ContentValues values = new ContentValues();
                values.put(Events.CALENDAR_ID, event.getCalendarId());
                values.put(Events.ORIGINAL_ID, event.getId());
                // The original instance time tells the provider which occurrence of the series
                // this exception replaces.
                values.put(Events.ORIGINAL_INSTANCE_TIME, begin);
                values.put(Events.DTSTART, begin);
                values.put(Events.DTEND, end);
                values.put(Events.ALL_DAY, event.isAllDay() ? 1 : 0);
                values.put(Events.STATUS, Events.STATUS_CANCELED);
                context.getContentResolver().insert(Events.CONTENT_URI, values);
            } else if (which == 1 && begin > event.getStart()) {
                // Reached only when begin is after the series start. Choosing this option on the
                // first occurrence, where begin equals the start, leaves no earlier part to keep,
                // so it falls to the full delete below.
                new CalendarQueries(context).endSeries(event, begin);
            } else {
                context.getContentResolver().delete(ContentUris.withAppendedId(Events.CONTENT_URI, event.getId()), null, null);
            }
            // The callback runs before the done listener, and both run only after the provider
            // call returned.
            if (callback != null) {
                callback.run();
            }
            if (doneListener != null) {
                doneListener.onDone();
            }
        } catch (Exception e) {
            // On any failure the error is shown, and neither the callback nor the done listener
            // runs.
            AppUtils.showError(context, e);
        }
    }
}
