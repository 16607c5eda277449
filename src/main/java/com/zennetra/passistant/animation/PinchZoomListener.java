/*
 * Pinch handler that multiplies the fragment's zoom by each scale step, clamps the result to the
 * range 1 to 3, and asks the fragment to update its height.
 */
package com.zennetra.passistant.animation;

import android.view.ScaleGestureDetector;

import com.zennetra.passistant.fragment.contentfragment.DayViewFragment;

public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private DayViewFragment fragment;

    public PinchZoomListener(DayViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // For example, zoom 2.5 and scale 1.5 give 3.75, which is clamped to 3.
        float zoom = Math.max(1.0f, Math.min(3.0f, detector.getScaleFactor() * fragment.zoomFactor));
        fragment.zoomFactor = zoom;
        fragment.updateHeight();

        return true;
    }
}
