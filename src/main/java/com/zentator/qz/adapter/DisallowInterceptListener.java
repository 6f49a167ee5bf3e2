/*
 * Stops a RecyclerView from holding on to drag gestures: on each move event it lets the parent
 * view intercept again, and it never intercepts anything itself.
 */
package com.zentator.qz.adapter;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

class DisallowInterceptListener implements RecyclerView.OnItemTouchListener{
    final CommentsAdapter2.ViewHolder viewHolder;
    final CommentsAdapter2 adapter;

    DisallowInterceptListener(CommentsAdapter2.ViewHolder viewHolder, CommentsAdapter2 adapter) {
        this.viewHolder =viewHolder;
        this.adapter=adapter;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            rv.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false means RecyclerView never routes events to onTouchEvent below, so that
        // method and onRequestDisallowInterceptTouchEvent can stay empty.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }
}
