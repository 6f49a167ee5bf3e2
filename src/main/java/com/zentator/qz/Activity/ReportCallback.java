/*
 * Handles the reply to a broken-link report by showing the server's "msg" after one second, or
 * "Server Problem" when the call fails.
 */
package com.zentator.qz.Activity;

import android.os.Handler;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReportCallback implements Callback<JsonObject> {

    private final BrowserActivity activity;

    ReportCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.showtoast("Server Problem");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        if(response.isSuccessful())
        {
            // toString on the Gson element keeps the quotes around a string value. An unsuccessful
            // response shows nothing.
            new Handler().postDelayed(() -> activity.showtoast(response.body().get("msg").toString()),1000);
        }
    }

}
