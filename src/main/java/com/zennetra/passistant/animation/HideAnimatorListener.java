package com.zennetra.passistant.animation;

import android.animation.Animator;

/**
 * Listens to hideAnimator, which moves the buttons off by the fragment height. A cancel returns
 * the state to ON_SCREEN.
 */
final class HideAnimatorListener implements Animator.AnimatorListener {

    final ButtonsLayoutListener owner;

    HideAnimatorListener(ButtonsLayoutListener owner) {
        this.owner = owner;
    }

    public final void onAnimationStart(Animator animator) {

        owner.scrollListener.screenState = ScreenState.HIDING;
    }

    public final void onAnimationEnd(Animator animator) {

        owner.scrollListener.screenState = ScreenState.OFF_SCREEN;
    }

    public final void onAnimationCancel(Animator animator) {

        owner.scrollListener.screenState = ScreenState.ON_SCREEN;
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
