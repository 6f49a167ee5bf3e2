/*
 * RecyclerView item touch listener that never consumes events; on each move it asks the
 * RecyclerView's parent to resume intercepting touches, so an enclosing scrolling view can take
 * over a drag.
 */
package com.zentator.qz.adapter;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class TouchInterceptListener implements RecyclerView.OnItemTouchListener {
    final CommentsAdapter.ViewHolder holder;
    final CommentsAdapter commentsAdapter;


    TouchInterceptListener(CommentsAdapter.ViewHolder holder, CommentsAdapter commentsAdapter) {
        this.holder = holder;

        this.commentsAdapter = commentsAdapter;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                rv.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning false leaves every event to the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
