package com.zentator.main.CustomClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A pager whose pages move up and down: touch events reach the ViewPager logic with X and Y
 * swapped, and a page transformer turns the horizontal page offset into a vertical one.
 */
public class VerticalViewPagerNew extends CustomViewPager2 {

    /**
     * This stays null if the reflection in postInitViewPager fails. setScrollDurationFactor then
     * does nothing.
     */
    private ScrollerCustomDuration mScroller = null;

    public VerticalViewPagerNew(Context context) {
        // init runs after super, so ViewPager's fields already exist when they are replaced.
        super(context);
        init();
    }

    public VerticalViewPagerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // true makes ViewPager draw pages last to first, so where pages overlap the earlier page
        // is drawn on top.
        setPageTransformer(true, new VerticalPageTransformer());
        // The over-scroll glow would be drawn at the sides, so it is turned off.
        setOverScrollMode(OVER_SCROLL_NEVER);
        postInitViewPager();
    }

    // Puts a scroller with an adjustable duration in place of ViewPager's own.
    private void postInitViewPager() {
        try {
            // Depends on ViewPager's private names mScroller and sInterpolator. If either is
            // missing, the exception is printed and the default scroller stays in use.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // ViewPager's own interpolator is reused, so only the duration changes.
            mScroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Multiplies the duration of each page-change animation; 2 makes it twice as slow.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        if (mScroller != null) {
            mScroller.setScrollDurationFactor(scrollFactor);
        }
    }

    // Swaps the X and Y coordinates of the event, scaled to the view's size.
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Positions are mapped as proportions of the view. On a 1080×1920 view, a touch at (540,
        // 480) becomes (270, 960).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        // setLocation changes the event in place, so the swapped event is the same object the
        // caller passed in.
        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The children still get the event as it was.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unlike onInterceptTouchEvent, this leaves the event swapped after the call.
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * To the views around it (the main screen's pager) this pager scrolls up and down, not
     * sideways, so a sideways drag over a card is left to them.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Vertical scrolling is ViewPager's horizontal answer, because paging runs along the
        // swapped axis. On the last page, downward (1) returns false.
        return super.canScrollHorizontally(direction);
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // position is -1 for the page above, 0 for the page shown and 1 for the page below,
            // with fractions in between while dragging.
            if (position < -1) {
                // This page is way off-screen above.
                view.setAlpha(0);
            } else if (position <= 1) {
                view.setAlpha(1);
                // Counteract the default slide transition.
                view.setTranslationX(view.getWidth() * -position);
                // Set Y position to swipe in from top.
                float yPosition = position * view.getHeight();
                // Example: at position 0.5, a 1920 px tall page sits 960 px down.
                view.setTranslationY(yPosition);
            } else {
                // This page is way off-screen below.
                view.setAlpha(0);
            }
        }
    }

    private static class ScrollerCustomDuration extends Scroller {

        private double mScrollFactor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setScrollDurationFactor(double scrollFactor) {
            mScrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: a factor of 2 turns a 250 ms scroll into 500 ms. The cast drops fractions
            // of a millisecond.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}
