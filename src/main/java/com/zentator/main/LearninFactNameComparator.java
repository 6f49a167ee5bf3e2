/*
 * Orders strings case-insensitively for Collections.sort. "EN" and "en" tie, and because that sort
 * is stable they keep their input order.
 */
package com.zentator.main;

import java.util.Comparator;

class LearninFactNameComparator implements Comparator<String> {
    private final UpdateCheckCallback updateCheckCallback;

    LearninFactNameComparator(UpdateCheckCallback updateCheckCallback) {
        this.updateCheckCallback = updateCheckCallback;
    }

    @Override
    public int compare(String t1, String t2) {
        return t1.compareToIgnoreCase(t2);
    }
}
