package com.zentator.main.CustomClasses;

/**
 * Number checks on text from the server or a link.
 */
public final class NumberUtils {

    /**
     * True when the text is a whole number that fits an int.
     */
    public static boolean isInteger(String s) {
        if (s == null)
            return false;
        try {
            // A leading + or - is accepted. Spaces, decimals, empty text and values beyond the int
            // range are rejected.
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
