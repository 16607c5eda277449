package com.zennetra.passistant.fragment.create;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	final TaskInputFragment fragment;
	SpinnerSelectionListener(TaskInputFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Any spinner change also rebuilds the overflow popup.
	 */
	@Override
	public final void onItemSelected(AdapterView av, View view, int position, long duration) {
		// The spinner's row id, not its position, becomes the priority, so the adapter's ids must
		// carry the priority values.
		fragment.task.setPriority((int) duration);
		fragment.addOverflowPopup();
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {}
}
