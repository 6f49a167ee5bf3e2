package com.google.android.youtube.player;

import android.content.Context;

/*
 * Stand-in for the YouTube Player API's YouTubeApiServiceUtil (see YouTubePlayer): the stand-in
 * player needs no YouTube app on the device, so the service is always available.
 */
public final class YouTubeApiServiceUtil {
    private YouTubeApiServiceUtil() {
    }

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SUCCESS;
    }
}
