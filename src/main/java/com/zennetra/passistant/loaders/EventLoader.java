/*
 * Runs one query for every all-day event in the day range, then, for each day, picks out the
 * events that cover it and stores that list in the shared cache under a lock. If anything throws,
 * the exception is logged; a failed query leaves every day of the range without an entry.
 */
package com.zennetra.passistant.loaders;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.database.EventQuery;
import com.zennetra.passistant.log.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the day header adapter's cache in the background: the all-day events of each day from
 * startDay up to (not including) endDay.
 */
public final class EventLoader extends AsyncTask<Void, Void, Void> {
    private final Context context;
    /**
     * Other threads read this array as well, so every put happens while holding its own monitor;
     * any reader must synchronize on the same object.
     */
    private final SparseArray eventCache;
    private final int startDay;
    private final int endDay;

    public EventLoader(Context context, SparseArray eventCache, int startDay, int endDay) {
        this.context = context;
        this.eventCache = eventCache;
        this.startDay = startDay;
        this.endDay = endDay;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            List<EventInstance> events = new EventQuery(context).queryAllDayEvents(startDay, endDay);
            // endDay is exclusive, so startDay equal to endDay stores nothing.
            for (int day = startDay; day < endDay; day++) {
                List<EventInstance> dayEvents = new ArrayList<EventInstance>();
                for (EventInstance event : events) {
                    // Both bounds are inclusive: an event spanning days 10 to 12 lands in the
                    // lists of days 10, 11 and 12.
                    if (event.startDay <= day && event.endDay >= day) {
                        dayEvents.add(event);
                    }
                }
                synchronized (eventCache) {
                    eventCache.put(day, dayEvents);
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, EventLoader.class);
        }
        return null;
    }
}
