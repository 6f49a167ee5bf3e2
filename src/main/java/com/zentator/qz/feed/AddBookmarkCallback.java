/*
 * Retrofit callback for an add-bookmark request. Any delivered HTTP response, successful or not,
 * broadcasts a saved state of true through the bookmark change notifier. A failed call does
 * nothing.
 */
package com.zentator.qz.feed;

import com.zentator.qz.notifiers.BookmarkChangeNotifier;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AddBookmarkCallback implements Callback<JsonObject> {
    final NotificationFactFragment fragment;

    AddBookmarkCallback(NotificationFactFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        BookmarkChangeNotifier.getInstance().addBookmarkData(true);

    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
