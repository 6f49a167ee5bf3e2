/*
 * A Retrofit callback for a follow request tied to a TopicAdapter row, with the same body as
 * FollowCallback2. Whether the call fails on the network, returns a non-success HTTP status or
 * succeeds, the only visible effect is that followRel becomes clickable again.
 */
package com.zentator.qz.adapter;

import android.widget.RelativeLayout;

import com.zentator.main.Holder.InfactStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowCallbackSecond implements Callback<InfactStatusResponse> {
    final RelativeLayout followRel;
    final TopicAdapter topicAdapter;

    FollowCallbackSecond(TopicAdapter topicadapter, RelativeLayout relativelayout) {
        topicAdapter = topicadapter;
        followRel = relativelayout;
    }

    @Override
    public void onFailure(Call<InfactStatusResponse> call, Throwable throwable) {
        // The throwable is ignored; clickability is all this method restores.
        followRel.setClickable(true);
    }

    @Override
    public void onResponse(Call<InfactStatusResponse> call, Response<InfactStatusResponse> response) {
        // An unsuccessful response re-enables followRel as a failure does. Both status branches
        // are empty.
        if (response.isSuccessful()) {
            followRel.setClickable(true);
            if (response.body().getStatus().equalsIgnoreCase("Success")) {
            } else {
            }
        } else {
            // Delegating to onFailure means an HTTP error, such as a 404 with the message "HTTP
            // 404", ends the same way as a network failure.
            onFailure(call, new RuntimeException("HTTP " + response.code()));
        }
    }
}
