/*
 * The timestamp is parsed in the default locale and time zone, and its age in milliseconds is
 * matched against fixed bands; counts inside a band are truncated toward zero.
 */
package com.zentator.main.CustomClasses;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a server timestamp (yyyy-MM-dd HH:mm:ss) into how long ago it was: "just now",
 * "5 minutes ago", "yesterday", "3 days ago", or the date for anything older than a week.
 */
public final class RelativeTime {

    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String showtime(String timestamp) {
        if (timestamp == null)
            return "";
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(timestamp);
        } catch (ParseException e) {
            // Text that does not parse is shown unchanged.
            return timestamp;
        }
        // A time in the future gives a negative diff, which falls into the first band and reads
        // "just now".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < 2 * MINUTE) {
            return "a minute ago";
        } else if (diff < HOUR) {
            // Integer division truncates: 150,000 ms is 2 minutes and reads "2 minutes ago", and
            // 3,599,999 ms reads "59 minutes ago".
            return diff / MINUTE + " minutes ago";
        } else if (diff < 2 * HOUR) {
            return "an hour ago";
        } else if (diff < DAY) {
            return diff / HOUR + " hours ago";
        } else if (diff < 2 * DAY) {
            return "yesterday";
        } else if (diff < 7 * DAY) {
            // Covers two days up to just under seven, so an age of 5.9 days reads "5 days ago".
            return diff / DAY + " days ago";
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
    }
}
