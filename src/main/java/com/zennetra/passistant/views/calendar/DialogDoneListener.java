package com.zennetra.passistant.views.calendar;

import com.zennetra.passistant.database.OnDoneListener;

/**
 * Marks the drop as completed once the edit dialog reports it is done.
 */
final class DialogDoneListener implements OnDoneListener {
    final EventDragListener dragListener;

    DialogDoneListener(EventDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public final void onDone() {
        dragListener.dropped = true;
    }
}
