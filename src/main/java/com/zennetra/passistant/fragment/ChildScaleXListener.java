/*
 * Counter-scales the input detail container's second child on each frame of the opening animation,
 * so that child keeps its width while the container stretches.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;

final class ChildScaleXListener implements ValueAnimator.AnimatorUpdateListener {

	/**
	 * Runnable instance.
	 */
	final OpenAnimationRunnable runnable;

	/**
	 * @param runnable {@link OpenAnimationRunnable}
	 */
	ChildScaleXListener(OpenAnimationRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// A container scaleX of 0.5 gives the child 2.0, so their product stays 1.
		runnable.inputDetailContainer.getChildAt(1).setScaleX(1.0f / runnable.inputDetailContainer.getScaleX());
	}
}
