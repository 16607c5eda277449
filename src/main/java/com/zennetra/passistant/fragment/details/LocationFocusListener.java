package com.zennetra.passistant.fragment.details;

import android.view.View;

/**
 * Stores the entered text in the task when the text field loses focus
 *
 */
final class LocationFocusListener implements View.OnFocusChangeListener {

    /** The owning task fragment. */
    final TaskDetailFragment fragment;

    /**
     *
     * Constructor for location focus listener
     *
     */
    LocationFocusListener(TaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see View.OnFocusChangeListener#onFocusChange(View, boolean)
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only when focus leaves the field; the text is taken as typed, empty included.
        if (!hasFocus)
            fragment.taskEditor.setLocation(fragment.locationView.getText().toString());
    }
}
