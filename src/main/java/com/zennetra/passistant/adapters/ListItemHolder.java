/*
 * Keeps a list row's name text and remove button next to the taskId and itemType fields inherited
 * from BaseViewHolder, all filled by ManageListsCursorAdapter.
 */
package com.zennetra.passistant.adapters;

import android.view.View;
import android.widget.TextView;

public final class ListItemHolder extends BaseViewHolder {
    final ManageListsCursorAdapter adapter;

    public TextView nameView;
    public View removeButton;

    public ListItemHolder(ManageListsCursorAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
