/*
 * Applies each animated height to the day-number strip and fixes the outer scroll position to
 * match in the next pre-draw pass.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final HeightAnimationRunnable runnable;
	HeightAnimatorUpdateListener(HeightAnimationRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		ViewGroup.LayoutParams params = runnable.fragment.dayNumbersView.getLayoutParams();
		params.height = (Integer) animation.getAnimatedValue();

		// Registered before the params are set, so the scroll adjustment runs on the frame that
		// lays out this height; each update adds one listener, and each one removes itself.
		runnable.fragment.scrollView.getViewTreeObserver().addOnPreDrawListener(new ScrollPositionPreDrawListener(this, animation));

		runnable.fragment.dayNumbersView.setLayoutParams(params);
	}
}
