/*
 * Retrofit callback whose response and failure handlers are both empty, so the result of the
 * request it is attached to is dropped; it only keeps a TrendFragment reference.
 */
package com.zentator.qz.feed;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SilentCallback implements Callback<JsonObject> {
    final TrendFragment trendFragment;

    SilentCallback(TrendFragment trendFragment) {
        this.trendFragment = trendFragment;
    }

    @Override
    public void onResponse(Call<JsonObject> call,
                           Response<JsonObject> response) {
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
