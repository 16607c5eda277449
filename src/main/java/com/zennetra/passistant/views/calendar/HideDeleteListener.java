/*
 * Animation listener that sets the delete button GONE when the attached animation ends, undoing
 * the VISIBLE state set by EventLongClickListener so the button takes no space or touches
 * afterwards.
 */
package com.zennetra.passistant.views.calendar;

import android.view.View;
import android.view.animation.Animation;

final class HideDeleteListener implements Animation.AnimationListener {
    final EventView eventView;
    final View deleteView;

    HideDeleteListener(EventView eventView, View deleteView) {
        this.eventView = eventView;
        this.deleteView = deleteView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        deleteView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
