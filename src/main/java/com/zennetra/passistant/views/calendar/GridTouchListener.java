/*
 * Touch handler for a day grid that records where a press lands and shows a default-length
 * new-event preview there, then removes it on release or cancel. It returns false so the grid's
 * long-press handling still sees the gesture and can read the stored touchY.
 */
package com.zennetra.passistant.views.calendar;

import android.view.MotionEvent;
import android.view.View;

final class GridTouchListener implements View.OnTouchListener {
    final DayGrid dayGrid;

    GridTouchListener(DayGrid dayGrid) {
        this.dayGrid = dayGrid;
    }
    // Find Hour and Minutes position where touched, start position and length of new event
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dayGrid.touchY = event.getY();
                dayGrid.addEventWithDefaultDuration(dayGrid.touchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dayGrid.removeEventView();

            default:
                break;
        }
        return false;
    }
}
