/*
 * Applies the result of a save or unsave request to the UI. It shows a toast, sets the static
 * bookmark flag, pushes that flag to three sibling fragments found by tag, and retitles the
 * popup's first menu item. The branch depends only on the action string passed in, not on the
 * response status or body, and a failed call changes nothing.
 */
package com.zentator.qz.feed;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BookmarkCallback4 implements Callback<JsonObject> {
    final FactWebFragment factWebFragment;
    /**
     * Only "0" selects the unsave branch; every other value is treated as save.
     */
    final String action;

    BookmarkCallback4(FactWebFragment factWebFragment, String action) {
        this.factWebFragment = factWebFragment;
        this.action = action;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (action.equalsIgnoreCase("0")) {
            factWebFragment.showtoast("Unsaved");
            FactWebFragment.bookmarkData = false;
            // Each fragment is updated only if it is currently registered under its tag in the
            // fragment manager, and missing ones are skipped.
            ReadPageFragment readPageFragment = (ReadPageFragment) factWebFragment.getFragmentManager().findFragmentByTag("READ_FRAGMENT");
            if (readPageFragment != null) {
                readPageFragment.setBookmark(FactWebFragment.bookmarkData);
            }
            TrendFragment trendFragment = (TrendFragment) factWebFragment.getFragmentManager().findFragmentByTag("TREND_FRAGMENT");
            if (trendFragment != null) {
                trendFragment.setBookmark(FactWebFragment.bookmarkData);
            }
            GridClickFragment gridClickFragment = (GridClickFragment) factWebFragment.getFragmentManager().findFragmentByTag("FROM_YOU_PAGE_NEW");
            if (gridClickFragment != null) {
                gridClickFragment.setBookmark(FactWebFragment.bookmarkData);
            }
            // Menu item 0 now offers the opposite action, so after an unsave its title reads Save,
            // and after a save it reads Unsave.
            factWebFragment.popup.getMenu().getItem(0).setTitle("Save");
        } else {
            factWebFragment.showtoast("Saved");
            FactWebFragment.bookmarkData = true;
            ReadPageFragment readPageFragment = (ReadPageFragment) factWebFragment.getFragmentManager().findFragmentByTag("READ_FRAGMENT");
            if (readPageFragment != null) {
                readPageFragment.setBookmark(FactWebFragment.bookmarkData);
            }
            TrendFragment trendFragment = (TrendFragment) factWebFragment.getFragmentManager().findFragmentByTag("TREND_FRAGMENT");
            if (trendFragment != null) {
                trendFragment.setBookmark(FactWebFragment.bookmarkData);
            }
            GridClickFragment gridClickFragment = (GridClickFragment) factWebFragment.getFragmentManager().findFragmentByTag("FROM_YOU_PAGE_NEW");
            if (gridClickFragment != null) {
                gridClickFragment.setBookmark(FactWebFragment.bookmarkData);
            }
            factWebFragment.popup.getMenu().getItem(0).setTitle("Unsave");

        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {

    }
}
