/*
 * Shows the server's "msg" text from a chat action's reply as a toast in ChatActivity, or a
 * generic message on failure.
 */
package com.zentator.qz.Activity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MessageToastCallback implements Callback<JsonObject> {
    MessageToastCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    private final ChatActivity chatActivity;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        chatActivity.showtoast("Something went wrong!");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A successful reply without "msg" gets the same generic text as a non-success status.
        if (response.isSuccessful() && response.body().get("msg") != null) {
            // the JSON text of "msg" without its surrounding quotes
            chatActivity.showtoast(response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() - 1));
        } else chatActivity.showtoast("Something went wrong");
    }
}
