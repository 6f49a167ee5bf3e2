package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for Google Analytics' Tracker (see GoogleAnalytics): keeps its fields (the screen name
 * under "&cd", the tracking id under "&tid") and records each hit sent, with those fields added,
 * in memory. getSentHits() is the stand-in's own: it hands a test the recorded hits.
 */
public class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public synchronized void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public synchronized String get(String key) {
        return fields.get(key);
    }

    /** Records a hit, such as one made by a HitBuilders builder's build(). */
    public synchronized void send(Map<String, String> params) {
        // The library dispatches hits to Google Analytics; this stub only keeps them.
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        sentHits.add(Collections.unmodifiableMap(hit));
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    /** Stand-in only: the hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
