/*
 * Loads the next page of notifications when the list is scrolled forward to its end. It reads the
 * activity's layout manager, compares the first visible position with the last one it recorded,
 * and calls the activity's notifications API with the current pageNum and type. The call is made
 * only when the device is connected and notificationFlag is set.
 */
package com.zentator.qz.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.CustomClasses.NetChecker;

class NotificationsScrollListener extends RecyclerView.OnScrollListener {
    final NewMessagesActivity outer;

    NotificationsScrollListener(NewMessagesActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int childCount = outer.linearLayoutManager.getChildCount();
        int itemCount = outer.linearLayoutManager.getItemCount();
        int firstVisiblePosition = outer.linearLayoutManager.findFirstVisibleItemPosition();
        int currentFirstVisiblePosition = outer.linearLayoutManager.findFirstVisibleItemPosition();
        // The end test: with 8 rows on screen, the first visible row at 12 and 20 items, 12 + 8 >=
        // 20 holds. Requiring the first visible position to exceed the recorded one limits loading
        // to forward scrolls.
        if (firstVisiblePosition + childCount >= itemCount && currentFirstVisiblePosition > outer.myLastVisiblePos && NetChecker.isConnected(outer) && outer.notificationFlag) {
            outer.paginationLoaderRel.setVisibility(View.VISIBLE);
            outer.notificatiosAPI(outer.pageNum, outer.notificationType);
        }

        // The position is recorded after every scroll event, so a load fires only on movement past
        // the previous event.
        outer.myLastVisiblePos = currentFirstVisiblePosition;
    }
}
