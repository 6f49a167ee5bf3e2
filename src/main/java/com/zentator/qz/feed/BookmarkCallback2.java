/*
 * Publishes the result of a bookmark request to the shared BookmarkChangeNotifier when the server
 * answers. The action string given at construction decides whether bookmarked or unbookmarked is
 * published, not the response body or status.
 */
package com.zentator.qz.feed;

import com.zentator.qz.notifiers.BookmarkChangeNotifier;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BookmarkCallback2 implements Callback<JsonObject> {
    private final GridClickFragment outer;
    private final String action;

    BookmarkCallback2(GridClickFragment gridClickFragment, String action) {
        this.outer = gridClickFragment;
        this.action = action;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        // Any response, even an HTTP error, publishes a state: an action equal to "1" publishes
        // true and any other value false. A transport failure publishes nothing.
        if (action.equalsIgnoreCase("1")) {
            BookmarkChangeNotifier.getInstance().addBookmarkData(true);
        } else {
            BookmarkChangeNotifier.getInstance().addBookmarkData(false);
        }

    }
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {

    }
}
