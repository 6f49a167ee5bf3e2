/*
 * Handles the server's reply to a block or unblock request from ChatActivity. On success it shows
 * the reply's "msg" text as a toast and renames the menu item from the action it was given. It
 * then switches the chat between the blocked banner and the text input, based on that message. A
 * failed call or a non-success reply shows only a generic toast.
 */
package com.zentator.qz.Activity;

import android.view.MenuItem;
import android.view.View;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BlockUserCallback implements Callback<JsonObject> {
    BlockUserCallback(ChatActivity chatActivity, String action, MenuItem item) {
        this.chatActivity = chatActivity;
        this.action = action;
        this.item = item;
    }

    private final ChatActivity chatActivity;
    private final String action;
    private final MenuItem item;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        chatActivity.showtoast("Something went wrong!");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // the JSON text of "msg" without its surrounding quotes
            chatActivity.showtoast(response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() - 1));
            // The title follows the action sent, not the reply: action "1" (any case) gives
            // "Unblock", and any other value gives "Block".
            if (action.equalsIgnoreCase("1"))
                item.setTitle("Unblock");
            else
                item.setTitle("Block");
            // Only the exact text "User blocked", compared without regard to case, shows the
            // banner and hides the input; any other message restores the input row.
            if (response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() - 1).equalsIgnoreCase("User blocked")) {
                chatActivity.isblocked = false;
                chatActivity.blockedLinear.setVisibility(View.VISIBLE);
                chatActivity.chattextLinear.setVisibility(View.GONE);
            } else {
                chatActivity.blockedLinear.setVisibility(View.GONE);
                chatActivity.chattextLinear.setVisibility(View.VISIBLE);

            }


        } else chatActivity.showtoast("Something went wrong");
    }
}
