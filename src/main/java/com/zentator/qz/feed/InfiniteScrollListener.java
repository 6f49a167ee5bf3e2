package com.zentator.qz.feed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages the profile grid: when a downward scroll reaches the last loaded item and the server said
 * there is more (read), the next page of the active tab is requested. apicallSuccessFlag is false
 * while a tab request is in flight, so no second request starts before it returns.
 */
class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    final ProfileFragment fragment;

    InfiniteScrollListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a downward scroll can reach the end. The layout manager is null until a tab's first
        // page has built one.
        if (dy > 0 && fragment.recyclerLayoutmanager != null) {
            fragment.visibleItemCount = fragment.recyclerLayoutmanager.getChildCount();
            fragment.totalItemCount = fragment.recyclerLayoutmanager.getItemCount();
            fragment.pastVisiblesItems = fragment.recyclerLayoutmanager.findFirstVisibleItemPosition();
            if (fragment.loading && fragment.read && fragment.apicallSuccessFlag) {
                // For example, with 6 rows on screen starting at position 14 and 20 items loaded,
                // 6 + 14 >= 20, so the next page is requested.
                if (fragment.visibleItemCount + fragment.pastVisiblesItems >= fragment.totalItemCount) {
                    fragment.loading = false;
                    // Only the active tab's list is paged.
                    if (fragment.isPendingFlag) {
                        fragment.callPendingFactsAPI(fragment.page_no);
                    } else if (fragment.isLikedFlag) {
                        fragment.calllikesAPI(fragment.apiRestService, fragment.page_no);
                    } else if (fragment.isFeaturedFlag) {
                        // Featured paging also sends lastfact_id along with page_no.
                        fragment.callFeaturedAPI(fragment.apiRestService, fragment.page_no, fragment.lastfact_id);
                    } else if (fragment.isBookmarkedFlag) {
                        fragment.callBookMarksAPI(fragment.apiRestService, fragment.page_no);
                    }
                    // loading is true again as soon as the request is started. Further requests
                    // are held off by apicallSuccessFlag.
                    fragment.loading = true;
                }
            }
        }
    }
}
