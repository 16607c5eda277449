/*
 * When an animation ends, pops the "showInputFragment" back stack entry and every entry above it
 * at once.
 */
package com.zennetra.passistant.fragment;

import android.support.v4.app.FragmentManager;
import android.view.animation.Animation;

final class PopInputFragmentListener implements Animation.AnimationListener {
	final BaseInputFragment fragment;

	PopInputFragmentListener(BaseInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		try {
			this.fragment.host.getSupportFragmentManager()
					.popBackStackImmediate("showInputFragment",
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} catch (IllegalStateException ignored) {
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
