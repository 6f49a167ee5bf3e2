/*
 * Turns touches on a RecyclerView into item clicks. onInterceptTouchEvent finds the child under
 * the touch and feeds the event to a GestureDetector whose TapGestureListener reports true only on
 * a single tap's up event. On that event it calls OnItemClickListener with the child view and its
 * adapter position.
 */
package com.zentator.main.CustomClasses;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener mListener;
    GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }


    public void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
        this.mGestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    /**
     * Always returns false, so the RecyclerView still handles scrolling and flings itself and this
     * listener only observes.
     */
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View findChildViewUnder = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Short-circuit order matters: the detector sees the event only when a child lies under
        // the touch and a listener is set. Touches on empty space never reach it.
        if (!(findChildViewUnder == null || this.mListener == null || !this.mGestureDetector.onTouchEvent(motionEvent))) {
            // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) if the view's adapter
            // position is not known at that moment.
            this.mListener.onItemClick(findChildViewUnder, recyclerView.getChildAdapterPosition(findChildViewUnder));
        }
        return false;
    }
}
