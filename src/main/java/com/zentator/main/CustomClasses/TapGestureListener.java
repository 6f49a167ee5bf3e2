/*
 * Tap detector for RecyclerItemClickListener's GestureDetector.
 */
package com.zentator.main.CustomClasses;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerItemClickListener owner;

    TapGestureListener(RecyclerItemClickListener recyclerItemClickListener) {
        owner = recyclerItemClickListener;
    }

    /**
     * Returning true makes the detector's onTouchEvent report true on a tap's up event, which
     * triggers the item click.
     */
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }

}
