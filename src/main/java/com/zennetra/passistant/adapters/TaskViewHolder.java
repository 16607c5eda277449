/*
 * Holds one task row's views and bound state; TaskCursorAdapter.newView creates it and each
 * bindView refills it.
 */
package com.zennetra.passistant.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public final class TaskViewHolder extends BaseViewHolder {
    public TextView titleView;
    public TextView contentView;
    public TextView subtaskCountView;
    public CheckBox checkBox;
    public View itemView;
    /**
     * The card colour last bound, read from cursor column 4.
     */
    public int color;
    public TextView priorityView;
    final TaskCursorAdapter adapter;

    public TaskViewHolder(TaskCursorAdapter taskCursorAdapter) {
        this.adapter = taskCursorAdapter;
    }
}
