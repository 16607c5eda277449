package com.zennetra.passistant.util;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Scroller put into a ViewPager (its private mScroller) so that page changes made while enabled,
 * as when a drag rests at an edge, glide slowly enough to follow.
 */
public class ScrollerProxy extends Scroller {
    private static final int EDGE_SCROLL_DURATION = 600;

    /**
     * While true, every scroll takes EDGE_SCROLL_DURATION.
     */
    public boolean enabled;

    public ScrollerProxy(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // While enabled, the pager's requested duration is ignored and every scroll lasts 600 ms.
        super.startScroll(startX, startY, dx, dy, enabled ? EDGE_SCROLL_DURATION : duration);
    }
}
