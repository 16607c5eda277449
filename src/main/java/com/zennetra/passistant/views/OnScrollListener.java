package com.zennetra.passistant.views;

/**
 * Told by a TwoWayView when its scroll state changes (0 idle, 1 dragged, 2 flung) and when its
 * items moved.
 */
public interface OnScrollListener {
    void onScrollStateChanged(int state);

    /**
     * visibleCount is the number of laid-out children, counted from firstVisiblePosition.
     */
    void onScroll(int firstVisiblePosition, int visibleCount);
}
