/*
 * Holds the one scheduled firing of an alarm as calendar fields (year, zero-based month, day,
 * hour, minute) in the alarm_records table, keyed by the alarm's id. The Calendar constructor
 * captures a time, and getAlarmTime turns the fields back into a Calendar in the default time
 * zone. addRecord deletes before it inserts, so each alarm keeps a single row.
 */
package com.zennetra.passistant.content.alarm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The next occurrence of an alarm. Its id is the alarm's id; month is zero based as in Calendar.
 */
public final class AlarmRecord {
    public static final Uri CONTENT_URI = Uri.parse("content://com.zennetra.passistant.alarms/alarm_records");
    /**
     * The Cursor constructor reads by these positions.
     */
    static final String[] QUERY_COLUMNS = {"_id", "year", "month", "day", "hour", "minute"};

    public long id;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    public AlarmRecord(long alarmId, Calendar time) {
        id = alarmId;
        year = time.get(Calendar.YEAR);
        month = time.get(Calendar.MONTH);
        day = time.get(Calendar.DAY_OF_MONTH);
        hour = time.get(Calendar.HOUR_OF_DAY);
        minute = time.get(Calendar.MINUTE);
    }

    AlarmRecord(Cursor cursor) {
        id = cursor.getLong(0);
        year = cursor.getInt(1);
        month = cursor.getInt(2);
        day = cursor.getInt(3);
        hour = cursor.getInt(4);
        minute = cursor.getInt(5);
    }

    public Calendar getAlarmTime() {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are set to zero, so the result is exact to the minute; the
        // fields are taken in the default time zone of Calendar.getInstance.
        calendar.set(year, month, day, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static List<AlarmRecord> queryAlarms(ContentResolver resolver, String selection, String[] selectionArgs) {
        List<AlarmRecord> records = new ArrayList<AlarmRecord>();
        // Sorted by date, then time, so the earliest firing comes first; a null selection returns
        // every record.
        Cursor cursor = resolver.query(CONTENT_URI, QUERY_COLUMNS, selection, selectionArgs, "year, month, day, hour, minute");
        try {
            while (cursor.moveToNext()) {
                records.add(new AlarmRecord(cursor));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /** Stores the record, replacing an earlier occurrence of the same alarm. */
    public static AlarmRecord addRecord(ContentResolver resolver, AlarmRecord record) {
        // _id is the primary key, so without this delete a second insert for the same alarm would
        // be rejected.
        deleteRecord(resolver, record.id);
        ContentValues values = new ContentValues();
        values.put("_id", record.id);
        values.put("year", record.year);
        values.put("month", record.month);
        values.put("day", record.day);
        values.put("hour", record.hour);
        values.put("minute", record.minute);
        resolver.insert(CONTENT_URI, values);
        return record;
    }

    public static void deleteRecord(ContentResolver resolver, long alarmId) {
        resolver.delete(CONTENT_URI, "_id=?", new String[]{String.valueOf(alarmId)});
    }
}
