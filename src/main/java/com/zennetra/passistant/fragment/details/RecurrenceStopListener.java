package com.zennetra.passistant.fragment.details;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zennetra.passistant.R;

/**
 * Asks whether the recurrence should be stopped before deleting the task
 *
 */
final class RecurrenceStopListener implements DialogInterface.OnClickListener {

    /** The owning task fragment. */
    final TaskDetailFragment fragment;

    /**
     *
     * Constructor for recurrence stop listener
     *
     */
    RecurrenceStopListener(TaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Second dialog. No deletes the task and keeps the recurrence; Yes clears the rule first.
        // Dismissing it without a button deletes nothing.
        new AlertDialog.Builder(fragment.host).setMessage(R.string.stop_recurrence)
                .setIconAttribute(android.R.attr.alertDialogIcon).setNegativeButton(android.R.string.no, new RecurrenceNoListener(this))
                .setPositiveButton(android.R.string.yes, new RecurrenceYesListener(this)).create().show();

    }
}
