package com.zentator.main.CustomClasses;

import com.zentator.qz.data.AppUtils;

/**
 * Formats a server timestamp (yyyy-MM-dd HH:mm:ss) as the clock time a chat message shows.
 */
public final class TimeUtils {

    public static String formateTime(String timestamp) {
        // If no time comes back, the raw timestamp is shown, and a null timestamp becomes an empty
        // string.
        String time = AppUtils.getTimeFromTimestamp(timestamp);
        // a value in another form is shown as it came
        return time != null ? time : (timestamp == null ? "" : timestamp);
    }
}
