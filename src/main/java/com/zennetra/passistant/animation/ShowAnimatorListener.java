package com.zennetra.passistant.animation;

import android.animation.Animator;

/**
 * Listens to showAnimator, which brings the buttons back to zero translation. A cancel leaves the
 * state OFF_SCREEN so that another scroll can restart it.
 */
final class ShowAnimatorListener implements Animator.AnimatorListener {

    final ButtonsLayoutListener owner;

    ShowAnimatorListener(ButtonsLayoutListener owner) {
        this.owner = owner;
    }

    public final void onAnimationStart(Animator animator) {

        owner.scrollListener.screenState = ScreenState.RETURNING;
    }

    public final void onAnimationEnd(Animator animator) {

        owner.scrollListener.screenState = ScreenState.ON_SCREEN;
    }

    public final void onAnimationCancel(Animator animator) {

        owner.scrollListener.screenState = ScreenState.OFF_SCREEN;
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
