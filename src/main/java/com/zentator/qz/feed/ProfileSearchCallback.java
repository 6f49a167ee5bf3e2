/*
 * Handles the profile search started by TopicsFragment2. When the response is successful with
 * status Success, a non-empty profile list gets a new ProfileListAdapter and a visible heading,
 * while a null or empty list hides the heading. Other statuses leave the previous results in
 * place.
 */
package com.zentator.qz.feed;

import android.util.Log;
import android.view.View;

import com.zentator.main.Holder.ProfileResponse2;
import com.zentator.qz.adapter.ProfileListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileSearchCallback implements Callback<ProfileResponse2> {
    final TopicsFragment2 topicsFragment;

    ProfileSearchCallback(TopicsFragment2 topicsFragment) {
        this.topicsFragment = topicsFragment;
    }

    @Override
    public void onResponse(Call<ProfileResponse2> call, Response<ProfileResponse2> response) {
        // Unsuccessful responses fall through without any change, and failures are only logged.
        if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("Success")) {
            if (response.body().getProfile() != null) {
                if (!response.body().getProfile().isEmpty()) {
                    Log.e("getProfiles", "getProfiles");
                    topicsFragment.profileHeadingTxt.setVisibility(View.VISIBLE);
                    topicsFragment.profileAdapter = new ProfileListAdapter(topicsFragment.getActivity(), response.body().getProfile());
                    topicsFragment.profilesearchrecyclerView.setAdapter(topicsFragment.profileAdapter);
                } else {
                    Log.e("getProfiles", "getProfiles else");
                    topicsFragment.profileHeadingTxt.setVisibility(View.GONE);
                }
            } else {
                Log.e("getProfiles", "else");
                topicsFragment.profileHeadingTxt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Call<ProfileResponse2> call, Throwable t) {
        Log.e("getProfiles", "onFailure");
    }
}
