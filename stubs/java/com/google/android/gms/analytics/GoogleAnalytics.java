package com.google.android.gms.analytics;

import android.content.Context;

/*
 * Stand-in for Google Analytics for Android (play-services-analytics), which no registry serves:
 * a hit recorder. Trackers keep their fields and the hits sent to them in memory; nothing leaves
 * the device.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /**
     * Unlike the library, this stub ignores the context.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
