package com.zennetra.passistant.fragment.details;

import android.content.DialogInterface;

/**
 * Dialog confirmation that refreshes the deadline and then reopens the deadline picker as if the
 * deadline view was clicked.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final TaskDetailFragment fragment;

    ConfirmClickListener(TaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        fragment.refreshDeadline();
        fragment.onClick(fragment.deadlineView);
    }
}
