/*
 * Counter-scales one child of the anchor view vertically on each opening frame, undoing the
 * anchor's own scaleY so that child keeps its height.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

final class ScaleYListener implements ValueAnimator.AnimatorUpdateListener {

	/**
	 * Runnable instance.
	 */
	final OpenAnimationRunnable owner;

	final View view;

	/**
	 * @param owner {@link OpenAnimationRunnable}
	 */
	ScaleYListener(OpenAnimationRunnable owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// An anchor scaleY of 15 gives the view 1/15, so the view's height on screen is unchanged.
		view.setScaleY(1.0f / owner.fragment.anchorView.getScaleY());
	}
}
