/*
 * Cancels the dialog whose button invoked it, whatever the button index, so the dialog closes
 * without writing anything.
 */
package com.zennetra.passistant;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final ManageListsActivity activity;

    CancelDialogListener(ManageListsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
