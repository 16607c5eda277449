package com.zennetra.passistant.fragment.details;

import android.content.DialogInterface;

/**
 * Dialog confirmation that marks the reminder dialog as pending and then opens the deadline picker
 * as if the deadline view was clicked.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final TaskDetailFragment fragment;

    ConfirmClickListener(TaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        fragment.reminderDialogPending = true;
        fragment.onClick(fragment.deadlineView);
    }
}
