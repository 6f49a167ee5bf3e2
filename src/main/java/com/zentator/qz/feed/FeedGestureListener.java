/*
 * Turns gestures on the feed pager into actions on the shared GridClickFragment. Each vertical
 * swipe steps the pager at most one page, based on the fragment's newPosition, currentItem and
 * swiped fields as they stand when the delayed check runs.
 */
package com.zentator.qz.feed;

import android.content.Context;
import android.content.Intent;

import com.zentator.qz.Activity.AddinFactActivity;
import com.zentator.qz.listeners.GestureTouchListener;

/**
 * Handles taps and swipes on the feed pager.
 */
class FeedGestureListener extends GestureTouchListener{
    final GridClickFragment gridClickFragment;
    FeedGestureListener(GridClickFragment gridClickFragment,Context ctx){
        super(ctx);
        this.gridClickFragment = gridClickFragment;
    }
    @Override
    public void onClick() {
        super.onClick();
        if(gridClickFragment.addfactFlag){
            // A null or empty access token counts as logged out and shows the login popup instead.
            if (gridClickFragment.sharedPreference.getAccessToken() != null && !gridClickFragment.sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                Intent intent = new Intent(gridClickFragment.getActivity(), AddinFactActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                gridClickFragment.startActivity(intent);
            } else {
                gridClickFragment.loginPopUp("Login to add inFact");
            }
        }
    }

    @Override
    public void onDoubleClick() {
        super.onDoubleClick();
        // While itemsSetFlag is false a double tap does nothing.
        if(gridClickFragment.itemsSetFlag)
            gridClickFragment.pagerAdapter.setLike(gridClickFragment.currentItem);

    }

    @Override
    public void onSwipeDown() {
        if(gridClickFragment.verticalView.getCurrentItem()>0){
            // Runs only past the first page. For example, with newPosition and currentItem both 3,
            // the pager moves to 2. swiped is cleared either way, so it suppresses a single step
            // only.
            gridClickFragment.verticalView.postDelayed(() -> {
                if (gridClickFragment.newPosition<=gridClickFragment.currentItem && !gridClickFragment.swiped){
                    gridClickFragment.verticalView.setCurrentItem(gridClickFragment.newPosition - 1, true);
                }
                gridClickFragment.swiped = false;
            }, 20);
        }
    }

    @Override
    public void onSwipeUp() {
        // No page bound is checked here; with newPosition and currentItem both 3 the pager is
        // asked for page 4.
        gridClickFragment.verticalView.postDelayed(() -> {
            if (gridClickFragment.newPosition>=gridClickFragment.currentItem && !gridClickFragment.swiped) {
                gridClickFragment.verticalView.setCurrentItem(gridClickFragment.newPosition + 1, true);
            }
            gridClickFragment.swiped = false;
        }, 20);
    }
}
