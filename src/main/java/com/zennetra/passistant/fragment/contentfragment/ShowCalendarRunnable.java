/*
 * Slides the calendar picker in from the container's bottom edge to its laid-out top by animating
 * its top margin. It is posted from onCreateView, so it runs after layout, when both edges are
 * known.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.zennetra.passistant.views.calendar.timessquare.CalendarPickerView;

final class ShowCalendarRunnable implements Runnable{

	final CalendarPickerFragment fragment;
	final ViewGroup container;
	final CalendarPickerView calendarView;
	ShowCalendarRunnable(CalendarPickerFragment fragment, ViewGroup container, CalendarPickerView calendarView) {
		this.fragment = fragment;
		this.container = container;
		this.calendarView = calendarView;
	}

	@Override
	public final void run() {
		// Starts at the container's bottom and ends at the picker's current top, with motion that
		// speeds up towards the end.
		ValueAnimator calendarExpander = ValueAnimator.ofInt(container.getBottom(), calendarView.getTop());
		calendarExpander.setInterpolator(new AccelerateInterpolator());
		calendarExpander.addUpdateListener(new CalendarAnimatorUpdateListener(this));
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(calendarExpander);
		animatorSet.setDuration(200);
		animatorSet.start();
		// Made visible only once the animation has been started, having been hidden so it does not
		// first show at its final place.
		calendarView.setVisibility(View.VISIBLE);
	}
}
