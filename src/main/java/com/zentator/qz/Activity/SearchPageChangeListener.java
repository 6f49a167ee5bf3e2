/*
 * Runs the search for a tab when the search pager lands on it and the search box has text. Each
 * tab's flag records that it has already searched the current text, so switching back does not
 * repeat the request. SearchTextWatcher clears all three flags on any edit.
 */
package com.zentator.qz.Activity;

import androidx.viewpager.widget.ViewPager;

import com.zentator.qz.feed.SearchFactFragment;
import com.zentator.qz.feed.SearchFragment;
import com.zentator.qz.feed.SearchNewsFragment;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchPageActivity outer;

    SearchPageChangeListener(SearchPageActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A tab is searched only when there is text to search. Positions 0, 1 and 2 are the news,
        // fact and people tabs.
        if (outer.searchEdtTxt.getText().length() > 0) {
            if (position == 0) {
                // The flag is set before the search call, so returning to this tab with unchanged
                // text skips the search.
                if (!outer.newsSearchFlag) {
                    outer.newsSearchFlag = true;
                    ((SearchNewsFragment) outer.newsfragment).search(outer.searchEdtTxt.getText().toString());
                }
            } else if (position == 1) {
                if (!outer.learnSearchFlag) {
                    outer.learnSearchFlag = true;
                    ((SearchFactFragment) outer.factFragment).search(outer.searchEdtTxt.getText().toString());
                }
            } else if (position == 2 && !outer.peopleSearchFlag) {
                outer.peopleSearchFlag = true;
                ((SearchFragment) outer.profilefragment).search(outer.searchEdtTxt.getText().toString());
            }
        }

    }
}
