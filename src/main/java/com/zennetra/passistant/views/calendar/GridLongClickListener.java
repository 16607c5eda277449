/*
 * A long press on a day grid opens an event creation form prefilled with a two-hour slot. The
 * touched row comes from touchY, which GridTouchListener stores on ACTION_DOWN before the long
 * press fires. getHourAt maps that row to an hour, and the start is placed one hour earlier, so a
 * press on hour 10 gives 09:00 to 11:00 on that julian day.
 */
package com.zennetra.passistant.views.calendar;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.SuggestedScheduleActivity;
import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.fragment.create.EventInputFragment;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.TimeUtils;

final class GridLongClickListener implements View.OnLongClickListener {
    final DayGrid dayGrid;

    GridLongClickListener(DayGrid dayGrid) {
        this.dayGrid = dayGrid;
    }

    @Override
    public final boolean onLongClick(View v) {
        Analytics.logEvent("Create Event By LongClick", dayGrid.activity);
        long julianDay = dayGrid.getJulianDay();
        int hour = dayGrid.getHourAt(dayGrid.touchY);

        EditableContent editableContent = new EditableContent();
        long start = TimeUtils.toCalendar(dayGrid.activity, julianDay, hour - 1, 0).getTimeInMillis();
        editableContent.setStart(start);
        // Two hours after the start
        editableContent.setEnd(start + 7200000L);

        EventInputFragment eventFragment = new EventInputFragment();
        Bundle args = new Bundle();
        args.putSerializable("eventModel", editableContent);
        eventFragment.setArguments(args);

        FragmentTransaction ft;
        // MainActivity shows the form in place of calendarfragment, and SuggestedScheduleActivity
        // shows it in main_container. Any other activity gets no form, though the analytics event
        // is logged and the press is still consumed.
        if(dayGrid.activity instanceof MainActivity) {
            ft = dayGrid.activity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.calendarfragment, eventFragment);
            ft.addToBackStack("showInputFragment");
            ft.commit();
        } else if(dayGrid.activity instanceof SuggestedScheduleActivity) {
            ft = dayGrid.activity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.main_container, eventFragment);
            ft.addToBackStack("showInputFragment");
            ft.commit();
        }
        return true;
    }
}
