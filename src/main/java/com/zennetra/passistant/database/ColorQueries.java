package com.zennetra.passistant.database;

import android.database.Cursor;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries on the system calendar: its colours and calendars.
 */
public class ColorQueries {
    /** Projection on CalendarContract.Colors; column 1 is the colour. */
    public static final String[] COLOR_PROJECTION = { CalendarContract.Colors._ID, CalendarContract.Colors.COLOR,
            CalendarContract.Colors.COLOR_KEY };
    public static final String[] PROJECTION = COLOR_PROJECTION;
    /** Projection on CalendarContract.Calendars: id, name, account, colour, account type, access level. */
    public static final String[] CALENDARS_PROJECTION = { CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_COLOR, CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL };

    private Integer[] colors;

    private ColorQueries(Integer[] colors) {
        this.colors = colors;
    }

    /** Reads every row of a COLOR_PROJECTION cursor (a null cursor gives no colours). */
    public static ColorQueries fromCursor(Cursor cursor) {
        List<Integer> colors = new ArrayList<Integer>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                colors.add(cursor.getInt(1));
            } while (cursor.moveToNext());
        }
        return new ColorQueries(colors.toArray(new Integer[colors.size()]));
    }

    public Integer[] getColors() {
        return colors;
    }
}
