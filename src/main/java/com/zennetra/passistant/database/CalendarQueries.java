package com.zennetra.passistant.database;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.doomonafireball.betterpickers.recurrencepicker.EventRecurrence;
import com.zennetra.passistant.content.ContactEntry;
import com.zennetra.passistant.content.ContentRecord;
import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.content.Reminder;
import com.zennetra.passistant.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Queries on the system calendar: its colours and calendars, and its events, read into and
 * written from an EditableContent: id is the event id, instanceStart the start of the
 * occurrence being edited, accessLevel the calendar's access level, reminderList the reminders and
 * attendees maps attendee id to ContactEntry.
 */
public class CalendarQueries {
    /** Projection on CalendarContract.Colors; column 1 is the colour. */
    public static final String[] COLOR_PROJECTION = { CalendarContract.Colors._ID, CalendarContract.Colors.COLOR,
            CalendarContract.Colors.COLOR_KEY };
    /** Projection on CalendarContract.Calendars: id, name, account, colour, account type, access level. */
    public static final String[] CALENDARS_PROJECTION = { CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_COLOR, CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL };

    /**
     * queryEvent reads these columns by position, so adding or reordering one means shifting every
     * index used there.
     */
    private static final String[] EVENT_PROJECTION = { Events._ID, Events.CALENDAR_ID, Events.TITLE,
            Events.DESCRIPTION, Events.EVENT_LOCATION, Events.DTSTART, Events.DTEND, Events.DURATION, Events.ALL_DAY,
            Events.RRULE, Events.DISPLAY_COLOR, Events.CALENDAR_ACCESS_LEVEL, Events.ORGANIZER, Events.OWNER_ACCOUNT,
            Events.GUESTS_CAN_MODIFY, Events.EVENT_TIMEZONE, Events.CALENDAR_DISPLAY_NAME };

    /**
     * Only the private constructor sets the colours, and only the public one sets the context, so
     * query and save methods need an instance built with a context.
     */
    private Integer[] colors;
    private Context context;

    public CalendarQueries(Context context) {
        this.context = context;
    }

    private CalendarQueries(Integer[] colors) {
        this.colors = colors;
    }

