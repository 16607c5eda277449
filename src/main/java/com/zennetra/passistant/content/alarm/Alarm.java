/*
 * Models one user alarm and moves it between three forms: a row of the alarms table behind
 * CONTENT_URI, a Parcel, and a computed next firing time. createContentValues and the Cursor
 * constructor both rely on the QUERY_COLUMNS order. The static helpers insert, update, delete and
 * look up rows through a ContentResolver. addAlarm writes the new row id back into the object, so
 * later updateAlarm calls match it by _id.
 */
package com.zennetra.passistant.content.alarm;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * An alarm the user set: a time of day, the days it repeats on, a label and whether it is on.
 */
public final class Alarm implements Parcelable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.zennetra.passistant.alarms/alarms");
    /**
     * The Cursor constructor reads by these positions: 0 id, 1 hour, 2 minutes, 3 day bits, 4
     * enabled, 5 label; a cursor with another projection misreads the fields.
     */
    public static final String[] QUERY_COLUMNS = {"_id", "hour", "minutes", "days_of_week", "enabled", "label"};

    /**
     * -1 marks an alarm not stored yet; createContentValues then leaves _id out, so the database
     * assigns one.
     */
    public long id = -1;
    public boolean enabled = true;
    public int hour;
    public int minutes;
    public DaysOfWeek daysOfWeek;
    public String label;

    public Alarm(int hour, int minutes, String label, DaysOfWeek daysOfWeek) {
        this.hour = hour;
        this.minutes = minutes;
        this.label = label;
        this.daysOfWeek = daysOfWeek;
    }

    public Alarm(Cursor cursor) {
        this(cursor.getInt(1), cursor.getInt(2), cursor.getString(5), new DaysOfWeek(cursor.getInt(3)));
        id = cursor.getLong(0);
        enabled = cursor.getInt(4) == 1;
    }

    /** The first time at or after now, on a repeat day if the alarm repeats, when it goes off. */
    public Calendar getNextAlarmTime(Calendar now) {
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minutes);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // after() is strict, so a time equal to now moves to tomorrow and the result is always
        // later than now.
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Adds the days to the next repeat day. Example: now Monday 08:00, alarm 07:00 repeating
        // on Wednesday only; the line above gives Tuesday 07:00, Tuesday is index 2, Wednesday bit
        // 3 is the next set bit, so one day is added, giving Wednesday 07:00.
        next.add(Calendar.DAY_OF_YEAR, daysOfWeek.getDaysToNextAlarm(next));
        return next;
    }

    static ContentValues createContentValues(Alarm alarm) {
        ContentValues values = new ContentValues();
        // An alarm that had an id (one brought back by undo) is stored under it again.
        if (alarm.id != -1) {
            values.put("_id", alarm.id);
        }
        values.put("hour", alarm.hour);
        values.put("minutes", alarm.minutes);
        values.put("days_of_week", alarm.daysOfWeek.bitSet);
        values.put("enabled", alarm.enabled ? 1 : 0);
        values.put("label", alarm.label);
        return values;
    }

    public static Alarm addAlarm(ContentResolver resolver, Alarm alarm) {
        // parseId takes the trailing number of the uri returned by AlarmProvider.insert, which is
        // the new row id.
        alarm.id = ContentUris.parseId(resolver.insert(CONTENT_URI, createContentValues(alarm)));
        return alarm;
    }

    public static boolean updateAlarm(ContentResolver resolver, Alarm alarm) {
        // True only when exactly one row changed; an alarm still at id -1 matches no row and gives
        // false.
        return resolver.update(CONTENT_URI, createContentValues(alarm), "_id=?",
                new String[]{String.valueOf(alarm.id)}) == 1;
    }

    public static boolean deleteAlarm(ContentResolver resolver, long id) {
        return resolver.delete(CONTENT_URI, "_id=?", new String[]{String.valueOf(id)}) == 1;
    }

    /** The stored alarm with this id, or null when there is none. */
    public static Alarm findById(ContentResolver resolver, long id) {
        Cursor cursor = resolver.query(CONTENT_URI, QUERY_COLUMNS, "_id=?", new String[]{String.valueOf(id)}, null);
        try {
            return cursor.moveToFirst() ? new Alarm(cursor) : null;
        } finally {
            // The finally closes the cursor even when the Cursor constructor throws.
            cursor.close();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match createFromParcel: id, enabled, hour, minutes, day bits,
        // label.
        parcel.writeLong(id);
        parcel.writeInt(enabled ? 1 : 0);
        parcel.writeInt(hour);
        parcel.writeInt(minutes);
        parcel.writeInt(daysOfWeek.bitSet);
        parcel.writeString(label);
    }

    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel parcel) {
            long id = parcel.readLong();
            boolean enabled = parcel.readInt() == 1;
            // Java evaluates arguments left to right, so the three readInt calls give hour,
            // minutes and day bits in that order; the label is read after them, as it was written
            // last.
            Alarm alarm = new Alarm(parcel.readInt(), parcel.readInt(), null, new DaysOfWeek(parcel.readInt()));
            alarm.label = parcel.readString();
            alarm.id = id;
            alarm.enabled = enabled;
            return alarm;
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
}
