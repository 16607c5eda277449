package com.zennetra.passistant.util;

import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow of a row held at the point where the finger touched it.
 */
public class TouchPointShadowBuilder extends View.DragShadowBuilder {
    private final int touchX;
    private final int touchY;

    public TouchPointShadowBuilder(View view, float x, float y) {
        super(view);
        // Fractions of a pixel are dropped.
        this.touchX = (int) x;
        this.touchY = (int) y;
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
        super.onProvideShadowMetrics(shadowSize, shadowTouchPoint);
        // super centres the touch point; it is reset to the finger's offset so the shadow stays
        // where it was grabbed.
        shadowTouchPoint.set(touchX, touchY);
    }
}
