/*
 * A Retrofit callback for a follow request made from a TopicAdapter row. Its main job is to make
 * followRel clickable again once the call has ended. That happens on a network failure, on a
 * non-success HTTP status and on a successful HTTP response alike.
 */
package com.zentator.qz.adapter;

import android.widget.RelativeLayout;

import com.zentator.main.Holder.InfactStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowCallback2 implements Callback<InfactStatusResponse> {
    final RelativeLayout followRel;
    final TopicAdapter topicAdapter;

    FollowCallback2(TopicAdapter topicadapter, RelativeLayout relativelayout) {
        topicAdapter = topicadapter;
        followRel = relativelayout;
    }

    @Override
    public void onFailure(Call<InfactStatusResponse> call, Throwable throwable) {
        // This is the only effect of a failure; the throwable is not inspected.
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
            // Routing through onFailure keeps the re-enable in one place. A 500 reply becomes a
            // RuntimeException with the message "HTTP 500", which onFailure ignores.
            onFailure(call, new RuntimeException("HTTP " + response.code()));
        }
    }
}
