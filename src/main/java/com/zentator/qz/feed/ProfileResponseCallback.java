/*
 * Fills the profile part of the TopicsFragment search from a profile lookup. A non-empty profile
 * list gets a new ProfileListAdapter and a visible heading, and an empty or null list hides the
 * heading. Unsuccessful responses, other statuses and failed calls change nothing.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.ProfileResponse2;
import com.zentator.qz.adapter.ProfileListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileResponseCallback implements Callback<ProfileResponse2> {
    final TopicsFragment fragment;

    ProfileResponseCallback(TopicsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ProfileResponse2> call, Response<ProfileResponse2> response) {
        if (response.isSuccessful()) {
            // The status is compared case-insensitively; any other status leaves the views exactly
            // as they were.
            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                if (response.body().getProfile() != null)
                {
                    if (!response.body().getProfile().isEmpty()) {
                        fragment.profileHeadingTxt.setVisibility(View.VISIBLE);

                        fragment.profileAdapter = new ProfileListAdapter(fragment.getActivity(), response.body().getProfile());

                        fragment.profilesearchrecyclerView.setAdapter(fragment.profileAdapter);

                    } else {
                        // Only the heading is hidden here; profilesearchrecyclerView keeps
                        // whatever adapter it had before.
                        fragment.profileHeadingTxt.setVisibility(View.GONE);

                    }

                }else
                {
                    fragment.profileHeadingTxt.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onFailure(Call<ProfileResponse2> call, Throwable t) {

    }
}
