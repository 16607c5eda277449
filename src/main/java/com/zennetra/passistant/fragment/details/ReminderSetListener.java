/*
 * Confirms the reminder dialog: it turns the selected spinner position into a minute value, stores
 * it as the task's reminder and shows it in the fragment's reminder row.
 */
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

    /** The owning task fragment. */
    final TaskDetailFragment fragment;

    /** The dialog view. */
    final View dialogView;

    /**
     *
     * Constructor for reminder set listener
     *
     */
    ReminderSetListener(TaskDetailFragment fragment, View dialogView) {
        this.fragment = fragment;
        this.dialogView = dialogView;
    }

    /**
     * {@inheritDoc}
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Spinner reminderTime = (Spinner) dialogView.findViewById(R.id.reminder_time);
        // The position indexes reminder_minutes_values, so the spinner entries must match that
        // array in order and count. Example: position 2 stores the array's third value as a
        // string.
        int position = reminderTime.getSelectedItemPosition();
        fragment.taskEditor.setReminders(String.valueOf(fragment.getResources().getIntArray(R.array.reminder_minutes_values)[position]));
        // The row is shown with the stored value followed by "min"; ReminderClearListener hides it
        // and blanks the text again.
        fragment.reminderInfoRow.setVisibility(View.VISIBLE);
        ((TextView) fragment.reminderInfoRow.findViewById(R.id.reminder_info))
                .setText(fragment.taskEditor.getReminders() + "min");
    }
}
