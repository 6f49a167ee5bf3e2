/*
 * A second callback that discards the reply to a poll-screen request. Its failure and response
 * handlers are empty, so the outcome affects nothing.
 */
package com.zentator.qz.Activity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stored activity is never used by either handler.
 */
class PollIgnoredCallbackB implements Callback<JsonObject> {
    final PollActivity outer;

    PollIgnoredCallbackB(PollActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    }
}
