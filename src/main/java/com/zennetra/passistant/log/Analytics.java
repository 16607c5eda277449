/*
 * Sends exception and event hits to Google Analytics through lazily created trackers, one per
 * TrackerId, cached in a static map for the life of the process.
 */
package com.zennetra.passistant.log;

import android.content.Context;

import com.zennetra.passistant.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public final class Analytics {
    static HashMap trackers = new HashMap();

    /**
     * Synchronized so concurrent first calls create only one tracker per id; every id is built
     * from the same app_tracker configuration.
     */
    public static synchronized Tracker getTracker(Context context, TrackerId trackerId) {
        if (!trackers.containsKey(trackerId)) {
            Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
            trackers.put(trackerId, tracker);
        }

        return (Tracker) trackers.get(trackerId);
    }

    public static void logException(Exception exception, Context context, Class cls) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // The full stack trace becomes the hit description.
        exception.printStackTrace(printWriter);
        Tracker tracker = getTracker(context, TrackerId.APP_TRACKER);
        // The screen name stays set on the shared tracker, so later hits carry the last class
        // logged here.
        tracker.setScreenName(cls.getSimpleName());
        tracker.send(new HitBuilders.ExceptionBuilder().setDescription(stringWriter.toString()).build());
    }

    public static void logEvent(String action, Context context) {
        Tracker tracker = getTracker(context, TrackerId.APP_TRACKER);
        tracker.send(new HitBuilders.EventBuilder().setCategory("Event").setAction(action).build());
    }
}
