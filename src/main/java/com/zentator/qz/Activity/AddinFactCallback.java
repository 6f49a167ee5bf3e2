package com.zentator.qz.Activity;

import android.os.Handler;
import android.view.View;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit-style callback for the add-fact request; it only touches the activity's views, so it
 * assumes the activity still exists when the reply arrives.
 */
class AddinFactCallback implements Callback<JsonObject> {

    private final AddinFactActivity activity;

    AddinFactCallback(AddinFactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.progrssRel.setVisibility(View.GONE);
        activity.showtoast("Something went wrong!");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // the message is a quoted JSON string, so the surrounding quotes are cut off
        if(response.isSuccessful())
        {
            activity.progrssRel.setVisibility(View.GONE);
            activity.showtoast(response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() - 1));
            // The short delay lets the success toast appear before the screen closes.
            new Handler().postDelayed(activity::finish,500);
        }
        else
        {
            activity.progrssRel.setVisibility(View.GONE);
            // A failed response has no body, so the generic message is shown instead.
            activity.showtoast("Something went wrong!");
        }
    }
}
