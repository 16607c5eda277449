package com.zennetra.passistant.views.calendar;

import com.zennetra.passistant.MainActivity;

/**
 * Refresh callback passed to the delete dialog; it has an effect only when the host is MainActivity.
 */
final class CalendarRefreshRunnable implements Runnable {
    final EventDragListener dragListener;

    CalendarRefreshRunnable(EventDragListener dragListener) { this.dragListener = dragListener; }

    @Override
    public final void run() {
        if(dragListener.eventView.activity instanceof MainActivity) {
            dragListener.eventView.activity.refreshAll();
        }
    }
}
