package com.zennetra.passistant;

import com.android.server.content.SyncStatusService;
import android.content.ComponentName;
import android.os.SystemClock;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProvider;
import com.android.providers.media.MediaProvider;

import com.zennetra.passistant.notification.StopwatchService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Registers what a device would hold and the app needs from stubs/ (system services, content
 * providers, local servers), for the start command and the tests. Each issue that adds a
 * stand-in which must be registered adds it here.
 */
public final class StandIns {
    private StandIns() {
    }

    public static void register() {
        SyncStatusService.register();
        // A device's clock reads today's date; the framework's (android.text.format.Time) starts
        // at 1970 under Robolectric otherwise.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The system binds the app's own stopwatch service for the activities that ask for it.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), StopwatchService.class),
                Robolectric.setupService(StopwatchService.class).onBind(null));
    }
}
