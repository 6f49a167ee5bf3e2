/*
 * Hides the soft keyboard when the user touches a list in TopicsFragment. Intercepting returns
 * false, so scrolling and item clicks still reach the RecyclerView. This listener only asks the
 * InputMethodManager to hide the keyboard.
 */
package com.zentator.qz.feed;

import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class HideKeyboardTouchListener implements RecyclerView.OnItemTouchListener {
    final TopicsFragment fragment;
    final InputMethodManager imm;

    HideKeyboardTouchListener(TopicsFragment fragment, InputMethodManager imm)
    {
        this.fragment = fragment;
        this.imm = imm;
    }
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        // Acting only on ACTION_DOWN sends one hide request per gesture rather than one for every
        // move event.
        if (imm != null && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
