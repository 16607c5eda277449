/*
 * Forwards long clicks on a row's child views to the adapter's GridTouchListener. It passes the
 * whole row view instead of the child that was pressed.
 */
package com.zennetra.passistant.adapters;

import android.view.View;

final class ListItemLongClickListener implements View.OnLongClickListener {
    final ManageListsCursorAdapter adapter;
    final View view;

    ListItemLongClickListener(ManageListsCursorAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        return adapter.itemListener.onLongClick(view);
    }
}
