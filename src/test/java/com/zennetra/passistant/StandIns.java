package com.zennetra.passistant;

import android.os.SystemClock;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProvider;

import org.robolectric.Robolectric;

/**
 * Registers what a device would hold and the app needs from stubs/ (for example system content
 * providers or local servers), for the start command and the tests. Each issue that adds a
 * stand-in which must be registered adds it here.
 */
public final class StandIns {
    private StandIns() {
    }

    public static void register() {
        // A device's clock reads today's date; the framework's (android.text.format.Time) starts
        // at 1970 under Robolectric otherwise.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    }
}
