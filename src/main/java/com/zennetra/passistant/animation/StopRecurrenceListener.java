/*
 * Opens a second prompt when clicked, asking whether to stop the task's recurrence. Yes clears the
 * rule and then deletes the task; no deletes it with the rule kept. Both child handlers read
 * controller and task from this instance.
 */
package com.zennetra.passistant.animation;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.Task;

final class StopRecurrenceListener implements DialogInterface.OnClickListener {

    final ListActionController controller;
    final Task task;

    StopRecurrenceListener(ListActionController controller, Task task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new AlertDialog.Builder(controller.activity).setMessage(R.string.stop_recurrence).setIconAttribute(android.R.attr.alertDialogIcon).setPositiveButton(android.R.string.
                yes, new ClearRecurrenceListener(this)).setNegativeButton(android.R.string.no, new KeepRecurrenceListener(this)).create().show();
    }
}
