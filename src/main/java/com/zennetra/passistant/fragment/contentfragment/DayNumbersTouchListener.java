/*
 * Passes every touch on the day-number strip to the day column list and returns that list's
 * result, so dragging the headers scrolls the columns.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.view.MotionEvent;
import android.view.View;

final class DayNumbersTouchListener implements View.OnTouchListener {

	final DayViewFragment fragment;
	DayNumbersTouchListener(DayViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return fragment.dayListView.onTouchEvent(event);
	}
}
