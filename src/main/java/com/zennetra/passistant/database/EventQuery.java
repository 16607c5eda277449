package com.zennetra.passistant.database;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Instances;

import com.zennetra.passistant.content.EventInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the occurrences of the system calendar's events by Julian day, from the calendars the
 * calendar settings switch on ("calendar_id_<id>", on by default).
 */
public final class EventQuery {
    /**
     * query reads these columns by position, so their order must match the indexes there.
     */
    private static final String[] PROJECTION = {Instances.EVENT_ID, Instances.TITLE, Instances.EVENT_LOCATION,
            Instances.ALL_DAY, Instances.DISPLAY_COLOR, Instances.BEGIN, Instances.END, Instances.START_DAY,
            Instances.END_DAY, Instances.START_MINUTE, Instances.END_MINUTE, Instances._ID};
    private final Context context;

    public EventQuery(Context context) {
        this.context = context;
    }

    /**
     * Occurrences with a time of day that overlap the days fromDay to toDay, earliest first.
     */
    public List<EventInstance> queryEvents(int fromDay, int toDay) {
        return query(fromDay, toDay, "0");
    }

    /**
     * All-day occurrences that overlap the days fromDay to toDay.
     */
    public List<EventInstance> queryAllDayEvents(int fromDay, int toDay) {
        return query(fromDay, toDay, "1");
    }

    /**
     * Sorts the events by start and places them on a minute scale that starts at firstDay, for
     * the overlap tests of DayEventLayout; days after lastDay are cut off.
     */
    public void processEvents(List<EventInstance> events, int firstDay, int lastDay) {
        // The sort uses EventInstance's own ordering.
        Collections.sort(events);
        for (EventInstance event : events) {
            // For example, with firstDay 100, an occurrence on day 101 at minute 90 starts at 1440
            // + 90 = 1530. An occurrence that starts before firstDay gets a negative start.
            event.absoluteStart = (event.startDay - firstDay) * 1440L + event.startMinute;
            // The end is capped at the end of lastDay; for three days this is 3 × 1440 = 4320.
            event.absoluteEnd = Math.min((event.endDay - firstDay) * 1440L + event.endMinute, (lastDay - firstDay + 1) * 1440L);
        }
    }

    private List<EventInstance> query(int fromDay, int toDay, String allDay) {
        List<EventInstance> events = new ArrayList<EventInstance>();
        List<String> args = new ArrayList<String>();
        args.add(allDay);
        StringBuilder selection = new StringBuilder(Instances.ALL_DAY + "=?");
        // With no calendar cursor, no occurrences are returned.
        Cursor calendars = context.getContentResolver().query(Calendars.CONTENT_URI, new String[]{Calendars._ID}, null, null, null);
        if (calendars == null) {
            return events;
        }
        while (calendars.moveToNext()) {
            // A calendar without a stored setting is shown. Each calendar that is switched off
            // adds its own exclusion.
            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("calendar_id_" + calendars.getLong(0), true)) {
                selection.append(" AND " + Instances.CALENDAR_ID + "<>?");
                args.add(calendars.getString(0));
            }
        }
        calendars.close();
        // fromDay and toDay are Julian days, both included.
        Cursor cursor = context.getContentResolver().query(Instances.CONTENT_BY_DAY_URI.buildUpon()
                .appendPath(String.valueOf(fromDay)).appendPath(String.valueOf(toDay)).build(), PROJECTION,
                selection.toString(), args.toArray(new String[args.size()]), Instances.BEGIN + " ASC");
        while (cursor.moveToNext()) {
            EventInstance event = new EventInstance();
            event.eventId = cursor.getLong(0);
            event.title = cursor.getString(1);
            event.location = cursor.getString(2);
            event.allDay = cursor.getInt(3) == 1;
            event.color = cursor.getInt(4);
            event.startMillis = cursor.getLong(5);
            event.endMillis = cursor.getLong(6);
            event.startDay = cursor.getInt(7);
            event.endDay = cursor.getInt(8);
            event.startMinute = cursor.getInt(9);
            event.endMinute = cursor.getInt(10);
            event.id = cursor.getLong(11);
            events.add(event);
        }
        cursor.close();
        processEvents(events, fromDay, toDay);
        return events;
    }
}
