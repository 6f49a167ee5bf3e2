/*
 * When a swipe animation ends, replays it 10 ms later as long as the fragment tagged READ_FRAGMENT
 * exists and is visible. Otherwise it tells MainActivity to dismiss the swipe hand animation.
 */
package com.zentator.main;

import android.os.Handler;
import android.view.animation.Animation;

import com.zentator.qz.feed.ReadPageFragment;

final class SwipeAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A missing fragment and a hidden one both lead to dismissSwipeHandAnim.
        ReadPageFragment readPageFragment = (ReadPageFragment) MainActivity.fragmentManager.findFragmentByTag("READ_FRAGMENT");
        if (readPageFragment != null) {
            if (readPageFragment.isVisible()) {
                new Handler().postDelayed(new SwipeAnimRunnable(SwipeAnimationListener.this), 10);
            } else {
                MainActivity.dismissSwipeHandAnim();
            }
        } else MainActivity.dismissSwipeHandAnim();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
