/*
 * Both touch entry points of the ViewPager are gated on one flag: while it is off, the pager never
 * intercepts a drag from its children nor handles one itself.
 */
package com.zentator.main.CustomClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setPagingEnabled(false)); pages can still be
 * changed from code.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts true, so a pager inflated from a layout swipes until told otherwise.
     */
    private boolean enabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return enabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return enabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
