package com.zennetra.passistant.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import com.zennetra.passistant.content.ContentRecord;

/**
 * Date and time texts. formatDate, formatDate + " " + formatTime and formatDateTime give texts
 * that parseDateTime reads back.
 */
public final class TimeUtils {
    /**
     * formatDate, formatDateTime and parseDateTime all use this pattern, so they must match for
     * texts to read back.
     */
    private static final String DATE = "EEE, d MMM yyyy";

    private static String timePattern(Context context) {
        // Reading and writing both follow the current 12/24-hour setting.
        return AppUtils.is24HourFormat(context) ? "HH:mm" : "h:mm a";
    }

    private static String format(String pattern, long millis, Context context) {
        // A new formatter is created on each call, because SimpleDateFormat instances are not
        // thread-safe to share.
        return new SimpleDateFormat(pattern, AppUtils.getLocale(context)).format(new Date(millis));
    }

    /** The default time zone's current offset from GMT in seconds, as Time.getJulianDay takes it. */
    public static long getGmtOffset(Context context) {
        // The offset is taken at this moment, including any daylight saving now in force. GMT+2
        // gives 7200.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    /** The local time hour:minute on the given julian day. */
    public static Calendar toCalendar(Context context, long julianDay, int hour, int minute) {
        Time day = new Time();
        day.setJulianDay((int) julianDay);
        Calendar calendar = Calendar.getInstance();
        // This is local midnight of the day, so seconds and milliseconds stay 0.
        calendar.setTimeInMillis(day.toMillis(true));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        // Calendar is lenient, so minutes past 59 roll over; hour 0 with minute 570 gives 09:30.
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    /** The end of an event record (ms); less the record's getStart, its start, it gives its length. */
    public static long getRecordEnd(ContentRecord record) {
        return record.getEnd();
    }

    /** The date of a date picker (month counted from 0). */
    public static String formatDate(int year, int month, int day, Context context) {
        // GregorianCalendar counts months from 0, like the picker.
        return formatDate(new GregorianCalendar(year, month, day).getTimeInMillis(), context);
    }

    public static String formatDate(long millis, Context context) {
        return format(DATE, millis, context);
    }

    public static String formatTime(int hour, int minute, Context context) {
        // The date is fixed and only the time part is formatted.
        return formatTime(new GregorianCalendar(2000, 0, 1, hour, minute).getTimeInMillis(), context);
    }

    public static String formatTime(long millis, Context context) {
        return format(timePattern(context), millis, context);
    }

    public static String formatDateTime(long millis, Context context) {
        return format(DATE + " " + timePattern(context), millis, context);
    }

    public static String formatShortDateTime(long millis, Context context) {
        return format("d MMM " + timePattern(context), millis, context);
    }

    public static String formatDateShort(long millis, Context context) {
        return format("d MMM yyyy", millis, context);
    }

    /** Hours, minutes and seconds as "h:mm:ss", the text the duration pickers split on ':'. */
    public static String formatHms(int hours, int minutes, int seconds) {
        // Locale.US keeps the digits ASCII, so splitting on ':' and parsing work in any locale.
        return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
    }

    public static String formatDuration(long millis) {
        // Hours do not wrap; 90,000,000 ms gives "25:00:00".
        return formatHms((int) (millis / 3600000L), (int) (millis / 60000L % 60), (int) (millis / 1000L % 60));
    }

    /** A stopwatch time such as "05:12" or "1:05:12". */
    public static CharSequence formatElapsed(long millis) {
        // 312,000 ms gives "05:12".
        return DateUtils.formatElapsedTime(millis / 1000L);
    }

    /**
     * Reads a text of formatDate, optionally followed by " " and formatTime; 0 when it is
     * neither.
     */
    public static long parseDateTime(String text, Context context) {
        Locale locale = AppUtils.getLocale(context);
        // The longer pattern is tried first, because the date pattern alone would also match the
        // start of a date-and-time text.
        Date date = new SimpleDateFormat(DATE + " " + timePattern(context), locale).parse(text, new ParsePosition(0));
        if (date == null) {
            // Parsing with a ParsePosition ignores trailing text, so a time written in the other
            // clock format is dropped rather than rejected.
            date = new SimpleDateFormat(DATE, locale).parse(text, new ParsePosition(0));
        }
        // 0 means no match, which is indistinguishable from the epoch.
        return date == null ? 0 : date.getTime();
    }
}
