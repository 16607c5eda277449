/*
 * Stand-in for the system calendar provider (authority com.android.calendar, CalendarContract),
 * which a device holds and Robolectric does not. Calendars, colors, events, reminders and
 * attendees live in SQLite; instances are expanded from the events (RRULE, exceptions through
 * original_id/originalInstanceTime, cancelled ones left out) for the range asked, then queried
 * with the caller's selection. Register it with
 * Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY).
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.Time;

import com.doomonafireball.betterpickers.recurrencepicker.EventRecurrence;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarProvider extends ContentProvider {
    private static final String[] TABLES = {"calendars", "colors", "events", "reminders", "attendees"};
    private static final int INSTANCES = 10, INSTANCES_BY_DAY = 11;
    private static final String EVENT_COLUMNS = "calendar_id, title, description, eventLocation, eventColor,"
            + " eventColor_index, eventStatus, dtstart, dtend, duration, eventTimezone, allDay, rrule,"
            + " original_id, originalInstanceTime, hasAlarm, hasAttendeeData, organizer, guestsCanModify";
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < TABLES.length; i++) {
            MATCHER.addURI(CalendarContract.AUTHORITY, TABLES[i], i * 2);
            MATCHER.addURI(CalendarContract.AUTHORITY, TABLES[i] + "/#", i * 2 + 1);
        }
        MATCHER.addURI(CalendarContract.AUTHORITY, "instances/when/*/*", INSTANCES);
        MATCHER.addURI(CalendarContract.AUTHORITY, "instances/whenbyday/*/*", INSTANCES_BY_DAY);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "calendar-standin.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                        + " calendar_displayName TEXT, account_name TEXT, account_type TEXT, calendar_color INTEGER,"
                        + " calendar_access_level INTEGER DEFAULT 700, visible INTEGER DEFAULT 1,"
                        + " sync_events INTEGER DEFAULT 1, ownerAccount TEXT, calendar_timezone TEXT)");
                db.execSQL("CREATE TABLE colors (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                        + " account_type TEXT, color_type INTEGER, color_index TEXT, color INTEGER)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
                        + " title TEXT, description TEXT, eventLocation TEXT, eventColor INTEGER, eventColor_index TEXT,"
                        + " eventStatus INTEGER, dtstart INTEGER, dtend INTEGER, duration TEXT, eventTimezone TEXT,"
                        + " allDay INTEGER DEFAULT 0, rrule TEXT, original_id INTEGER, originalInstanceTime INTEGER,"
                        + " hasAlarm INTEGER DEFAULT 0, hasAttendeeData INTEGER DEFAULT 0, organizer TEXT,"
                        + " guestsCanModify INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                        + " minutes INTEGER, method INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE attendees (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                        + " attendeeName TEXT, attendeeEmail TEXT, attendeeRelationship INTEGER,"
                        + " attendeeType INTEGER, attendeeStatus INTEGER)");
                db.execSQL("CREATE TABLE instances (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                        + " begin INTEGER, end INTEGER, startDay INTEGER, endDay INTEGER, startMinute INTEGER,"
                        + " endMinute INTEGER)");
                // Events and instances read joined with their calendar, as the system provider does.
                String calendar = " ifnull(e.eventColor, c.calendar_color) AS displayColor, c.calendar_color,"
                        + " c.calendar_displayName, c.calendar_access_level, c.visible, c.ownerAccount,"
                        + " c.account_name, c.account_type FROM events e JOIN calendars c ON e.calendar_id = c._id";
                db.execSQL("CREATE VIEW view_events AS SELECT e._id AS _id, " + EVENT_COLUMNS.replaceAll("(\\w+)", "e.$1")
                        + "," + calendar);
                db.execSQL("CREATE VIEW view_instances AS SELECT i._id AS _id, i.event_id, i.begin, i.end, i.startDay,"
                        + " i.endDay, i.startMinute, i.endMinute, " + EVENT_COLUMNS.replaceAll("(\\w+)", "e.$1") + ","
                        + calendar + " JOIN instances i ON i.event_id = e._id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI in this stub, where the system calendar provider answers its
        // event, calendar, reminder and other URIs with their cursor MIME types.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == INSTANCES || match == INSTANCES_BY_DAY) {
            long begin = Long.parseLong(uri.getPathSegments().get(2));
            long end = Long.parseLong(uri.getPathSegments().get(3));
            if (match == INSTANCES_BY_DAY) {
                // Days are widened by one on each side; the day columns filter them exactly below.
                Time time = new Time();
                time.setJulianDay((int) begin - 1);
                begin = time.toMillis(true);
                time.setJulianDay((int) end + 2);
                end = time.toMillis(true);
            }
            expand(begin, end);
            if (match == INSTANCES_BY_DAY) {
                selection = "startDay <= " + uri.getPathSegments().get(3) + " AND endDay >= "
                        + uri.getPathSegments().get(2) + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
            }
            return helper.getReadableDatabase().query("view_instances", projection, selection, args, null, null, sortOrder);
        }
        String table = match == 4 || match == 5 ? "view_events" : table(uri);
        Cursor cursor = helper.getReadableDatabase().query(table, projection, where(uri, selection), args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CalendarContract.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        if (uri.getPathSegments().get(0).equals("reminders")) {
            ContentValues alarm = new ContentValues();
            alarm.put("hasAlarm", 1);
            helper.getWritableDatabase().update("events", alarm, "_id=?", new String[]{values.getAsString("event_id")});
        }
        notifyChange();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection), args);
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes event rows at once for every caller, where the system provider, for a caller
        // that is not a sync adapter, only marks an event of a synced calendar deleted and dirty
        // until its sync adapter removes it.
        if (uri.getPathSegments().get(0).equals("events")) {
            // An event takes its reminders, attendees and exceptions with it.
            Cursor ids = db.query("events", new String[]{"_id"}, where(uri, selection), args, null, null, null);
            while (ids.moveToNext()) {
                String[] id = {ids.getString(0)};
                db.delete("reminders", "event_id=?", id);
                db.delete("attendees", "event_id=?", id);
                db.delete("events", "original_id=?", id);
            }
            ids.close();
        }
        int count = db.delete(table(uri), where(uri, selection), args);
        notifyChange();
        return count;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0 || match >= TABLES.length * 2) {
            throw new IllegalArgumentException("Unknown calendar URI " + uri);
        }
        return TABLES[match / 2];
    }

    private static String where(Uri uri, String selection) {
        if (MATCHER.match(uri) % 2 == 0) {
            return selection;
        }
        String id = "_id=" + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? id : id + " AND (" + selection + ")";
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(CalendarContract.CONTENT_URI, null);
    }

    /**
     * Refills the instances table with every occurrence overlapping [begin, end).
     */
    private void expand(long begin, long end) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("instances", null, null);
        Cursor events = db.query("events", new String[]{"_id", "dtstart", "dtend", "duration", "allDay", "rrule",
                "eventStatus"}, "original_id IS NULL OR eventStatus IS NULL OR eventStatus <> "
                + CalendarContract.Events.STATUS_CANCELED, null, null, null, null);
        while (events.moveToNext()) {
            long start = events.getLong(1);
            long length = events.isNull(2) ? parseDuration(events.getString(3)) : events.getLong(2) - start;
            // Expands timed events in the device's default zone and never reads eventTimezone,
            // where the system provider expands each occurrence in the event's own time zone.
            TimeZone zone = events.getInt(4) == 1 ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
            if (events.isNull(5)) {
                addInstance(db, events.getLong(0), start, start + length, zone, begin, end);
                continue;
            }
            EventRecurrence rule = new EventRecurrence();
            rule.parse(events.getString(5));
            long until = Long.MAX_VALUE;
            if (rule.until != null) {
                Time time = new Time();
                time.parse(rule.until);
                until = time.toMillis(false);
            }
            Calendar day = Calendar.getInstance(zone);
            day.setTimeInMillis(start);
            int interval = Math.max(1, rule.interval);
            // Only FREQ, INTERVAL, COUNT, UNTIL and, for weekly rules, BYDAY shape the occurrences
            // here, where the system provider also applies rdate and exdate and the other BY parts
            // such as BYMONTHDAY, BYSETPOS and a monthly BYDAY, none of which this stub reads.
            int field = rule.freq == EventRecurrence.DAILY || rule.freq == EventRecurrence.WEEKLY ? Calendar.DAY_OF_MONTH
                    : rule.freq == EventRecurrence.MONTHLY ? Calendar.MONTH : Calendar.YEAR;
            boolean byDay = rule.freq == EventRecurrence.WEEKLY && rule.bydayCount > 0;
            int step = byDay ? 1 : rule.freq == EventRecurrence.WEEKLY ? 7 * interval : interval;
            for (int n = 0, days = 0; day.getTimeInMillis() <= until && day.getTimeInMillis() < end
                    && (rule.count == 0 || n < rule.count) && days < 10000; days++) {
                if (!byDay || (days / 7) % interval == 0 && onDay(rule, day.get(Calendar.DAY_OF_WEEK))) {
                    n++;
                    addInstance(db, events.getLong(0), day.getTimeInMillis(), day.getTimeInMillis() + length, zone,
                            begin, end);
                }
                day.add(field, step);
            }
        }
        events.close();
    }

    private static boolean onDay(EventRecurrence rule, int calendarDay) {
        for (int i = 0; i < rule.bydayCount; i++) {
            if (EventRecurrence.day2CalendarDay(rule.byday[i]) == calendarDay) {
                return true;
            }
        }
        return false;
    }

    private static void addInstance(SQLiteDatabase db, long eventId, long start, long stop, TimeZone zone,
                                    long begin, long end) {
        if (start >= end || stop < begin || (stop == begin && stop > start)) {
            return;
        }
        // An occurrence replaced by an exception event (edited or cancelled) is left out.
        Cursor exception = db.query("events", new String[]{"_id"}, "original_id=? AND originalInstanceTime=?",
                new String[]{String.valueOf(eventId), String.valueOf(start)}, null, null, null);
        boolean replaced = exception.moveToFirst();
        exception.close();
        if (replaced) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        values.put("begin", start);
        values.put("end", stop);
        long offset = zone.getOffset(start) / 1000;
        values.put("startDay", Time.getJulianDay(start, offset));
        values.put("startMinute", (int) (((start + offset * 1000) % 86400000L + 86400000L) % 86400000L / 60000));
        offset = zone.getOffset(stop) / 1000;
        int endDay = Time.getJulianDay(stop, offset);
        int endMinute = (int) (((stop + offset * 1000) % 86400000L + 86400000L) % 86400000L / 60000);
        // An occurrence ending at midnight ends at minute 1440 of the day before.
        if (endMinute == 0 && stop > start) {
            endDay--;
            endMinute = 1440;
        }
        values.put("endDay", endDay);
        values.put("endMinute", endMinute);
        db.insert("instances", null, values);
    }

    /**
     * Length in ms of an RFC 5545 duration such as P1D, PT1H30M or P3600S.
     */
    private static long parseDuration(String duration) {
        long millis = 0;
        long number = 0;
        for (char c : (duration == null ? "" : duration).toCharArray()) {
            if (Character.isDigit(c)) {
                number = number * 10 + (c - '0');
                continue;
            }
            int unit = "WDHMS".indexOf(c);
            if (unit >= 0) {
                millis += number * new long[]{604800000L, 86400000L, 3600000L, 60000L, 1000L}[unit];
            }
            number = 0;
        }
        return millis;
    }
}
