/*
 * Callback for a ReadPageFragment request whose reply and failure are both discarded; neither
 * method reads the response or touches the fragment.
 */
package com.zentator.qz.feed;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SilentFeedCallback implements Callback<JsonObject> {
    final ReadPageFragment fragment;

    SilentFeedCallback(ReadPageFragment readPageFragment) {
        this.fragment = readPageFragment;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }

}
