package com.zennetra.passistant.fragment.details;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets the category of the note when a spinner item is selected.
 *
 */
final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    /** The owning note fragment. */
    final NoteDetailFragment fragment;

    /**
     *
     * Constructor for category spinner listener
     *
     */
    CategorySpinnerListener(NoteDetailFragment fragment) {
        // The fragment is kept so each selection writes straight into the draft note it currently
        // holds.
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see AdapterView.OnItemSelectedListener#onItemSelected(AdapterView, View, int, long)
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter row id is the category _id from the cursor; the cast to int keeps only its
        // low 32 bits.
        fragment.note.setCategoryId((int) id);
    }

    /**
     * {@inheritDoc}
     *
     * @see AdapterView.OnItemSelectedListener#onNothingSelected(AdapterView)
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
