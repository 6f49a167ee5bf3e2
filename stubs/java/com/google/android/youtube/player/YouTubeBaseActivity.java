package com.google.android.youtube.player;

import android.app.Activity;

/*
 * Stand-in for the YouTube Player API's YouTubeBaseActivity (see YouTubePlayer): the activity a
 * YouTubePlayerView lives in. The stand-in player needs nothing from it, so it is a plain Activity.
 */
public class YouTubeBaseActivity extends Activity {
}
