package com.zentator.qz.adapter;

import android.widget.RelativeLayout;

import com.zentator.main.Holder.StatusResponse;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Callback for a follow request on a TopicAdapter row. Its job is to make followRel tappable again
 * once the call ends.
 */
class FollowCallback2 implements d_2<StatusResponse> {
    final RelativeLayout followRel;
    final TopicAdapter topicAdapter;

    FollowCallback2(TopicAdapter topicadapter, RelativeLayout relativelayout) {
        topicAdapter = topicadapter;
        followRel = relativelayout;
    }

    @Override
    public void onFailure(b_2<StatusResponse> call, Throwable throwable) {
        // A failed call re-enables the button so the user can try again.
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
