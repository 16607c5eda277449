/*
 * Waits until the schedule grid has been measured, then builds a DayGridBinder from the grid's
 * measured height and width. It binds the activity's scheduled tasks for its julianDay into the
 * grid.
 */
package com.zennetra.passistant;

import android.view.ViewTreeObserver;

import com.zennetra.passistant.util.DayGridBinder;

final class SchedulePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SuggestedScheduleActivity activity;

    SchedulePreDrawListener(SuggestedScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing itself first makes the binding run only once, on the first pre-draw after
        // registration.
        activity.scheduleGrid.getViewTreeObserver()
                .removeOnPreDrawListener(this);

        DayGridBinder binder =
                new DayGridBinder(activity, activity.scheduleGrid.getMeasuredHeight(),
                        activity.scheduleGrid.getMeasuredWidth(), activity.getLayoutInflater());

        binder.bindEvents(activity.scheduledTasks, activity.julianDay,
                activity.scheduleGrid);

        // Returning false cancels this draw pass, so the next pass draws the events just bound.
        return false;
    }
}
