/*
 * Updates a notification row's follow button when a follow or unfollow request returns, choosing
 * the drawable and the tag from the server's message.
 */
package com.zentator.qz.adapter;

import android.widget.TextView;

import com.zentator.main.Holder.InfactStatusResponse;
import com.zentator.main.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowCallback implements Callback<InfactStatusResponse> {
    final NotificationAdapter adapter;
    final TextView followBtn;
    final  int position;
    FollowCallback(NotificationAdapter adapter, TextView followBtn, int position) {
        this.adapter=adapter;
        this.followBtn=followBtn;
        this.position=position;
    }

    @Override
    public void onResponse(Call<InfactStatusResponse> call, Response<InfactStatusResponse> response) {
        if (response.isSuccessful()) {
            // A status other than Success, an unsuccessful HTTP response, a message that is
            // neither Followed nor Unfollowed, or a failure all leave the button unchanged.
            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                if (response.body().getMsg().equalsIgnoreCase("Followed")) {
                    // The tag joins the user_id of the row at position with a state word. For
                    // user_id 42 this gives 42following, and the Unfollowed branch gives
                    // 42unfollowing.
                    followBtn.setTag(adapter.notificationslist.get(position).getUser_id()+"following");
                    followBtn.setBackgroundResource(R.drawable.unfollow);
                } else if (response.body().getMsg().equalsIgnoreCase("Unfollowed")) {
                    followBtn.setBackgroundResource(R.drawable.follow_back);
                    followBtn.setTag(adapter.notificationslist.get(position).getUser_id()+"unfollowing");
                }
            }
        }
    }
    @Override
    public void onFailure(Call<InfactStatusResponse> call, Throwable t) {

    }
}
