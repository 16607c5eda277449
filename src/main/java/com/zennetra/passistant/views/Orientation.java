package com.zennetra.passistant.views;

/**
 * Direction in which a TwoWayView lays out and scrolls its items.
 */
public enum Orientation {
    /**
     * The only value. TwoWayView.setOrientation ignores its argument.
     */
    HORIZONTAL
}
