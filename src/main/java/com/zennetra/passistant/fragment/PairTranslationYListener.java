package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the note content up as the title's scaled height shrinks. For example, a 40 px title at
 * anchor scale 2 gives -40 * (1 - 0.5) = -20 px.
 */
final class PairTranslationYListener implements ValueAnimator.AnimatorUpdateListener {

	/**
	 * Runnable instance.
	 */
	final OpenAnimationRunnable owner;

	/**
	 * View that is moved.
	 */
	final View view;

	/**
	 * View whose height sets the offset.
	 */
	final View secondView;

	/**
	 * @param owner       {@link OpenAnimationRunnable}
	 * @param view        View that is moved
	 * @param secondView  View whose height sets the offset
	 */
	PairTranslationYListener(OpenAnimationRunnable owner, View view,
	                         View secondView) {
		this.owner = owner;
		this.view = view;
		this.secondView = secondView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// Does nothing unless both views exist.
		if (view != null && secondView != null) {
			view.setTranslationY(-secondView.getHeight() * (1.0f - 1.0f / owner.fragment.anchorView.getScaleY()));
		}
	}
}
