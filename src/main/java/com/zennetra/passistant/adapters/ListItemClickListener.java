/*
 * Attached to a row's remove button. A click asks the adapter's ManageListsActivity to show the
 * delete dialog for the category id that bindView stored in the holder's taskId.
 */
package com.zennetra.passistant.adapters;

import android.view.View;

final class ListItemClickListener implements View.OnClickListener {
    final ManageListsCursorAdapter adapter;
    final ListItemHolder holder;

    ListItemClickListener(ManageListsCursorAdapter adapter, ListItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.showDeleteDialog(holder.taskId);
    }
}
