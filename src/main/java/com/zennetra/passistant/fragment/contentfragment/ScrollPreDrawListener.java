package com.zennetra.passistant.fragment.contentfragment;

import android.view.ViewTreeObserver;

final class ScrollPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final DayViewFragment fragment;
	final float scrollOffset;
	ScrollPreDrawListener(DayViewFragment fragment, float scrollOffset) {
		this.fragment = fragment;
		this.scrollOffset = scrollOffset;
	}

	@Override
	public final boolean onPreDraw() {
		// Applied once, after the selection has been laid out.
		fragment.dayListView.scrollListItemsBy((int) scrollOffset);
		fragment.dayListView.getViewTreeObserver().removeOnPreDrawListener(this);
		fragment.updateHeight();
		// The day headers grow to show their all-day events and the grid opens at the morning.
		fragment.animateDayNumbersHeight(true);
		// The frame is skipped so the shifted positions draw first.
		return false;
	}
}
