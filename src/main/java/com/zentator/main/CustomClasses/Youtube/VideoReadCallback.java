/*
 * Receives the response of readVideo; both callbacks have empty bodies, so success, server errors
 * and network failures are all ignored.
 */
package com.zentator.main.CustomClasses.Youtube;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class VideoReadCallback implements Callback<JsonObject> {

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

    }


    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {

    }
}
