/*
 * Confirms a delete dialog: the task held by the detail fragment's taskEditor is removed through a
 * TaskDeleter built on the fragment's host, and only after that is the fragment collapsed.
 */
package com.zennetra.passistant.fragment.details;

import android.content.DialogInterface;

import com.zennetra.passistant.database.TaskDeleter;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final TaskDetailFragment fragment;

    DeleteConfirmClickListener(TaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        new TaskDeleter(fragment.host).delete(fragment.taskEditor);
        fragment.collapse();
    }
}
