/*
 * Watches touches on AdminChatFragment's RecyclerView. On each ACTION_MOVE it calls
 * requestDisallowInterceptTouchEvent(false) on the parent, so the parent may intercept the drag
 * again. It returns false every time, so the RecyclerView still receives all events itself.
 */
package com.zentator.qz.feed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    final AdminChatFragment fragment;

    RecyclerTouchListener(AdminChatFragment adminChatFragment) {
        this.fragment = adminChatFragment;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {


        int action = e.getAction();


        switch (action) {

            case MotionEvent.ACTION_MOVE:

                rv.getParent().requestDisallowInterceptTouchEvent(false);

                break;

        }

        return false;
    }
}
