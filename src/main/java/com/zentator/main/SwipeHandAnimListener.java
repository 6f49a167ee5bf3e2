/*
 * When the swipe-hand animation ends, this posts TutorialSwipeRunnable after 10 ms if the read
 * page fragment is showing. Otherwise, whether that fragment is missing or hidden, MainActivity
 * dismisses the swipe-hand animation.
 */
package com.zentator.main;

import android.os.Handler;
import android.view.animation.Animation;

import com.zentator.qz.feed.ReadPageFragment;

final class SwipeHandAnimListener implements Animation.AnimationListener {
     @Override
     public void onAnimationStart(Animation animation) {
     }

     @Override
     public void onAnimationEnd(Animation animation) {
          ReadPageFragment rf = (ReadPageFragment) MainActivity.fragmentManager.findFragmentByTag("READ_FRAGMENT");
          if (rf != null) {
               if (rf.isVisible()) {
                    new Handler().postDelayed(new TutorialSwipeRunnable(this), 10);
               } else {
                    MainActivity.dismissSwipeHandAnim();
               }
          } else {
               MainActivity.dismissSwipeHandAnim();
          }
     }

     @Override
     public void onAnimationRepeat(Animation animation) {
     }
}
