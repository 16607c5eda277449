package com.zennetra.passistant.fragment.create;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	final TaskInputFragment fragment;
	SpinnerSelectionListener(TaskInputFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Stores the picked list and checks again whether that list is a Google Tasks list.
	 */
	@Override
	public final void onItemSelected(AdapterView av, View view, int position, long id) {
		// The spinner's row id, not its position, is the category id of the picked list.
		fragment.task.setCategoryId((int) id);
		fragment.checkGoogleTasksList();
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {}
}
