/*
 * Plays the video whose link comes in the "videourl" extra, inside a YouTubeVideoFragment placed
 * in a full-screen layout that rotates with the sensor. The close bar is hidden in landscape and
 * shown in portrait. A swipe listener on the main layout and the close button give ways to leave.
 * Analytics screen tracking is set up, and the tutorial API is called with a fixed key.
 */
package com.zentator.qz.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.Tracker;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.main.CustomClasses.GoogleAnalytics.AnalyticsApplication;
import com.zentator.main.CustomClasses.TutorialApi;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.feed.YouTubeVideoFragment;

public class VideoActivity extends FragmentActivity {
    private String videourl = "";
    /**
     * Read in onConfigurationChanged, so it must be assigned in onCreate before any rotation
     * reaches this activity.
     */
    private RelativeLayout closeRel;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Only landscape and portrait are handled; any other orientation value leaves the close
        // bar as it is.
        switch(orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
                closeRel.setVisibility(View.GONE);


                break;
            case Configuration.ORIENTATION_PORTRAIT:
                closeRel.setVisibility(View.VISIBLE);

                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        // Follows the device sensor in all four rotations, which is what triggers the close-bar
        // changes above.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);



        RelativeLayout youtubevideo = findViewById(R.id.youtubevideoRel);
         closeRel=findViewById(R.id.closeRel);
        LinearLayout closeVideoLinear=findViewById(R.id.closeVideoLinear);
        LinearLayout videoMainLinear =findViewById(R.id.videoMainLinear);
        AppPreferences sharedPreference;
        sharedPreference = new AppPreferences(VideoActivity.this);
        // Any exception here is swallowed, for example a ClassCastException if the application is
        // not an AnalyticsApplication, so the video still opens without tracking.
        try {
            Tracker mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.enableAutoActivityTracking(true);
            mTracker.enableExceptionReporting(true);
            mTracker.setScreenName("VideoPage");
        }catch (Exception e ){}



        Intent intent = getIntent();

        // The "" default is kept when the extra is missing, so the equalsIgnoreCase check below
        // never runs on null.
        if (intent.getStringExtra("videourl") != null) {

            videourl = intent.getStringExtra("videourl");

        }

        // With no link, no fragment is added, but the video container is still made visible below.
        if (!videourl.equalsIgnoreCase("")) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The tag lets the fragment manager find this fragment later as "YOUTUBE_FRAGMENT".
            ft.replace(R.id.youtubeFrame, YouTubeVideoFragment.newInstance(videourl), "YOUTUBE_FRAGMENT");
            ft.commit();
        }

        youtubevideo.setVisibility(View.VISIBLE);

        closeVideoLinear.setOnClickListener(view -> finish());

        // The listener gets this activity both as its context and as its host activity.
        videoMainLinear.setOnTouchListener(new VideoSwipeListener(this,this));



        TutorialApi tutorialApi = new TutorialApi();
        // Sends the "read_news_video" key through the tutorial API, using the preferences created
        // above.
        tutorialApi.ReadUserTutorialApi(sharedPreference,"read_news_video");
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Called for each of four font family names on every resume.
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
    }
}
