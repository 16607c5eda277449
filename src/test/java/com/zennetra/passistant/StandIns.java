package com.zennetra.passistant;

import standin.device.GoogleSignIn;
import standin.device.SyncManager;
import standin.device.SyncStatusService;
import android.content.ComponentName;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProvider;
import com.android.providers.media.MediaProvider;
import com.zennetra.passistant.sync.GoogleTasksServer;
import com.zennetra.passistant.sync.TrelloServer;

import com.zennetra.passistant.notification.StopwatchService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.TimeZone;

/**
 * Registers what a device would hold and the app needs from stubs/ (system services, content
 * providers, local servers), for the start command and the tests. Each issue that adds a
 * stand-in which must be registered adds it here.
 */
public final class StandIns {
    /** The servers of the last registration; the tests add what another device would. */
    public static TrelloServer trello;
    public static GoogleTasksServer google;

    private StandIns() {
    }

    public static void register() {
        // A thread of an earlier start that asked for a provider after Robolectric's reset had it
        // made on that start's data: a new start makes its own.
        java.util.Map<String, android.content.ContentProvider> providers = org.robolectric.util.ReflectionHelpers
                .getStaticField(org.robolectric.shadows.ShadowContentResolver.class, "providers");
        // Only providers made for the current application stay in Robolectric's shared map.
        // Removing through values() removes the map entries themselves.
        providers.values().removeIf(provider -> provider.getContext() != RuntimeEnvironment.getApplication());
        SyncStatusService.register();
        SyncManager.clear();
        // each start is a new process of the app: the sync service makes its adapter anew
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zennetra.passistant.sync.SyncService.class, "syncAdapter", null);
        // A device's clock reads today's date; the framework's (android.text.format.Time) starts
        // at 1970 under Robolectric otherwise.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The tests run at midday whatever the hour (the app reads the JVM's clock, which
        // Robolectric leaves alone): the zone is the one where it is now 12:xx. StartApp keeps the
        // machine's own.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + String.format("%+d", System.currentTimeMillis() / 3600000L % 24 - 12)));
        // These are registered after the stale entries are dropped, so the calendar and media
        // authorities resolve to providers of this start.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Trello's and Google Tasks' web APIs: servers on 127.0.0.1 the sync settings point at,
        // fresh for each start
        try {
            // Both servers are assigned together, so a non-null trello means the google of the
            // same earlier call is still running as well.
            if (trello != null) {
                trello.stop();
                google.stop();
            }
            trello = new TrelloServer();
            google = new GoogleTasksServer();
        } catch (IOException e) {
            // register declares no checked exception, so a server that cannot start fails the
            // caller outright.
            throw new IllegalStateException(e);
        }
        // This must come after the servers exist, since the URLs are theirs. commit writes
        // synchronously, so the first sync reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("trello_base_url", trello.base).putString("gtasks_base_url", google.base).commit();
        // Signs in with the token of the Google Tasks server just made.
        GoogleSignIn.signIn(RuntimeEnvironment.getApplication(), google.token);
        // The system binds the app's own stopwatch service for the activities that ask for it.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), StopwatchService.class),
                Robolectric.setupService(StopwatchService.class).onBind(null));
    }
}
