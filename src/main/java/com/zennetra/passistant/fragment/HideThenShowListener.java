package com.zennetra.passistant.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * When an animation ends, hides the given view if there is one and makes the container visible.
 * Start and repeat events are ignored.
 */
final class HideThenShowListener implements Animation.AnimationListener {
	final BaseInputFragment fragment;
	final View view;
	final ViewGroup container;

	HideThenShowListener(BaseInputFragment fragment, View view, ViewGroup container) {
		this.fragment = fragment;
		this.view = view;
		this.container = container;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The view may be null, in which case only the container is shown.
		if (this.view != null) {
			this.view.setVisibility(View.GONE);
		}
		this.container.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
