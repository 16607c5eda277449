/*
 * Stand-in for Google Play services Analytics (com.google.android.gms.analytics), which no Maven
 * registry serves. Only the members the app calls; hits are logged locally and sent nowhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured by the given xml resource (R.xml.app_tracker). */
    public Tracker newTracker(int configResId) {
        // The config resource is never read.
        return new Tracker(configResId);
    }
}
