package com.zennetra.passistant.animation;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.TaskDeleter;

/**
 * "Yes" branch: blanks the recurrence rule, then deletes the task.
 */
final class ClearRecurrenceListener implements DialogInterface.OnClickListener {

    final StopRecurrenceListener parent;

    ClearRecurrenceListener(StopRecurrenceListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        ContentValues cv = new ContentValues();
        cv.put("task_rrule", "");
        // The rule is cleared before deletion so the stored row no longer carries a recurrence
        // when TaskDeleter handles it.
        parent.controller.activity.getContentResolver().update(AssistantContentProvider.TASKS_URI, cv, "_id=" + parent.task.getId(), null);
        new TaskDeleter(parent.controller.activity).delete(parent.task);
    }
}
