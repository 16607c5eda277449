/*
 * Shrinks a view to 80% on press and restores full size on release, on cancel or on an outside
 * touch.
 */
package com.zennetra.passistant.animation;

import android.view.MotionEvent;
import android.view.View;

public final class PressScaleTouchListener implements View.OnTouchListener {

    public final boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.setScaleX(.8f);
                v.setScaleY(.8f);
                break;
            }

            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);

                break;
            }
        }

        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still runs.
        return false;
    }
}
