package com.zentator.qz.feed;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to the device location update sent after each feed page. The feed does not depend on
 * it, so the result is only logged.
 */
class LocationUpdateCallback implements Callback<JsonObject> {
    final ReadPageFragment fragment;

    LocationUpdateCallback(ReadPageFragment readPageFragment) {
        this.fragment = readPageFragment;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Only the HTTP code is logged, at error level. The body is not read and nothing is
        // retried.
        Log.e("updateUserLocation", "response " + response.code());
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A failure is only logged too, and the feed carries on.
        Log.e("updateUserLocation", "failure " + t);
    }
}
