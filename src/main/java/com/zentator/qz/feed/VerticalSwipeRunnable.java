/*
 * Runnable for FeedGestureListener2 that moves its fragment's vertical pager back one page when
 * newPosition has not passed currentItem and no swipe was recorded, then clears the swipe flag.
 */
package com.zentator.qz.feed;

class VerticalSwipeRunnable implements Runnable{
    final FeedGestureListener2 listener;

    VerticalSwipeRunnable(FeedGestureListener2 feedGestureListener2) {
        this.listener = feedGestureListener2;
    }

    @Override
    public void run() {
        // Step back one page unless the user has already swiped
        if(listener.fragment.newPosition<=listener.fragment.currentItem){
            if(!listener.fragment.swiped){
                // With newPosition 4, currentItem 4 and no swipe, the pager animates to page 3.
                listener.fragment.verticalView.setCurrentItem(listener.fragment.newPosition-1, true);
            }
        }
        // Reset on every run, whether or not the page changed.
        listener.fragment.swiped=false;
    }
}
