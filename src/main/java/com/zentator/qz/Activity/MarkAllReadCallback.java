package com.zentator.qz.Activity;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Handles the mark-all-as-read request.
 */
class MarkAllReadCallback implements d_2<y> {
    final NewMessagesActivity outer;

    MarkAllReadCallback(NewMessagesActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(b_2<y> call, Throwable throwable) {
        outer.showtoast("Something went wrong !");
    }

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
        if (response.b()) {
            String message;
            // The message arrives as a quoted JSON string, and the substring strips those quotes
            // before it is shown.
            if (response.a() != null && response.a().a("msg") != null) {
                message = response.a().a("msg").toString().substring(1, response.a().a("msg").toString().length() - 1);
                outer.showtoast(message);
            }

            // Marking runs for any successful HTTP response, whether or not a msg field is
            // present.
            outer.markAllAsRead();
        } else {
            outer.showtoast("Something went wrong !");
        }

    }
}
