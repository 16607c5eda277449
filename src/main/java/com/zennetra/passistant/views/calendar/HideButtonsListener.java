/*
 * Animation listener that sets the action-buttons container GONE when its slide-out set ends, so
 * the hidden buttons take no layout space and get no touches; EventDragListener sets them VISIBLE
 * again.
 */
package com.zennetra.passistant.views.calendar;

import android.view.View;
import android.view.animation.Animation;

final class HideButtonsListener implements Animation.AnimationListener {
    final EventView eventView;
    final View buttonsView;

    HideButtonsListener(EventView eventView, View buttonsView) {
        this.eventView = eventView;
        this.buttonsView = buttonsView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        buttonsView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
