package com.zennetra.passistant.animation;

import android.content.DialogInterface;

import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.database.TaskDeleter;

/**
 * Dialog button handler that removes the given task through TaskDeleter using the controller's
 * context.
 */
final class DeleteTaskListener implements DialogInterface.OnClickListener {

    final ListActionController controller;
    final Task task;

    DeleteTaskListener(ListActionController controller, Task task) {
        this.controller = controller;
        this.task = task;
    }

    /**
     * The button index is not checked: every click this listener receives deletes the task,
     * whichever button it is on.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new TaskDeleter(controller.activity).delete(task);
    }
}
