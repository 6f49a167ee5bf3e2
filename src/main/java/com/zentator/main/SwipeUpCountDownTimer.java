/*
 * Shows the swipe-up tutorial image and restarts its animation on each tick, then hides the image
 * when the countdown ends.
 */
package com.zentator.main;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SwipeUpCountDownTimer extends CountDownTimer {
     private final StartSwipeUpTimer starter;

     SwipeUpCountDownTimer(StartSwipeUpTimer starter, long millisInFuture, long countDownInterval) {
          super(millisInFuture, countDownInterval);
          this.starter = starter;
     }

     @Override
     public void onTick(long millisUntilFinished) {
          MainActivity.tutAnimImgUP.setVisibility(View.VISIBLE);

          Animation myFadeInAnimation = AnimationUtils.loadAnimation(MainActivity.activity, R.anim.swipe_up_anim);
          MainActivity.tutAnimImgUP.startAnimation(myFadeInAnimation);

          // Only ticks with at most 2990 ms left schedule a hide 1400 ms later. For the 5000 ms
          // timer that StartSwipeUpTimer starts, the first tick near 5000 ms does not schedule
          // one.
          if (millisUntilFinished <= 2990) {
               new Handler().postDelayed(new HideSwipeUpRunnable(this), 1400);
          }
     }

     @Override
     public void onFinish() {
          MainActivity.tutAnimImgUP.setVisibility(View.GONE);
     }
}
