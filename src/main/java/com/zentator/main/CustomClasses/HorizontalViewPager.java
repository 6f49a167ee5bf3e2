package com.zentator.main.CustomClasses;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A side-swiping image pager that sits inside a card of the vertical feed pager. It pages with
 * horizontal drags and leaves the vertical ones to the feed.
 */
public class HorizontalViewPager extends ViewPager {

    public HorizontalViewPager(Context context) {
        super(context);
    }

    /**
     * This is the constructor LayoutInflater uses. Horizontal paging comes from ViewPager's touch
     * handling, which does not rely on canScrollHorizontally.
     */
    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The vertical feed pager checks its children with X and Y swapped, so a vertical drag over
     * this pager would be asked about as a horizontal one, and the feed would not move. Reporting
     * no horizontal scroll to such checks keeps vertical drags with the feed; this pager's own
     * paging does not use this check.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // Always false, even when there are pages on either side.
        return false;
    }
}
