/*
 * Records the selected pager page in MainActivity.tab and dismisses page-specific tutorial
 * overlays once the user reaches that page. Selecting page 0 cancels and hides the swipe-to-right
 * tutorial, and page 2 cancels and hides the sort tutorial. Page 1 only updates the tab index, and
 * other positions change nothing.
 */
package com.zentator.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
     private final MainActivity mainActivity;

     TabPageChangeListener(MainActivity mainActivity) {
          this.mainActivity = mainActivity;
     }

     @Override
     public void onPageSelected(int position) {
          if (position == 1) {
               MainActivity.tab = 1;
          } else if (position == 0) {
               MainActivity.tab = 0;

               if (MainActivity.swipToRightRel.getVisibility() == View.VISIBLE) {
                    // The animation field may be null, so it is checked before cancel(); the
                    // overlay is hidden either way.
                    if (MainActivity.swipeToRightAnim != null) {
                         MainActivity.swipeToRightAnim.cancel();
                    }
                    MainActivity.swipToRightRel.setVisibility(View.GONE);
                    MainActivity.tutSwipeToLeftAnimImg.setVisibility(View.GONE);
               }

          } else if (position == 2) {
               MainActivity.tab = 2;

               if (MainActivity.sortTutRel.getVisibility() == View.VISIBLE) {
                    if (MainActivity.tut_swipe_rightAnim != null) {
                         MainActivity.tut_swipe_rightAnim.cancel();
                    }
                    MainActivity.sortTutRel.setVisibility(View.GONE);
                    MainActivity.tutAnimImg.setVisibility(View.GONE);
               }
          }
     }

     @Override
     public void onPageScrolled(int arg0, float arg1, int arg2) {
     }

     @Override
     public void onPageScrollStateChanged(int arg0) {
     }
}
