package com.zentator.qz.Activity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies the outcome of the browser's save or unsave request; action "0" means unsave, any other
 * value save.
 */
class BookmarkCallback implements Callback<JsonObject> {
    final BrowserActivity activity;
    final String action;

    BookmarkCallback(BrowserActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A refused request leaves the bookmark state and the menu as they were.
        if (response.isSuccessful()) {
            if (action.equalsIgnoreCase("0")) {
                activity.showtoast("Unsaved");
                // bookmarkData and item 0's title change together so they stay in step.
                activity.bookmarkData = false;
                // The menu title flips to the opposite action so the next tap reverses this one.
                activity.popup.getMenu().getItem(0).setTitle("Save");
            } else {
                activity.showtoast("Saved");
                activity.bookmarkData = true;
                activity.popup.getMenu().getItem(0).setTitle("Unsave");
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A call that got no reply leaves bookmarkData and the menu unchanged, as a refused one
        // does.
        activity.showtoast("Server Problem");
    }
}
