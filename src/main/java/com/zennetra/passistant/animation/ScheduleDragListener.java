/*
 * Handles dragging an event instance onto a day grid. During the drag the grid shows a preview
 * block sized from the event's length. On drop the event moves to the hour under the finger, keeps
 * its duration, and is moved from the activity's events to its pending events. When the event is
 * fixed or has no positive duration, a duration picker opens and onDialogHmsSet finishes the move
 * with the item stored at drop time.
 */
package com.zennetra.passistant.animation;

import android.view.DragEvent;
import android.view.View;

import com.zennetra.passistant.R;
import com.zennetra.passistant.SuggestedScheduleActivity;
import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.views.calendar.DayGrid;
import com.doomonafireball.betterpickers.hmspicker.HmsPickerBuilder;
import com.doomonafireball.betterpickers.hmspicker.HmsPickerDialogFragment;

import java.util.Calendar;

public final class ScheduleDragListener implements View.OnDragListener,
        HmsPickerDialogFragment.HmsPickerDialogHandler {
    /**
     * Event from the latest drop, waiting for the picker's duration.
     */
    private EventInstance pendingItem;
    private SuggestedScheduleActivity activity;

    public ScheduleDragListener(SuggestedScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDrag(View view, DragEvent event) {
        try {
            // A failed cast, from local state that is not an EventInstance or a view that is not a
            // DayGrid, is caught below and shown.
            EventInstance draggedItem = (EventInstance) event.getLocalState();
            DayGrid grid = (DayGrid) view;
            int length;
            // The preview is cleared on every event and redrawn only on location events, so it
            // disappears on drop, exit and end.
            grid.removeEventView();
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    Analytics.logEvent("Schedule Drag Started", activity);
                    break;
                case DragEvent.ACTION_DROP:
                    pendingItem = draggedItem;
                    long julianDay = grid.getJulianDay();
                    int hourAt = grid.getHourAt(event.getY()) - 1;
                    Calendar when = TimeUtils.toCalendar(activity, julianDay, hourAt, 0);
                    long startMillis = when.getTimeInMillis();

                    long duration = draggedItem.endMillis - draggedItem.startMillis;
                    draggedItem.previousStartMillis = draggedItem.startMillis;
                    draggedItem.previousEndMillis = draggedItem.endMillis;
                    draggedItem.startMillis = startMillis;
                    // Minutes from the start of the day, for example 600 for hour 10.
                    draggedItem.startMinute = hourAt * 60;
                    if (duration > 0 && !draggedItem.fixed) {
                        // Duration in whole minutes, wrapped into one day; for example, 90 minutes
                        // from start minute 600 gives end minute 690.
                        draggedItem.endMinute = draggedItem.startMinute + (int) ((duration / 1000 / 60) % 1440);
                        draggedItem.endMillis = startMillis + duration;
                        // Moved to pendingEvents only once its end is known.
                        activity.events.remove(draggedItem);
                        activity.pendingEvents.add(draggedItem);
                    } else {
                        // No usable duration: ask the user for one
                        HmsPickerBuilder hmsPickerBuilder = new HmsPickerBuilder()
                                .addHmsPickerDialogHandler(this).setReference(123)
                                .setFragmentManager(activity.getSupportFragmentManager())
                                .setStyleResId(R.style.BetterPickersDialogFragment);
                        hmsPickerBuilder.show();
                    }
                    // Refreshes in both branches, so the new start shows even while the picker is
                    // open.
                    activity.refreshAll();
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    if (draggedItem.startDay == draggedItem.endDay) {
                        // Same-day events preview at least 60 minutes, so a 30-minute event shows
                        // as 60.
                        length = Math.max(60, draggedItem.endMinute - draggedItem.startMinute);
                        grid.addEventAt(event.getY(), length);
                    } else {
                        // Events that cross midnight add a day to the difference and preview at
                        // most 720 minutes, so start 1320 and end 120 give 240.
                        length = Math.min(720, 1440 + (draggedItem.endMinute - draggedItem.startMinute));
                        grid.addEventAt(event.getY(), length);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppUtils.showError(activity, e);
        }

        return true;
    }

    @Override
    public final void onDialogHmsSet(int reference, int hours, int minutes, int seconds) {
        // For example, 1 h 30 min 0 s gives 5400 s, or 5,400,000 ms.
        long differenceInMillis = (hours * 60 * 60 + minutes * 60 + seconds) * 1000;
        pendingItem.endMinute = pendingItem.startMinute + (int) ((differenceInMillis / 1000 / 60) % 1440);
        pendingItem.endMillis = differenceInMillis + pendingItem.startMillis;
        activity.events.remove(pendingItem);
        activity.pendingEvents.add(pendingItem);

        activity.refreshAll();
    }
}
