/*
 * Closes the video screen on an upward swipe, after the base gesture listener has handled the
 * swipe.
 */
package com.zentator.qz.Activity;

import android.content.Context;

import com.zentator.main.R;
import com.zentator.qz.listeners.GestureTouchListener;

class VideoSwipeListener extends GestureTouchListener {
     final VideoActivity videoActivity;
     VideoSwipeListener(VideoActivity activity, Context context) {
          super(context);
          videoActivity = activity;
     }

     @Override
     public void onSwipeUp() {
          super.onSwipeUp();
          videoActivity.finish();
          // Called right after finish(), so the closing uses the swipe-up animation instead of the
          // default transition.
          videoActivity.overridePendingTransition(R.anim.no_anim, R.anim.swipe_up_close_anim);
     }
}
