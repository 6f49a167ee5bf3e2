/*
 * Handles the reply to a mark-all-as-read request. Any server message is shown, unquoted, as a
 * toast. On any successful HTTP reply the activity's markAllAsRead runs, and every failure shows a
 * generic toast.
 */
package com.zentator.qz.Activity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MarkAllReadCallback implements Callback<JsonObject> {
    final NewMessagesActivity outer;

    MarkAllReadCallback(NewMessagesActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
        outer.showtoast("Something went wrong !");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            String message;
            if (response.body() != null && response.body().get("msg") != null) {
                // The message is a JSON string, so its surrounding quotes are cut off before it is
                // shown.
                message = response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() - 1);
                outer.showtoast(message);
            }

            // This runs on any successful HTTP reply, whether or not the body had a message.
            outer.markAllAsRead();
        } else {
            outer.showtoast("Something went wrong !");
        }

    }
}
