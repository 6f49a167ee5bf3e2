/*
 * Compares strings with compareToIgnoreCase for sorting. Equal-ignoring-case strings tie, so a
 * stable sort keeps their original relative order.
 */
package com.zentator.main;

import java.util.Comparator;

class NewsinFactNameComparator implements Comparator<String> {
    private final UpdateCheckCallback updateCheckCallback;

    NewsinFactNameComparator(UpdateCheckCallback updateCheckCallback) {
        this.updateCheckCallback = updateCheckCallback;
    }

    @Override
    public int compare(String t1, String t2) {
        return t1.compareToIgnoreCase(t2);
    }
}
