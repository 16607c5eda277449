package com.zennetra.passistant.fragment.contentfragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.zennetra.passistant.adapters.DayGridAdapter;
import com.zennetra.passistant.adapters.DayGridAdapter2;
import com.zennetra.passistant.database.EventQuery;
import com.zennetra.passistant.util.AppUtils;

final class DayViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final DayViewFragment fragment;
	final Integer julianDay;
	final float scrollOffset;
	DayViewPreDrawListener(DayViewFragment fragment, Integer julianDay, float scrollOffset) {
		this.fragment = fragment;
		this.julianDay = julianDay;
		this.scrollOffset = scrollOffset;
	}

	@Override
	public final boolean onPreDraw() {
		// Skips frames until the root has a width, since columns are derived from it.
		if (fragment.rootView.getMeasuredWidth() != 0) {
			try {
				// Calculate the start day, 60 days before the requested one:
				int startDay = (julianDay == null) ? fragment.currentJulianDay - 60
				: julianDay - 60;

				// Prepare data for layouting the DayViews:
				int screenWidth = fragment.rootView.getMeasuredWidth() - fragment.rootView.getPaddingLeft() - fragment.rootView.getPaddingRight()
						- ((View) fragment.dayListView.getParent()).getLeft();
				int screenHeight = fragment.rootView.getMeasuredHeight() - fragment.rootView.getPaddingTop() - fragment.rootView.getPaddingBottom();
				
				fragment.eventQuery = new EventQuery(fragment.getActivity());
				
				// Each column is the content width divided by the number of visible days.
				fragment.dayAdapter = new DayGridAdapter2(fragment.getActivity(), fragment.eventQuery, screenWidth / fragment.numberOfDays, screenHeight,
					startDay, startDay + 120);

				fragment.dayNumbersAdapter = new DayGridAdapter(fragment.getActivity(), fragment.eventQuery, fragment.numberOfDays, startDay, startDay + 120);
				fragment.dayNumbersAdapter.totalWidth = screenWidth;

				// Initialize the content for the first time:
				fragment.dayAdapter.setDisplayMode(fragment.dayListView.getMeasuredHeight());
				fragment.dayListView.setAdapter(fragment.dayAdapter);
				// Position 60 is the requested day, matching the 60-day offset above.
				fragment.dayListView.setSelection(60);
				fragment.dayListView.getViewTreeObserver().addOnPreDrawListener(new ScrollPreDrawListener(fragment, scrollOffset));
				fragment.dayNumbersView.setAdapter(fragment.dayNumbersAdapter);
				fragment.dayNumbersView.setSelection(60);
				fragment.dayListView.setIsLoadingMoreData(false);
			} catch (Exception e) {
				AppUtils.showError(fragment.getActivity(), e);
			}
			// Removed only after a measured pass, so setup runs once.
			fragment.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
		}
		// Drawing this frame is cancelled; the next frame uses the new adapters.
		return false;
	}
}
