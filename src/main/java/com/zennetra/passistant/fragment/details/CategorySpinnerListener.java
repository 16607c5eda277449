package com.zennetra.passistant.fragment.details;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets the category of the note when a spinner item is selected.
 *
 */
final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    /** The owning note fragment. */
    final NoteDetailFragment reminderFragment;

    /**
     *
     * Constructor for category spinner listener
     *
     */
    CategorySpinnerListener(NoteDetailFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see AdapterView.OnItemSelectedListener#onItemSelected(AdapterView, View, int, long)
     */
    @Override
    public final void onItemSelected(AdapterView<?> aparent, View view, int aposition, long aid) {
        reminderFragment.note.setCategoryId((int) aid);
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
