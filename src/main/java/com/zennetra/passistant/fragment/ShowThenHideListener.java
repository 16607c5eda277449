/*
 * When an animation ends, shows the given view if there is one and hides the container, the
 * reverse of HideThenShowListener. Start and repeat events are ignored.
 */
package com.zennetra.passistant.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class ShowThenHideListener implements Animation.AnimationListener {
	final BaseInputFragment fragment;

	final View view;
	final ViewGroup container;

	ShowThenHideListener(BaseInputFragment fragment, View view, ViewGroup container) {
		this.fragment = fragment;
		this.view = view;
		this.container = container;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The view may be null, in which case only the container is hidden.
		if (this.view != null) {
			this.view.setVisibility(View.VISIBLE);
		}
		this.container.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
