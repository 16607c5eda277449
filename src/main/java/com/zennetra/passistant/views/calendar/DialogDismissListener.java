/*
 * Refreshes the activity when the delete dialog is dismissed, unless DialogDoneListener has
 * already set the shared dropped flag on the EventDragListener.
 */
package com.zennetra.passistant.views.calendar;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final EventDragListener dragListener;

    DialogDismissListener(EventDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!dragListener.dropped) {
            dragListener.eventView.activity.refreshAll();
        }
    }
}
