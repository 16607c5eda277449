package com.zennetra.passistant.animation;

import android.content.DialogInterface;

/**
 * Yes-button handler of the start-task dialog; begins tracking the task by its id.
 */
final class StartTaskListener implements DialogInterface.OnClickListener {

    final TaskCompleter completer;

    StartTaskListener(TaskCompleter completer) {
        this.completer = completer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        completer.controller.stopwatch.startTimer(completer.task.getId());
    }
}
