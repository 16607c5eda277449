package com.zennetra.passistant;

import android.view.View;

/**
 * Opens the create-list dialog of the owning activity through its synthetic accessor.
 */
final class AddListClickListener implements View.OnClickListener {
    final ManageListsActivity activity;

    AddListClickListener(ManageListsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ManageListsActivity.access$4200(activity);
    }
}
