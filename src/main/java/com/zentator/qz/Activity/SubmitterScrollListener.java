/*
 * Loads more items when the submitter profile list is scrolled forward to its end. It picks the
 * request from whichever tab flag is set: featured, then liked, then bookmarked. Each request gets
 * the activity's current page_no. Loading also needs readmoreFlag set and a non-null profileId.
 */
package com.zentator.qz.Activity;

import androidx.recyclerview.widget.RecyclerView;

class SubmitterScrollListener extends RecyclerView.OnScrollListener {
    final Submitter_Activity outer;

    SubmitterScrollListener(Submitter_Activity activity) {
        this.outer = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int childCount = outer.recyclerLayoutmanager.getChildCount();
        int itemCount = outer.recyclerLayoutmanager.getItemCount();
        int firstVisiblePosition = outer.recyclerLayoutmanager.findFirstVisibleItemPosition();
        int currentFirstVisiblePosition = outer.recyclerLayoutmanager.findFirstVisibleItemPosition();
        // For example, 10 rows on screen, the first visible at 30 and 40 items gives 30 + 10 >=
        // 40, the end of the list. The position must also have moved past the one recorded at the
        // previous scroll event.
        if (firstVisiblePosition + childCount >= itemCount && currentFirstVisiblePosition > outer.myLastVisiblePos && outer.readmoreFlag && outer.profileId != null) {
            // The featured tab is checked first. If no tab flag is set, nothing is requested.
            if (outer.isFeaturedTab) {
                outer.callProfileAPI(outer.profileId, outer.page_no, outer.lastfact_id, "false");
            } else if (outer.isLikedTab) {
                outer.calllikesAPI(outer.apiRestService, outer.page_no);
            } else if (outer.isBookmarkedTab) {
                outer.callBookmarksApi(outer.apiRestService, outer.page_no);
            }
        }

        // Recorded after every scroll event, so only forward movement past the previous event can
        // trigger a load.
        outer.myLastVisiblePos = currentFirstVisiblePosition;
    }
}
