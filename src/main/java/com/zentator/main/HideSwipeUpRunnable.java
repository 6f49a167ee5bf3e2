/*
 * Hides the swipe-up tutorial image when run; SwipeUpCountDownTimer posts it with a delay after a
 * late tick.
 */
package com.zentator.main;

import android.view.View;

class HideSwipeUpRunnable implements Runnable {
     private final SwipeUpCountDownTimer swipeUpTimer;

     HideSwipeUpRunnable(SwipeUpCountDownTimer swipeUpTimer) {
          this.swipeUpTimer = swipeUpTimer;
     }

     @Override
     public void run() {
          MainActivity.tutAnimImgUP.setVisibility(View.GONE);
     }
}
