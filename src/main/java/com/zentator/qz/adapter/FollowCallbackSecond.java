package com.zentator.qz.adapter;

import android.widget.RelativeLayout;

import com.zentator.main.Holder.StatusResponse;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Behaves the same as FollowCallback2. It re-enables followRel when a follow call fails or
 * succeeds.
 */
class FollowCallbackSecond implements d_2<StatusResponse> {
    final RelativeLayout followRel;
    final TopicAdapter topicAdapter;

    FollowCallbackSecond(TopicAdapter topicadapter, RelativeLayout relativelayout) {
        topicAdapter = topicadapter;
        followRel = relativelayout;
    }

    @Override
    public void onFailure(b_2<StatusResponse> call, Throwable throwable) {
        // A failure re-enables the button so the follow can be retried.
        followRel.setClickable(true);
    }

    @Override
    public void onResponse(b_2<StatusResponse> call, u<StatusResponse> response) {
        // On an unsuccessful response, followRel stays unclickable. Both status branches are
        // empty.
        if (response.b()) {
            followRel.setClickable(true);
            if (response.a().getStatus().equalsIgnoreCase("Success")) {
            } else {
            }
        }
    }
}
