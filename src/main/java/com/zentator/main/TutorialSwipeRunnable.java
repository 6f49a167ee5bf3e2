/*
 * Posted as a Runnable to start MainActivity's tut_swipe_rightAnim on tutAnimImg. It reads only
 * static fields.
 */
package com.zentator.main;

class TutorialSwipeRunnable implements Runnable { private final SwipeHandAnimListener swipeHandAnimListener;

    TutorialSwipeRunnable(SwipeHandAnimListener swipeHandAnimListener) {
        this.swipeHandAnimListener = swipeHandAnimListener;
    }

    @Override
    public void run() {
        MainActivity.tutAnimImg.startAnimation(MainActivity.tut_swipe_rightAnim);
    }
}
