/*
 * Lets a RecyclerView's touch events toggle the soft keyboard through the given
 * InputMethodManager, while leaving every touch to the list's own handling.
 */
package com.zentator.qz.feed;

import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

class KeyboardHidingTouchListener implements RecyclerView.OnItemTouchListener {
  final TopicsFragment2 topicsFragment;
  
  final InputMethodManager imm;
  
  KeyboardHidingTouchListener(TopicsFragment2 topicsFragment0, InputMethodManager imm0) {
    this.topicsFragment = topicsFragment0;
    this.imm = imm0;
  }
  
  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    // Returning false never claims the gesture, so scrolling and item clicks work unchanged.
    return false;
  }
  
  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    this.imm.toggleSoftInput(1, 0);
  }
  
  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
