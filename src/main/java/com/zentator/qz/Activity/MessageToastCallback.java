package com.zentator.qz.Activity;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Shows the server's "msg" field as a toast, or a generic message on failure.
 */
class MessageToastCallback implements d_2<y> {
    MessageToastCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    private final ChatActivity chatActivity;

    @Override
    public void onFailure(b_2<y> call, Throwable t) {
        chatActivity.showtoast("Something went wrong!");
    }

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
        // substring assumes the value is at least two characters long, as a quoted JSON string is.
        if (response.b()) {
            // the JSON text of "msg" without its surrounding quotes
            chatActivity.showtoast(response.a().a("msg").toString().substring(1, response.a().a("msg").toString().length() - 1));
        } else chatActivity.showtoast("Something went wrong");
    }
}
