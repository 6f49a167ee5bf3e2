/*
 * Touch listener for AddinFactActivity views. Returning true marks each event handled, so the
 * view's own onTouchEvent is skipped.
 */
package com.zentator.qz.Activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final AddinFactActivity owner;

    ConsumeTouchListener(AddinFactActivity addinFactActivity) {
        owner = addinFactActivity;
    }

    // Consumes every touch event
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
