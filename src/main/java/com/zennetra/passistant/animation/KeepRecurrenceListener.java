/*
 * Handles the negative answer of the stop-recurrence prompt by deleting the task held by
 * StopRecurrenceListener without touching its stored recurrence rule.
 */
package com.zennetra.passistant.animation;

import android.content.DialogInterface;

import com.zennetra.passistant.database.TaskDeleter;

final class KeepRecurrenceListener implements DialogInterface.OnClickListener {

    final StopRecurrenceListener parent;

    KeepRecurrenceListener(StopRecurrenceListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        new TaskDeleter(parent.controller.activity).delete(parent.task);
    }
}
