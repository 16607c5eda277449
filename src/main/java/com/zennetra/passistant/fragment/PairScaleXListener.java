package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The horizontal counterpart of PairScaleYListener. Either view may be null.
 */
final class PairScaleXListener implements ValueAnimator.AnimatorUpdateListener {

	/**
	 * Runnable instance.
	 */
	final OpenAnimationRunnable owner;

	/**
	 * First child of the anchor view.
	 */
	final View view;

	/**
	 * First child of the anchor's second child.
	 */
	final View secondView;

	/**
	 * @param owner       {@link OpenAnimationRunnable}
	 * @param view        First child of the anchor view
	 * @param secondView  First child of the anchor's second child
	 */
	PairScaleXListener(OpenAnimationRunnable owner, View view,
	                   View secondView) {
		this.owner = owner;
		this.view = view;
		this.secondView = secondView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		if (view != null) {
			view.setScaleX(1.0f / owner.fragment.anchorView.getScaleX());
		}

		if (secondView != null) {
			secondView.setScaleX(1.0f / owner.fragment.anchorView.getScaleX());
		}
	}
}
