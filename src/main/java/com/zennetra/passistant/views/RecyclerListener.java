package com.zennetra.passistant.views;

/**
 * Marks the owner of the views a TwoWayView recycles.
 */
public interface RecyclerListener {
}
