/*
 * Shows or hides an event editor's start and end time views to match its all-day box, on each
 * click of the box and once when the editor sets it up.
 */
package com.zennetra.passistant.fragment.create;

import android.view.View;

final class AllDayClickListener implements View.OnClickListener {
	final EventInputFragment fragment;

	AllDayClickListener(EventInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.allDayBox.isChecked()) {
			fragment.startTimeView.setVisibility(View.GONE);
			fragment.endTimeView.setVisibility(View.GONE);
		}
		else {
			fragment.startTimeView.setVisibility(View.VISIBLE);
			fragment.endTimeView.setVisibility(View.VISIBLE);
		}
	}
}
