/*
 * Handles the server's reply to a follow or unfollow request from the submitter profile screen,
 * and on a Success status flips the follow button to its other state. The button's tag holds its
 * current state, first set by ProfileLoadCallback, and is read here to decide which way to flip,
 * so the tag, label and icon must change together.
 */
package com.zentator.qz.Activity;

import com.zentator.main.Holder.InfactStatusResponse;
import com.zentator.main.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowCallback implements Callback<InfactStatusResponse> {
    final String action;
    final Submitter_Activity submitter;

    FollowCallback(Submitter_Activity activity, String followAction) {
        submitter = activity;
        action = followAction;
    }

    @Override
    public void onResponse(Call<InfactStatusResponse> call, Response<InfactStatusResponse> response) {
        if (response.isSuccessful()) {
            // Clickability comes back on any 2xx response, before the status check, so a
            // non-Success reply also re-enables the button.
            submitter.followLin.setClickable(true);
            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                // A "Follow" tag becomes "Unfollow" with the user icon; any other tag, "Unfollow"
                // included, becomes "Follow" with the followback icon.
                if (submitter.followLin.getTag().toString().equalsIgnoreCase("Follow")) {
                    submitter.followLin.setTag("Unfollow");
                    submitter.followTxt.setText("Unfollow");
                    submitter.user_followImg.setImageResource(R.drawable.user);
                } else {
                    submitter.user_followImg.setImageResource(R.drawable.followback);
                    submitter.followLin.setTag("Follow");
                    submitter.followTxt.setText("Follow");
                }
                // The unfollow popup is closed only when the action string is "0" and a popup
                // exists.
                if (action.equalsIgnoreCase("0") && submitter.unfollowPopup != null) {
                    submitter.unfollowPopup.dismiss();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<InfactStatusResponse> call, Throwable t) {
    }
}
