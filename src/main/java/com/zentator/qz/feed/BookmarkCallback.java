/*
 * Handles the server reply to a bookmark request from ReadPageFragment. When action is "1", it
 * announces an added bookmark through BookmarkChangeNotifier and marks the feed item on screen as
 * bookmarked. It also raises a bookmark counter kept in the fragment's shared preference, may open
 * a prompt at certain counts, and records the item's id. Any other action only announces a
 * removal, and onResponse never reads the HTTP status or the reply body.
 */
package com.zentator.qz.feed;

import com.zentator.qz.notifiers.BookmarkChangeNotifier;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BookmarkCallback implements Callback<JsonObject> {
    final ReadPageFragment fragment;
    final String action;

    BookmarkCallback(ReadPageFragment readPageFragment, String s) {
        this.fragment = readPageFragment;
        this.action = s;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (action.equalsIgnoreCase("1")) {
            BookmarkChangeNotifier.getInstance().addBookmarkData(true);
            // The item is found by the pager's current position at the moment the reply arrives.
            fragment.feedMainList.get(fragment.verticalView.getCurrentItem()).setBookmarked(true);

            // An empty stored count means nothing has been counted yet, so the else branch starts
            // it at "1" and skips the milestone checks.
            if (!fragment.sharedPreference.getBookmarksNum().equalsIgnoreCase("")) {
                // parseInt throws NumberFormatException if the stored text is not a number.
                // Example: a stored "21" becomes 22, which is saved and, since 22 % 22 == 0, opens
                // the invite popup.
                int num = Integer.parseInt(fragment.sharedPreference.getBookmarksNum()) + 1;
                String numBookmarks = String.valueOf(num);
                fragment.sharedPreference.saveNumBookmarks(numBookmarks);

                // Only an exact match triggers each prompt, because the count grows by one per
                // call.
                if (num == 50) {
                    fragment.loginPopUp("Login to save your bookmarks");
                }

                if (num == 10 || num == 30 || num == 250 || num == 500 || num == 1000) {
                    fragment.gotoPlayStore();
                }

                if (num % 22 == 0) {
                    fragment.inViteFriendsPopUp();
                }

            } else {
                fragment.sharedPreference.saveNumBookmarks("1");
            }

            fragment.sharedPreference.User_Bookmarks(fragment.feedMainList.get(fragment.verticalView.getCurrentItem()).getId());
        } else {
            BookmarkChangeNotifier.getInstance().addBookmarkData(false);
        }
    }

    /**
     * A failed request changes neither the counter nor the notifier.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
