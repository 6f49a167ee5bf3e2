/*
 * Handles the result of AddinFactActivity's share request. Every path hides the progress overlay
 * and shows a toast. On success it shows the server's msg and closes the activity after 500 ms;
 * other HTTP statuses show msg or a fallback, and network failures show the fallback.
 */
package com.zentator.qz.Activity;

import android.os.Handler;
import android.view.View;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShareCallback implements Callback<JsonObject> {
    final AddinFactActivity owner;

    ShareCallback(AddinFactActivity addinFactActivity) {
        owner = addinFactActivity;
    }

    public void onFailure(Call<JsonObject> call, Throwable th) {
        owner.progrssRel.setVisibility(View.GONE);
        owner.showtoast("Something went wrong!");
    }

    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        String str;
        // On success the body is expected to carry a msg field.
        if (response.isSuccessful()) {
            owner.progrssRel.setVisibility(View.GONE);
            // Strip the surrounding quotes from the JSON string
            str = response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() - 1);
            owner.showtoast(str);
            // new Handler() binds to the calling thread's looper, which for Retrofit on Android is
            // the main thread, so finish runs there half a second later.
            new Handler().postDelayed(() -> owner.finish(), 500L);
            return;
        }
        // Non-success responses show a message but keep the activity open.
        owner.progrssRel.setVisibility(View.GONE);
        // Retrofit leaves body() null for non-2xx responses, so this branch then shows the
        // fallback text.
        if (response.body() != null && response.body().get("msg") != null) {
            str = response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() - 1);
        } else {
            str = "Something went wrong!";
        }
        owner.showtoast(str);
    }
}
