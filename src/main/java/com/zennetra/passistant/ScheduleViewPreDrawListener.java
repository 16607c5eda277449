/*
 * Does the same one-time binding as SchedulePreDrawListener. The height passed to DayGridBinder
 * comes from the separate view given at construction, while the width still comes from the
 * schedule grid.
 */
package com.zennetra.passistant;

import android.view.View;
import android.view.ViewTreeObserver;

import com.zennetra.passistant.util.DayGridBinder;

final class ScheduleViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SuggestedScheduleActivity activity;
    final View view;

    ScheduleViewPreDrawListener(SuggestedScheduleActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        // It removes itself from the grid's observer, so it must be registered on the grid rather
        // than on view.
        activity.scheduleGrid.getViewTreeObserver()
                .removeOnPreDrawListener(this);

        DayGridBinder binder =
                new DayGridBinder(activity, view.getMeasuredHeight(),
                        activity.scheduleGrid.getMeasuredWidth(), activity.getLayoutInflater());

        binder.bindEvents(activity.scheduledTasks, activity.julianDay,
                activity.scheduleGrid);

        return false;
    }
}
