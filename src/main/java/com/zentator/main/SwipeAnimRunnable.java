/*
 * Posted as a Runnable to start swipeToRightAnim on the tutorial image tutSwipeToLeftAnimImg. It
 * reads only MainActivity's static fields.
 */
package com.zentator.main;

class SwipeAnimRunnable implements Runnable {private final SwipeAnimationListener swipeAnimationListener;

    SwipeAnimRunnable(SwipeAnimationListener swipeAnimationListener) {
        this.swipeAnimationListener = swipeAnimationListener;
    }

    @Override
    public void run() {
        MainActivity.tutSwipeToLeftAnimImg.startAnimation(MainActivity.swipeToRightAnim);
    }
}
