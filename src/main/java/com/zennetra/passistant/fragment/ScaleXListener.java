/*
 * Counter-scales one child of the anchor view horizontally on each opening frame, undoing the
 * anchor's own scaleX so that child keeps its width.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

final class ScaleXListener implements ValueAnimator.AnimatorUpdateListener {

	/**
	 * Runnable instance.
	 */
	final OpenAnimationRunnable owner;

	final View view;

	/**
	 * @param owner {@link OpenAnimationRunnable}
	 */
	ScaleXListener(OpenAnimationRunnable owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// An anchor scaleX of 3 gives the view 1/3, so the view's width on screen is unchanged.
		view.setScaleX(1.0f / owner.fragment.anchorView.getScaleX());
	}
}
