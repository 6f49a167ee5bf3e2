/*
 * When run, starts a five-second swipe-up tutorial countdown that ticks every two seconds.
 */
package com.zentator.main;

final class StartSwipeUpTimer implements Runnable {

     @Override
     public void run() {
          new SwipeUpCountDownTimer(this, 5000, 2000).start();
     }
}
