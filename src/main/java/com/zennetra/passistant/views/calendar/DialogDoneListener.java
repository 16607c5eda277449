package com.zennetra.passistant.views.calendar;

import android.content.ContentValues;

import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.OnDoneListener;

/**
 * Marks the drop as completed once the delete dialog reports it is done, and unlinks the rows that
 * pointed at the deleted event.
 */
final class DialogDoneListener implements OnDoneListener {
    final EventDragListener dragListener;

    DialogDoneListener(EventDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public final void onDone() {
        dragListener.dropped = true;
        EventView eventView = dragListener.eventView;
        // Set eventID to -1 on the rows linked to this event
        ContentValues values = new ContentValues();
        values.put("eventID", -1);
        // The id is concatenated into the selection string instead of being passed as a
        // selection argument.
        eventView.getContext().getContentResolver().update(AssistantContentProvider.TASKS_URI, values, "eventID = " + eventView.eventInstance.eventId, null);
        // Observers of the provider are notified without a sync so the lists update.
        eventView.getContext().getContentResolver().notifyChange(AssistantContentProvider.TASKS_URI, null, false);
    }
}
