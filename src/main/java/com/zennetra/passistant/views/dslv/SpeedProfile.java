package com.zennetra.passistant.views.dslv;

/**
 * Describes the drag scroll speed in pixels per millisecond.
 */
public interface SpeedProfile {
    /**
     * @return The number of distance pixels per millisecond this profile
     * suggests the ListView should scroll.
     */
    float getSpeed();
}
