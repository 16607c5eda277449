/*
 * Animation used as a timer: on every frame it runs it scrolls the view by the full amount, so the
 * total distance is the amount times the number of frames, not the amount itself.
 */
package com.zennetra.passistant.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zennetra.passistant.views.TwoWayView;

final class ScrollAnimation extends Animation {

    final TwoWayView view;
    final int amount;
    final CalendarDragListener owner;

    ScrollAnimation(CalendarDragListener owner, TwoWayView view, int amount) {
        this.owner = owner;
        this.view = view;
        this.amount = amount;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        view.scrollListItemsBy(amount);
    }
}
