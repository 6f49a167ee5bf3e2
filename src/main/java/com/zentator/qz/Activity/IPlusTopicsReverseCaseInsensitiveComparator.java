/*
 * Orders strings alphabetically without regard to letter case.
 */
package com.zentator.qz.Activity;

import java.util.Comparator;

class IPlusTopicsReverseCaseInsensitiveComparator implements Comparator<String> {

    IPlusTopicsReverseCaseInsensitiveComparator(IPlusTopicsActivity iPlusTopicsActivity) {

    }

    @Override
    public int compare(String o1, String o2) {
        // "apple" against "Banana" gives a negative result, so "apple" sorts first.
        return o1.compareToIgnoreCase(o2);
    }
}
