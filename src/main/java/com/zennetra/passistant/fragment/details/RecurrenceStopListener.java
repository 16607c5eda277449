package com.zennetra.passistant.fragment.details;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zennetra.passistant.R;

/**
 * Asks whether the recurrence should be stopped before deleting the task
 *
 */
final class RecurrenceStopListener implements DialogInterface.OnClickListener {

    /** The reminder fragment. */
    final TaskDetailFragment reminderFragment;

    /**
     *
     * Constructor for recurrence stop listener
     *
     */
    RecurrenceStopListener(TaskDetailFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface adialog, int awhich) {

        new AlertDialog.Builder(reminderFragment.host).setMessage(R.string.stop_recurrence)
                .setIconAttribute(android.R.attr.alertDialogIcon).setNegativeButton(android.R.string.no, new RecurrenceNoListener(this))
                .setPositiveButton(android.R.string.yes, new RecurrenceYesListener(this)).create().show();

    }
}
