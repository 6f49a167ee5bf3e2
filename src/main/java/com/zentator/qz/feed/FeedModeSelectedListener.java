/*
 * Reacts to the feed-period spinner by dropping the loaded feed and requesting the chosen period
 * from the API. Positions 0 to 3 map to "daily", "weekly", "monthly" and "alltime". Any other
 * position only resets currentItem, the loaded flag and, if set, the tutorial preference.
 */
package com.zentator.qz.feed;

import android.view.View;
import android.widget.AdapterView;

import com.zentator.qz.network.InfactApiService;

class FeedModeSelectedListener implements AdapterView.OnItemSelectedListener {
    final TrendFragment fragment;
    final InfactApiService apiRestService;

    FeedModeSelectedListener(TrendFragment fragment, InfactApiService apiRestService)
    {
        this.fragment = fragment;
        this.apiRestService = apiRestService;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.currentItem = 0;
        // Changing mode after a feed has finished loading stores "1" here.
        // TrendingResponseCallback shows the daily tutorial only while this value is "0", so the
        // tutorial will not appear afterwards.
        if(fragment.apicompletedFlag == true) {
            fragment.sharedPreference.save_TrendTutorial("1");
        }
        // Cleared before the request so that double taps in FeedGestureListener2 do nothing until
        // TrendingResponseCallback sets the flag again, 3 s after a successful load.
        fragment.apicompletedFlag = false;
        if (position == 0) {
            fragment.mode = "daily";
            // The pager adapter, the view's adapter and the feed holder are dropped before the
            // call, so no old feed stays attached while the new period loads.
            fragment.pagerAdapter = null;
            fragment.verticalView.setAdapter(null);
            fragment.newsFeedMainHolder = null;
            fragment.callAPI(apiRestService, fragment.mode);
        } else if (position == 1) {
            fragment.mode = "weekly";
            fragment.pagerAdapter = null;
            fragment.verticalView.setAdapter(null);
            fragment.newsFeedMainHolder = null;
            fragment.callAPI(apiRestService, fragment.mode);
        } else if (position == 2) {
            fragment.mode = "monthly";
            fragment.pagerAdapter = null;
            fragment.verticalView.setAdapter(null);
            fragment.newsFeedMainHolder = null;
            fragment.callAPI(apiRestService, fragment.mode);
        } else if (position == 3) {
            fragment.mode = "alltime";
            fragment.pagerAdapter = null;
            fragment.verticalView.setAdapter(null);
            fragment.newsFeedMainHolder = null;
            fragment.callAPI(apiRestService, fragment.mode);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
