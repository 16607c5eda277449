package com.zennetra.passistant.fragment.details;

import android.view.View;

/**
 * Stores the entered text in the task when the text field loses focus
 *
 */
final class TitleFocusListener implements View.OnFocusChangeListener {

    /** The reminder fragment. */
    final TaskDetailFragment reminderFragment;

    /**
     *
     * Constructor for title focus listener
     *
     */
    TitleFocusListener(TaskDetailFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see View.OnFocusChangeListener#onFocusChange(View, boolean)
     */
    @Override
    public final void onFocusChange(View aviewA, boolean ahasFocus) {
        if (!ahasFocus)
            reminderFragment.taskEditor.setLocation(reminderFragment.locationView.getText().toString());
    }
}
