/*
 * Retrofit callback for a bookmark request: any HTTP response, whether success or error status,
 * tells the shared BookmarkChangeNotifier that bookmark data was added, while a network failure is
 * ignored.
 */
package com.zentator.qz.feed;

import com.zentator.qz.notifiers.BookmarkChangeNotifier;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BookmarkCallback3 implements Callback<JsonObject> {
    final TrendFragment trendFragment;

    BookmarkCallback3(TrendFragment trendFragment) {
        this.trendFragment = trendFragment;
    }

    @Override
    public void onResponse(Call<JsonObject> call,
                           Response<JsonObject> response) {
        BookmarkChangeNotifier.getInstance().addBookmarkData(true);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
