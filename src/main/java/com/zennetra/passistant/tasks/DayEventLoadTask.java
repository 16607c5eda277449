/*
 * Runs one event query for the whole day range, lets EventQuery process the list, then for each
 * day picks the events whose days cover it and stores DayEventLayout's groups under that day in
 * the shared cache. Results reach callers only through the cache. Any exception is logged to
 * Analytics and stops the remaining days, while the days already finished stay cached.
 */
package com.zennetra.passistant.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.database.EventQuery;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.DayEventLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a day grid adapter's cache in the background: for each day from firstDay up to (not
 * including) lastDay, the day's timed events laid out in groups.
 */
public final class DayEventLoadTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final SparseArray dayCache;
    private final int firstDay;
    private final int lastDay;

    public DayEventLoadTask(Context context, SparseArray dayCache, int firstDay, int lastDay) {
        this.context = context;
        this.dayCache = dayCache;
        this.firstDay = firstDay;
        this.lastDay = lastDay;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            EventQuery eventQuery = new EventQuery(context);
            List<EventInstance> events = eventQuery.queryEvents(firstDay, lastDay);
            eventQuery.processEvents(events, firstDay, lastDay);
            DayEventLayout layout = new DayEventLayout();
            for (int day = firstDay; day < lastDay; day++) {
                List<EventInstance> dayEvents = new ArrayList<EventInstance>();
                for (EventInstance event : events) {
                    // An event spanning several days lands in every day it covers: startDay 10 and
                    // endDay 12 put it into days 10, 11 and 12.
                    if (event.startDay <= day && event.endDay >= day) {
                        dayEvents.add(event);
                    }
                }
                List groups = layout.layoutEvents(dayEvents, day);
                // The cache is shared with other threads, so each write holds its lock.
                synchronized (dayCache) {
                    dayCache.put(day, groups);
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DayEventLoadTask.class);
        }
        return null;
    }
}
