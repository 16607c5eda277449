/*
 * Copies the row id of the chosen spinner entry into the note being edited by the note fragment.
 * Clearing the selection leaves the note's category unchanged.
 */
package com.zennetra.passistant.fragment.create;

import android.view.View;
import android.widget.AdapterView;

final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
	final NoteDetailFragment fragment;

	CategorySpinnerListener(NoteDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long rowId) {
		fragment.note.setCategoryId((int) rowId);
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {}
}
