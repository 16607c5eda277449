package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Undoes the anchor's vertical scale on the note title and content label so the text is not
 * stretched. Either view may be null.
 */
final class PairScaleYListener implements ValueAnimator.AnimatorUpdateListener {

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
	PairScaleYListener(OpenAnimationRunnable owner, View view,
	                   View secondView) {
		this.owner = owner;
		this.view = view;
		this.secondView = secondView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		if (view != null) {
			// The anchor's scale is read every frame, so this follows whichever animator changes
			// it.
			view.setScaleY(1.0f / owner.fragment.anchorView.getScaleY());
		}

		if (secondView != null) {
			secondView.setScaleY(1.0f / owner.fragment.anchorView.getScaleY());
		}
	}
}
