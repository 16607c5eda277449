/*
 * Runs when the input view's slide-in ends: it gives the fragment's title field focus and asks the
 * input method manager to show the soft keyboard for it. Start and repeat events are ignored.
 */
package com.zennetra.passistant.fragment;

import android.content.Context;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

final class FocusInputListener implements Animation.AnimationListener {
	/**
	 * Gives access to the fragment whose title view and host are used.
	 */
	final AnimateInputRunnable owner;

	FocusInputListener(AnimateInputRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Nothing to do
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.owner.fragment.titleView.requestFocus();

		final InputMethodManager imm = (InputMethodManager) this.owner.fragment.host
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field must already hold focus, so requestFocus comes first.
		imm.showSoftInput(this.owner.fragment.titleView, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// Nothing to do
	}
}
