package com.zennetra.passistant.fragment.details;

import android.view.View;
import android.widget.AdapterView;

/**
 * Updates the task when a spinner item is selected
 *
 */
final class ReminderSpinnerListener implements AdapterView.OnItemSelectedListener {

    /** The reminder fragment. */
    final TaskDetailFragment reminderFragment;

    /**
     *
     * Constructor for reminder spinner listener
     *
     */
    ReminderSpinnerListener(TaskDetailFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see AdapterView.OnItemSelectedListener#onItemSelected(AdapterView, View, int, long)
     */
    @Override
    public final void onItemSelected(AdapterView<?> aparent, View view, int aposition, long aid) {
        reminderFragment.taskEditor.setCategoryId((int) aid);
        reminderFragment.showOverflowMenu();
    }

    /**
     * {@inheritDoc}
     *
     * @see AdapterView.OnItemSelectedListener#onNothingSelected(AdapterView)
     */
    @Override
    public final void onNothingSelected(AdapterView<?> aparent) {

    }
}
