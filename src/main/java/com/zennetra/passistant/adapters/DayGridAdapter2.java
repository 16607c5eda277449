package com.zennetra.passistant.adapters;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennetra.passistant.R;
import com.zennetra.passistant.tasks.DayEventLoadTask;
import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.database.EventQuery;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.DayEventLayout;
import com.zennetra.passistant.util.DayGridBinder;
import com.zennetra.passistant.views.calendar.DayGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that provides one day grid per Julian day.
 */
public class DayGridAdapter2 extends BaseAdapter {

    /**
     * Maps a Julian day to its built event list; written from both the UI thread and the load
     * task, so every put happens under a lock on this array.
     */
    private final SparseArray dayCache = new SparseArray<>();
    /**
     * Binds events to the day grid
     *
     * @see com.zennetra.passistant.util.DayGridBinder
     */
    public DayGridBinder dayBinder;
    /**
     * Julian day representing the first day on the calendar
     */
    public int firstDay;
    /**
     * Julian day just after the last day on the calendar; the range ends before it
     */
    public int lastDay;
    private DayEventLayout lock;
    /**
     * Current Julian day
     */
    private int currentDay;
    private Context context;
    private EventQuery eventQuery;

    /**
     * The firstjd argument only seeds the binder; firstDay and lastDay bound the adapter and the
     * background preload.
     */
    public DayGridAdapter2(Context context, EventQuery eventQuery, int today, int firstjd, int firstDay, int lastDay) {
        lock = new DayEventLayout();

        this.firstDay = firstDay;
        this.lastDay = lastDay;
        this.context = context;
        this.eventQuery = eventQuery;

        dayBinder = new DayGridBinder(context, firstjd, today, LayoutInflater.from(context));

        // Preloads the whole range in the background; any day not yet cached when bindDay asks for
        // it is built inline instead.
        new DayEventLoadTask(context, dayCache, firstDay, lastDay).execute();
    }

    private DayGrid bindDay(int position, View convertView) {
        // Stored in a field, so the value always belongs to the most recent bind.
        currentDay = firstDay + position;

        DayGrid frameLayout;
        if (convertView == null) {
            //Create a new day view
            frameLayout = (DayGrid) LayoutInflater.from(context).inflate(R.layout.view_day, null);
        } else {
            //Reuse the passed in view
            frameLayout = (DayGrid) convertView;

            //Remove all hour backgrounds and events from the Layout
            frameLayout.removeAllViews();
        }

        DayGrid dayGrid = frameLayout;

        // Read under the same lock as the puts, since the load task may still be filling the array.
        List eventList;
        synchronized (dayCache) {
            eventList = (List) dayCache.get(currentDay);
        }

        if (eventList == null) {
            Log.d("MindFlux", "Day " + currentDay + " was not cached. Building events from cursor.");

            List dayInstanceCursor = eventQuery.queryEvents(currentDay, currentDay);
            // The same day is passed as both bounds, so processing covers exactly this one day.
            eventQuery.processEvents(dayInstanceCursor, currentDay, currentDay);

            eventList = lock.layoutEvents(dayInstanceCursor, currentDay);

            synchronized (dayCache) {
                dayCache.put(currentDay, eventList);
            }
        }

        dayBinder.bindEvents(eventList, currentDay, dayGrid);
        //Tell the grid which Julian day it shows.
        dayGrid.setJulianDay(currentDay);

        return frameLayout;
    }

    @Override
    public int getCount() {
        // lastDay is excluded from the count: with firstDay 100 and lastDay 107 there are 7 grids,
        // for days 100 to 106.
        return lastDay - firstDay;
    }

    /**
     * @param position Position of the day view to return.
     * @return Returns the Julian Day the Grid represents.
     */
    @Override
    public Object getItem(int position) {
        return firstDay + position;
    }

    /**
     * Position in the Adapter of the day view.
     *
     * @param position Position in Adapter of the view we are getting the id of.
     * @return Returns the Julian Day the Grid represents.
     */
    @Override
    public long getItemId(int position) {
        return firstDay + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindDay(position, convertView);
    }

    public final void setDisplayMode(int i) {
        dayBinder.displayHeight = i;
    }

    /**
     * Loads the events of a range of days and caches them per day.
     *
     * @param daysFrom Julian day as Integer to start retrieving events from
     * @param daysTo   Julian day as Integer to stop retrieving events from
     */
    public final void loadDays(int daysFrom, int daysTo) {
        try {
            List<EventInstance> queryList = eventQuery.queryEvents(daysFrom, daysTo);
            // Processing uses the adapter's whole range, not daysFrom to daysTo.
            eventQuery.processEvents(queryList, firstDay, lastDay);

            // Both ends are inclusive, and an event that spans several days is added to every day
            // it covers.
            for (int i = daysFrom; i <= daysTo; i++) {
                List<EventInstance> dayEvents = new ArrayList<>();

                for (EventInstance eventRef : queryList) {
                    if (eventRef.startDay <= i &&
                            eventRef.endDay >= i) {
                        dayEvents.add(eventRef);
                    }
                }

                synchronized (dayCache) {
                    dayCache.put(i, lock.layoutEvents(dayEvents, i));
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DayGridAdapter2.class);
        }
    }
}
