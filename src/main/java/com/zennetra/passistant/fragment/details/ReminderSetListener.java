package com.zennetra.passistant.fragment.details;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennetra.passistant.R;

/**
 * Listens for the reminder dialog button click
 *
 */
final class ReminderSetListener implements DialogInterface.OnClickListener {

    /** The reminder fragment. */
    final TaskDetailFragment reminderFragment;

    /** The dialog view. */
    final View dialogView;

    /**
     *
     * Constructor for reminder set listener
     *
     */
    ReminderSetListener(TaskDetailFragment reminderFragment, View dialogView) {
        this.reminderFragment = reminderFragment;
        this.dialogView = dialogView;
    }

    /**
     * {@inheritDoc}
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface adialog, int awhich) {
        Spinner refrenceSpinner = (Spinner) dialogView.findViewById(R.id.reminder_time);
        int position = refrenceSpinner.getSelectedItemPosition();
        reminderFragment.taskEditor.setReminders(String.valueOf(reminderFragment.getResources().getIntArray(R.array.reminder_minutes_values)[position]));
        reminderFragment.reminderInfoRow.setVisibility(View.VISIBLE);
        ((TextView) reminderFragment.reminderInfoRow.findViewById(R.id.reminder_info))
                .setText(reminderFragment.taskEditor.getReminders() + "min");
    }
}
