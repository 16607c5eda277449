/*
 * Counter-scales the sticky scroll view's first child on each opening frame, so that child keeps
 * its height while the scroll view stretches.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;

final class ChildScaleYListener implements ValueAnimator.AnimatorUpdateListener {

	/**
	 * Runnable instance.
	 */
	final OpenAnimationRunnable runnable;

	/**
	 * @param runnable {@link OpenAnimationRunnable}
	 */
	ChildScaleYListener(OpenAnimationRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// A scroll scaleY of 0.25 gives the child 4.0, so their product stays 1.
		runnable.stickyScroll.getChildAt(0).setScaleY(1.0f / runnable.stickyScroll.getScaleY());
	}
}
