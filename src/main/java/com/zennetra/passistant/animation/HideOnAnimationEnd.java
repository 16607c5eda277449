/*
 * Animation listener that sets the given view to GONE when the animation ends, so the view leaves
 * the layout afterwards; start and repeat events are ignored.
 */
package com.zennetra.passistant.animation;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEnd implements Animation.AnimationListener {

    final ListActionController controller;

    final View view;

    HideOnAnimationEnd(ListActionController controller, View content) {
        this.view = content;
        this.controller = controller;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

}
