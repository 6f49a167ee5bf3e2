/*
 * Retrofit callback for JSON requests whose outcome is ignored: both the success handler and the
 * failure handler return without touching the fragment or any shared state.
 */
package com.zentator.qz.feed;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EmptyCallback implements Callback<JsonObject> {
    private final GridClickFragment outer;

    EmptyCallback(GridClickFragment gridClickFragment) {
        this.outer = gridClickFragment;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

    }
}
