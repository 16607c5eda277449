/*
 * Carries the start and end heights of the day-number strip, the morning flag and the outer scroll
 * position captured before it was posted. run starts a 200 ms integer animator, and
 * HeightAnimatorUpdateListener applies each of its values to the strip.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.animation.ValueAnimator;

final class HeightAnimationRunnable implements Runnable {

	final DayViewFragment fragment;
	final int fromHeight;
	final int toHeight;
	final boolean scrollToMorning;
	/**
	 * The outer scroll position from before the resize, which ScrollPositionPreDrawListener
	 * offsets by the height growth.
	 */
	final int scrollY;
	HeightAnimationRunnable(DayViewFragment fragment, int fromHeight, int toHeight, boolean scrollToMorning, int scrollY) {
		this.fragment = fragment;
		this.fromHeight = fromHeight;
		this.toHeight = toHeight;
		this.scrollToMorning = scrollToMorning;
		this.scrollY = scrollY;
	}

	@Override
	public final void run() {
		final ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
		animator.addUpdateListener(new HeightAnimatorUpdateListener(this));
		animator.setDuration(200);
		animator.start();
	}
}
