/*
 * Turns gestures on the trend pager into pager actions for TrendFragment. A double tap likes the
 * current item once the feed has loaded. Swipes move the vertical view after a 20 ms delay, using
 * the fragment's position fields and its swiped flag.
 */
package com.zentator.qz.feed;

import android.content.Context;

import com.zentator.qz.listeners.GestureTouchListener;

class FeedGestureListener2 extends GestureTouchListener {
    final TrendFragment fragment;

    FeedGestureListener2(TrendFragment fragment, Context ctx)
    {
        super(ctx);
        this.fragment = fragment;
    }

    @Override
    public void onDoubleClick() {
        super.onDoubleClick();
        if(fragment.apicompletedFlag == true) {
            fragment.pagerAdapter.setLike(fragment.newPosition);
        }
    }

    @Override
    public void onSwipeDown() {
        if (fragment.verticalView.getCurrentItem() > 0) {
            fragment.verticalView.postDelayed(new VerticalSwipeRunnable(this), 20);
        }
    }

    @Override
    public void onSwipeUp() {
        fragment.verticalView.postDelayed(() -> {
            // Advances only if the page listener has not already moved the pager for this gesture.
            // Swiped is cleared either way so the next swipe starts fresh.
            if(fragment.newPosition >= fragment.currentItem && !fragment.swiped)
            {
                fragment.verticalView.setCurrentItem(fragment.newPosition + 1, true);
            }
            fragment.swiped = false;
        }, 20);
    }
}