    /** Reads every row of a COLOR_PROJECTION cursor (a null cursor gives no colours). */
    public static CalendarQueries fromCursor(Cursor cursor) {
        List<Integer> colors = new ArrayList<Integer>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Column 1 of COLOR_PROJECTION is the colour itself.
                colors.add(cursor.getInt(1));
            } while (cursor.moveToNext());
        }
        return new CalendarQueries(colors.toArray(new Integer[colors.size()]));
    }

    public Integer[] getColors() {
        return colors;
    }

    /**
     * The event with its reminders and attendees, or null when there is none with that id.
     */
    public EditableContent queryEvent(String eventId) {
        ContentResolver resolver = context.getContentResolver();
        // The id must be numeric, or Long.parseLong throws NumberFormatException.
        Cursor cursor = resolver.query(ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(eventId)),
                EVENT_PROJECTION, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        EditableContent event = new EditableContent();
        event.reset();
        event.setId(cursor.getLong(0));
        event.setCalendarId(cursor.getLong(1));
        event.setTitle(cursor.getString(2));
        event.setDescription(cursor.getString(3));
        event.setEventLocation(cursor.getString(4));
        event.setStart(cursor.getLong(5));
        // The instance start begins as the event's own start; editing a later occurrence needs it
        // set to that occurrence's start.
        event.setInstanceStart(cursor.getLong(5));
        // A repeating event keeps its length as a duration instead of an end.
        event.setEnd(cursor.isNull(6) ? cursor.getLong(5) + durationMillis(cursor.getString(7)) : cursor.getLong(6));
        event.setAllDay(cursor.getInt(8) == 1);
        event.setRecurrenceRule(cursor.getString(9));
        event.setColor(cursor.getInt(10));
        event.setAccessLevel(cursor.getInt(11));
        // An event with no organizer, or whose organizer is the calendar's owner account, counts
        // as organized by the user.
        event.setOrganizer(cursor.getString(12) == null || cursor.getString(12).equals(cursor.getString(13)));
        event.setModifiableByGuests(cursor.getInt(14) == 1);
        event.setTimeZone(cursor.getString(15));
        event.setCalendarName(cursor.getString(16));
        cursor.close();

        ArrayList reminders = new ArrayList();
        // Reminders come back sorted by minutes, smallest first.
        cursor = resolver.query(Reminders.CONTENT_URI, new String[]{Reminders.MINUTES, Reminders.METHOD},
                Reminders.EVENT_ID + "=?", new String[]{eventId}, Reminders.MINUTES + " ASC");
        while (cursor.moveToNext()) {
            reminders.add(new Reminder(cursor.getInt(0), cursor.getInt(1)));
        }
        cursor.close();
        event.setReminderList(reminders);

        cursor = resolver.query(Attendees.CONTENT_URI, new String[]{Attendees._ID, Attendees.ATTENDEE_NAME,
                Attendees.ATTENDEE_EMAIL}, Attendees.EVENT_ID + "=?", new String[]{eventId}, null);
        while (cursor.moveToNext()) {
            event.getAttendees().put(cursor.getLong(0), new ContactEntry(cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return event;
    }

    /**
     * Whether the user may change the event: its calendar allows contributors, and the user
     * organizes it or its guests may modify it.
     */
    public static boolean isEditable(ContentRecord event) {
        return event != null && event.getAccessLevel() >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR
                && (event.isOrganizer() || event.isModifiableByGuests());
    }

    /**
     * Writes the event to the calendar: a new event (no id) is inserted. For an existing repeating
     * event, which 1 changes only the occurrence starting at timestamp, 2 that occurrence and the
     * ones after it, 3 all of them; a single event is always updated as a whole. The reminders
     * are written anew. Returns whether a row was written.
     */
    public boolean saveEvent(EditableContent event, ContentRecord original, int which) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = toValues(event);
        // Counted before anything is written, because endSeries shortens the series and the count
        // must still see the occurrences it had.
        boolean repeating = original != null && !TextUtils.isEmpty(original.getRecurrenceRule());
        // Only "this and following" needs the count; for the first occurrence it is 0, so that
        // case falls through to updating the whole series.
        int before = repeating && which == 2 ? occurrencesBefore(original, event.getInstanceStart()) : 0;
        boolean written;
        // Both a new event and a missing original give an insert, and the event takes the new
        // row's id.
        if (event.getId() <= 0 || original == null) {
            event.setId(ContentUris.parseId(resolver.insert(Events.CONTENT_URI, values)));
            written = true;
        } else if (repeating && which == 1) {
            // An exception event replaces the one occurrence.
            values.put(Events.ORIGINAL_ID, event.getId());
            // The exception needs its own DTEND and no rule or duration, since a non-repeating row
            // is given by start and end.
            values.put(Events.ORIGINAL_INSTANCE_TIME, event.getInstanceStart());
            values.putNull(Events.RRULE);
            values.putNull(Events.DURATION);
            values.put(Events.DTEND, event.getEnd());
            // The in-memory event is kept consistent with the row just written.
            event.setRecurrenceRule(null);
            event.setId(ContentUris.parseId(resolver.insert(Events.CONTENT_URI, values)));
            written = true;
        } else if (before > 0) {
            // The series ends before this occurrence and a new one starts with it; a counted rule
            // keeps only the occurrences the series had left.
            EventRecurrence rule = new EventRecurrence();
            rule.parse(event.getRecurrenceRule());
            if (rule.count > 0) {
                // A rule of COUNT=10 edited at its fourth occurrence has 3 before it, so the new
                // series gets COUNT=7. A rule ending with UNTIL is kept as it is.
                rule.count -= before;
                event.setRecurrenceRule(rule.toString());
                values.put(Events.RRULE, event.getRecurrenceRule());
            }
            // The old series is cut before the new one is inserted from this occurrence onward.
            endSeries(original, event.getInstanceStart());
            event.setId(ContentUris.parseId(resolver.insert(Events.CONTENT_URI, values)));
            written = true;
        } else {
            // Reached for a single event, for "all", and for "this and following" at the first
            // occurrence; the whole row is updated.
            written = resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, event.getId()), values, null, null) > 0;
        }
        // Uses the id set above, so after an insert the new row gets the reminders and the old
        // series keeps its own. Reminders are rewritten even when no row was written.
        resolver.delete(Reminders.CONTENT_URI, Reminders.EVENT_ID + "=?", new String[]{String.valueOf(event.getId())});
        for (Object item : event.getReminderList()) {
            ContentValues reminder = new ContentValues();
            reminder.put(Reminders.EVENT_ID, event.getId());
            reminder.put(Reminders.MINUTES, ((Reminder) item).minutes);
            reminder.put(Reminders.METHOD, ((Reminder) item).method);
            resolver.insert(Reminders.CONTENT_URI, reminder);
        }
        return written;
    }

    /**
     * How many occurrences of the series start before the given one, those an exception event
     * replaced included.
     */
    int occurrencesBefore(ContentRecord series, long occurrenceStart) {
        // Both queries share these arguments: the series id and the occurrence start as an
        // exclusive upper bound.
        String[] args = {String.valueOf(series.getId()), String.valueOf(occurrenceStart)};
        // The instance range runs from 0 to the occurrence start. The BEGIN filter leaves out the
        // occurrence itself.
        Cursor instances = context.getContentResolver().query(Instances.CONTENT_URI.buildUpon().appendPath("0")
                .appendPath(String.valueOf(occurrenceStart)).build(), new String[]{Instances.BEGIN},
                Instances.EVENT_ID + "=? AND " + Instances.BEGIN + "<?", args, null);
        // Occurrences replaced by exception events are listed under the exception's id, so they
        // are counted here by their original instance time.
        Cursor exceptions = context.getContentResolver().query(Events.CONTENT_URI, new String[]{Events._ID},
                Events.ORIGINAL_ID + "=? AND " + Events.ORIGINAL_INSTANCE_TIME + "<?", args, null);
        int count = instances.getCount() + exceptions.getCount();
        instances.close();
        exceptions.close();
        return count;
    }

    /**
     * Ends a repeating event just before the given occurrence.
     */
    void endSeries(ContentRecord series, long occurrenceStart) {
        EventRecurrence rule = new EventRecurrence();
        rule.parse(series.getRecurrenceRule());
        Time until = new Time(Time.TIMEZONE_UTC);
        // UNTIL is one second before the occurrence, in UTC, so that occurrence and the ones after
        // it drop out of the series.
        until.set(occurrenceStart - 1000);
        rule.until = until.format2445();
        // A rule holds either COUNT or UNTIL, never both, so the count is cleared.
        rule.count = 0;
        ContentValues values = new ContentValues();
        values.put(Events.RRULE, rule.toString());
        context.getContentResolver().update(ContentUris.withAppendedId(Events.CONTENT_URI, series.getId()), values, null, null);
    }

    private ContentValues toValues(EditableContent event) {
        ContentValues values = new ContentValues();
        // Without a calendar the default one is used; its id must parse as a number.
        values.put(Events.CALENDAR_ID, event.getCalendarId() > 0 ? event.getCalendarId() : Long.parseLong(AppUtils.getDefaultCalendarId(context)));
        values.put(Events.TITLE, event.getTitle());
        values.put(Events.DESCRIPTION, event.getDescription());
        values.put(Events.EVENT_LOCATION, event.getEventLocation());
        values.put(Events.ALL_DAY, event.isAllDay() ? 1 : 0);
        long start = event.getStart();
        long end = event.getEnd();
        if (event.isAllDay()) {
            // All-day events run from UTC midnight of their first day to UTC midnight after the last.
            start = utcMidnight(start);
            // The end is at least one day after the start, so an all-day event whose end falls on
            // its start day still spans that one day.
            end = Math.max(utcMidnight(end), start + DateUtils.DAY_IN_MILLIS);
        }
        values.put(Events.DTSTART, start);
        // All-day rows are kept in UTC; timed rows are kept in the device's current zone.
        values.put(Events.EVENT_TIMEZONE, event.isAllDay() ? Time.TIMEZONE_UTC : TimeZone.getDefault().getID());
        values.put(Events.RRULE, event.getRecurrenceRule());
        if (TextUtils.isEmpty(event.getRecurrenceRule())) {
            values.put(Events.DTEND, end);
            values.putNull(Events.DURATION);
        } else {
            values.putNull(Events.DTEND);
            // The duration is stored in whole seconds. For example, 1 h 30 min gives "P5400S"; any
            // leftover milliseconds are dropped.
            values.put(Events.DURATION, "P" + (end - start) / 1000 + "S");
        }
        // Without a chosen colour the column is left out, so an update keeps the stored colour.
        if (event.hasColor()) {
            values.put(Events.EVENT_COLOR, event.getColor());
        }
        // The alarm flag follows whether any reminders are saved with the event.
        values.put(Events.HAS_ALARM, event.getReminderList().isEmpty() ? 0 : 1);
        return values;
    }

    /**
     * Takes the local calendar date of the time and returns UTC midnight of that same date. For
     * example, 23:30 local time on the 5th gives 00:00 UTC on the 5th.
     */
    private static long utcMidnight(long localTime) {
        Time time = new Time();
        time.set(localTime);
        Time midnight = new Time(Time.TIMEZONE_UTC);
        midnight.set(time.monthDay, time.month, time.year);
        return midnight.toMillis(true);
    }

    /**
     * Length in ms of an RFC 5545 duration such as P3600S, PT1H30M or P1D.
     */
    private static long durationMillis(String duration) {
        long millis = 0;
        long number = 0;
        // Digits accumulate until a unit letter multiplies them in. P, T and a minus sign are
        // skipped, and M always means minutes. For example, "PT1H30M" gives 3600000 + 1800000 =
        // 5400000 ms. A null duration gives 0.
        for (char c : (duration == null ? "" : duration).toCharArray()) {
            int unit = "WDHMS".indexOf(c);
            if (Character.isDigit(c)) {
                number = number * 10 + c - '0';
            } else if (unit >= 0) {
                millis += number * new long[]{604800L, 86400L, 3600L, 60L, 1L}[unit] * 1000L;
                number = 0;
            }
        }
        return millis;
    }
}
