/*
 * Forwards a view's touch events to a GestureDetector whose inner listener maps single taps,
 * double taps and flings onto public no-op hooks such as onSwipeLeft and onClick. Subclasses
 * override only the hooks they need. The detector is created once per instance in the constructor.
 */
package com.zentator.qz.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener{

    private GestureDetector gestureDetector;
    private void onLongClick(){

    }
    public GestureTouchListener(Context context) {
        super();
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result lets the view consume the whole gesture, since onDown
        // answers true for the initial touch.
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 50;
        private static final int SWIPE_VELOCITY_THRESHOLD = 50;


        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event keeps the later move and up events coming; without it, no
            // tap or fling would be detected.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleClick();
            return super.onDoubleTap(e);
        }
        @Override
        public void onLongPress(MotionEvent e) {
            onLongClick();
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onClick();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                if (e1!= null && e2!= null){
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis. For example, from (100,200) to (30,210)
                // diffX is -70 and diffY is 10, so with |velocityX| above 50 this calls
                // onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Both distance (pixels) and speed (pixels per second) must exceed 50, so
                    // short or slow drags trigger nothing.
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }}
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void onClick() {
    }
    public void onDoubleClick() {
    }
}
