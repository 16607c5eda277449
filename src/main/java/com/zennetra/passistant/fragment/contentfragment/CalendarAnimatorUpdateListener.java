/*
 * Slides the calendar picker of a ShowCalendarRunnable by writing each animated integer into its
 * top margin.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class CalendarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final ShowCalendarRunnable runnable;
	CalendarAnimatorUpdateListener(ShowCalendarRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) runnable.calendarView.getLayoutParams();
		layout.topMargin = (Integer) animation.getAnimatedValue();
		// Setting the params again makes the view lay out with the new margin.
		runnable.calendarView.setLayoutParams(layout);
	}
}
