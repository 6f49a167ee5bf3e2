/*
 * Orders strings ignoring case, so "hi" and "HI" compare equal and Collections.sort, being stable,
 * leaves their order unchanged.
 */
package com.zentator.main;

import java.util.Comparator;

class LearninFactSortComparator implements Comparator<String> {
    private final UpdateCheckCallback updateCheckCallback;

    LearninFactSortComparator(UpdateCheckCallback updateCheckCallback) {
        this.updateCheckCallback = updateCheckCallback;
    }

    @Override
    public int compare(String t1, String t2) {
        return t1.compareToIgnoreCase(t2);
    }
}
