package com.zennetra.passistant.fragment.details;

import android.content.DialogInterface;

import com.zennetra.passistant.database.TaskDeleter;

/**
 * Deletes the task without changing its recurrence.
 *
 */
final class RecurrenceNoListener implements DialogInterface.OnClickListener {

    /** The parent listener. */
    final RecurrenceStopListener parentListener;

    /**
     *
     * Constructor for recurrence no listener
     *
     */
    RecurrenceNoListener(RecurrenceStopListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * {@inheritDoc}
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Deletes the task with its stored recurrence rule left untouched, then collapses the
        // detail view.
        new TaskDeleter(parentListener.fragment.host).delete(parentListener.fragment.taskEditor);
        parentListener.fragment.collapse();
    }
}
