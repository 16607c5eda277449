package com.zennetra.passistant.fragment.details;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennetra.passistant.R;

/**
 * Listener used to clear the reminder of the task.
 *
 */
final class ReminderClearListener implements DialogInterface.OnClickListener {

    /** The owning task fragment. */
    final TaskDetailFragment fragment;

    /**
     *
     * Constructor for reminder clear listener
     *
     */
    ReminderClearListener(TaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty string means no reminder. The info row is hidden and its text cleared, so a
        // later set starts blank.
        fragment.taskEditor.setReminders("");
        fragment.reminderInfoRow.setVisibility(View.GONE);
        ((TextView) fragment.reminderInfoRow.findViewById(R.id.reminder_info)).setText("");
    }
}
