/*
 * Shows the accounts the user follows in FollowersActivity once the following-list request
 * returns. The returned list is stored on the activity and attached through a FollowerAdapter, or,
 * when it is null or empty, "No Following" is shown and the list view is hidden.
 */
package com.zentator.qz.Activity;

import android.view.View;

import com.zentator.main.Holder.FollowResponse;
import com.zentator.qz.adapter.FollowerAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowingListCallback implements Callback<FollowResponse> {
    final FollowersActivity activity;

    FollowingListCallback(FollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<FollowResponse> call, Throwable t) {
        // A network failure only removes the loading view; the list and its adapter stay as they
        // were.
        activity.loadingRelsub.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<FollowResponse> call, Response<FollowResponse> response) {
        if (response.isSuccessful()){
            // Stored on the activity even when null, so the check below and any later reader of
            // activity.list see the same value.
            activity.list = response.body().getFollowingList();
            activity.loadingRelsub.setVisibility(View.GONE);
            if (activity.list != null && !activity.list.isEmpty()){
                activity.folowersAdapter = new FollowerAdapter(activity, activity.list);
                activity.recyclerView.setAdapter(activity.folowersAdapter);
            } else {
                activity.emptyTxt.setText("No Following");
                activity.recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
