/*
 * Handles the reply to a followers request for FollowersActivity by writing straight into that
 * activity's fields. On success it stores the returned list, hides the loading view, and either
 * fills the RecyclerView with a FollowerAdapter or shows an empty message.
 */
package com.zentator.qz.Activity;

import android.view.View;

import com.zentator.main.Holder.FollowResponse;
import com.zentator.qz.adapter.FollowerAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowersCallback implements Callback<FollowResponse> {

    /**
     * The activity whose list, adapter and views this callback updates.
     */
    final FollowersActivity followersActivity;

    FollowersCallback(FollowersActivity followersActivity) {
        this.followersActivity = followersActivity;
    }

    @Override
    public void onResponse(Call<FollowResponse> call, Response<FollowResponse> response) {

        // Only HTTP success codes reach this branch, and the body is then read without a null
        // check.
        if (response.isSuccessful()) {

            followersActivity.list = response.body().getFollower_list();

            followersActivity.loadingRelsub.setVisibility(View.GONE);

            // Both a null list and an empty list lead to the empty-state branch.
            if (followersActivity.list != null && !followersActivity.list.isEmpty()) {

                followersActivity.folowersAdapter = new FollowerAdapter(followersActivity, followersActivity.list);
                followersActivity.recyclerView.setAdapter(followersActivity.folowersAdapter);

            } else {
                // The message is shown and the list view is removed, so the empty text is what the
                // user sees.
                followersActivity.emptyTxt.setText("No Followers");
                followersActivity.recyclerView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onFailure(Call<FollowResponse> call, Throwable t) {

        // A network or conversion failure only stops the loading indicator; no message is shown.
        followersActivity.loadingRelsub.setVisibility(View.GONE);
    }
}
