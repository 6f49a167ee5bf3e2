package com.zentator.main.CustomClasses;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a server timestamp (yyyy-MM-dd HH:mm:ss) as the clock time a chat message shows.
 */
public final class TimeUtils {

    public static String formateTime(String timestamp) {
        if (timestamp == null)
            return "";
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat out = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date date = in.parse(timestamp);
            return out.format(date);
        } catch (ParseException e) {
            // a value in another form is shown as it came
            return timestamp;
        }
    }
}
