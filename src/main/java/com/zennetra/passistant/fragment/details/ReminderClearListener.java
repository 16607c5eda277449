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

    /** The reminder fragment. */
    final TaskDetailFragment reminderFragment;

    /**
     *
     * Constructor for reminder clear listener
     *
     */
    ReminderClearListener(TaskDetailFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    @Override
    public final void onClick(DialogInterface adialog, int awhich) {
        reminderFragment.taskEditor.setReminders("");
        reminderFragment.reminderInfoRow.setVisibility(View.GONE);
        ((TextView) reminderFragment.reminderInfoRow.findViewById(R.id.reminder_info)).setText("");
    }
}
