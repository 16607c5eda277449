/*
 * Runs when the user answers yes to stopping the recurrence before a delete. It blanks the task's
 * recurrence rule in the content provider, then deletes the task through TaskDeleter and collapses
 * the detail panel. It reaches the task fragment through the RecurrenceStopListener that created
 * it.
 */
package com.zennetra.passistant.fragment.details;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.TaskDeleter;

/**
 * Clears the recurrence rule and deletes the task.
 *
 */
final class RecurrenceYesListener implements DialogInterface.OnClickListener {

    /** The parent listener. */
    final RecurrenceStopListener parentListener;

    /**
     *
     * Constructor for recurrence yes listener
     *
     */
    RecurrenceYesListener(RecurrenceStopListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * {@inheritDoc}
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContentValues cv = new ContentValues();
        // The rule is set to an empty string rather than removed from the row.
        cv.put("task_rrule", "");
        // The provider row is updated by the task's id before TaskDeleter is called; the in-memory
        // taskEditor itself is not changed here.
        parentListener.fragment.host.getContentResolver().update(
                AssistantContentProvider.TASKS_URI,
                cv,
                "_id=" + parentListener.fragment.taskEditor.getId(),
                null);
        new TaskDeleter(parentListener.fragment.host).delete(parentListener.fragment.taskEditor);
        // The panel collapses only after both the update and the delete calls have returned.
        parentListener.fragment.collapse();
    }
}
