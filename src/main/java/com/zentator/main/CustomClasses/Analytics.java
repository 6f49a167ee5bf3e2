package com.zentator.main.CustomClasses;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records share and read-more clicks on facts as analytics event hits, kept in memory.
 */
public class Analytics {
    /**
     * Static, so hits from every caller collect in one list for the life of the process. Every
     * read and write locks on the list itself.
     */
    private static final List<Map<String, String>> hits = new ArrayList<>();

    /**
     * One event hit: category "ShareClick", the click type ("share", "read_more") as its action
     * and the fact id as its label, with the device id as client id and the user id. The access
     * token is a credential and is not put into the hit.
     */
    public static void shareClick(String type, String factId, String phoneId, String accessToken, String userId) {
        Map<String, String> hit = new HitBuilders.EventBuilder()
                .setCategory("ShareClick")
                .setAction(type)
                .setLabel(factId)
                .set("&cid", phoneId)
                .set("&uid", userId)
                .build();
        synchronized (hits) {
            hits.add(hit);
        }
    }

    /**
     * The hits recorded so far, oldest first.
     */
    public static List<Map<String, String>> getHits() {
        synchronized (hits) {
            // Returns a copy, so the caller can iterate it without holding the lock while new hits
            // are added.
            return new ArrayList<>(hits);
        }
    }
}
