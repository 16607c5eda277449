/*
 * Posted task that continues an edge scroll of the view by the given amount, but only if the
 * owner's animating flag is still set when it runs.
 */
package com.zennetra.passistant.animation;

import com.zennetra.passistant.views.TwoWayView;

final class DelayedScrollRunnable implements Runnable {

    final TwoWayView view;
    final int amount;
    final CalendarDragListener owner;

    DelayedScrollRunnable(CalendarDragListener owner, TwoWayView view, int amount) {
        this.owner = owner;
        this.view = view;
        this.amount = amount;
    }

    @Override
    public final void run() {
        if (owner.animating) {
            owner.animateEdgeScroll(view, amount);
        }
    }
}
