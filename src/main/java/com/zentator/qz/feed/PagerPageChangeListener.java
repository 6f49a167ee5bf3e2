/*
 * Keeps TrendFragment's position state and the shared notifiers in step with the vertical pager.
 * For each selected page it starts playback if the item has a non-empty video and marks the page
 * as swiped for FeedGestureListener2. It then records the item, position and URL, and publishes
 * the item's author, URL, id and bookmark flag through four singletons.
 */
package com.zentator.qz.feed;

import com.zentator.main.CustomClasses.CustomViewPager2;
import com.zentator.qz.notifiers.BookmarkChangeNotifier;
import com.zentator.qz.notifiers.FactIdNotifier;
import com.zentator.qz.notifiers.IdNotifier;
import com.zentator.qz.notifiers.UrlAndFactIdNotifier;

class PagerPageChangeListener implements CustomViewPager2.OnPageChangeListener {
    final TrendFragment fragment;

    PagerPageChangeListener(TrendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(fragment.newsFeedMainHolder.getFeed().get(position).getVideo() != null && !fragment.newsFeedMainHolder.getFeed().get(position).getVideo().equalsIgnoreCase("")) {
            fragment.pagerAdapter.setVideoAndPlay(position);
        }
        // Tells the delayed swipe-up runnable that the pager already moved, so that runnable skips
        // its own advance and only clears the flag.
        fragment.swiped = true;
        fragment.currentFeedTrend = fragment.newsFeedMainHolder.getFeed().get(position);
        // currentItem steps by one toward position instead of jumping to it. For example,
        // currentItem 2 with position 5 becomes 3.
        if(position > fragment.currentItem)
            fragment.currentItem = fragment.currentItem + 1;
        else if(position < fragment.currentItem)
            fragment.currentItem = fragment.currentItem - 1;

        fragment.newPosition = position;

        fragment.url = fragment.newsFeedMainHolder.getFeed().get(position).getUrl();
        IdNotifier.getInstance().addItem(fragment.newsFeedMainHolder.getFeed().get(position).getAdded_by());
        UrlAndFactIdNotifier.getInstance().addURLItem(fragment.url);
        FactIdNotifier.getInstance().addItem(fragment.newsFeedMainHolder.getFeed().get(position).getId());
        BookmarkChangeNotifier.getInstance().addBookmarkData(fragment.newsFeedMainHolder.getFeed().get(position).isBookmarked());

    }
}
