/*
 * Receives the reply to a poll-screen request and discards it. The failure and response handlers
 * are both empty, so neither outcome changes any state or view.
 */
package com.zentator.qz.Activity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the activity reference but never reads it.
 */
class PollIgnoredCallback implements Callback<JsonObject> {
    final PollActivity outer;

    PollIgnoredCallback(PollActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    }
}
