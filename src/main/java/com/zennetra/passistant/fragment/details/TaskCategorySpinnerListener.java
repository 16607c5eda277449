package com.zennetra.passistant.fragment.details;

import android.view.View;
import android.widget.AdapterView;

/**
 * Updates the task when a spinner item is selected
 *
 */
final class TaskCategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    /** The owning task fragment. */
    final TaskDetailFragment fragment;

    /**
     *
     * Constructor for task category spinner listener
     *
     */
    TaskCategorySpinnerListener(TaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see AdapterView.OnItemSelectedListener#onItemSelected(AdapterView, View, int, long)
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner row id is the category id, narrowed to int.
        fragment.taskEditor.setCategoryId((int) id);
        // Runs after the category is set, so the check sees the new one. Android also calls this
        // when the spinner is first laid out.
        fragment.checkGoogleTasksList();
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
