/*
 * Consumes every touch on the view it is set on by returning true, so none of those events go any
 * further.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.view.MotionEvent;
import android.view.View;

final class DragTouchBlocker implements View.OnTouchListener {

	final DayViewFragment fragment;
	DragTouchBlocker(DayViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
