/*
 * Forwards a click on the view it is attached to into the static
 * ManageListsActivity.showNewListDialog, passing the activity given at construction.
 */
package com.zennetra.passistant;

import android.view.View;

/**
 * Opens the create-list dialog of the owning activity.
 */
final class AddListClickListener implements View.OnClickListener {
    final ManageListsActivity activity;

    AddListClickListener(ManageListsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ManageListsActivity.showNewListDialog(activity);
    }
}
