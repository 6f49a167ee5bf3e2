package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.ProfileResponse2;
import com.zentator.qz.adapter.ProfileListAdapter;

import g.b_2;
import g.d_2;
import g.u;

class ProfileResponseCallback implements d_2<ProfileResponse2> {
    final TopicsFragment fragment;

    ProfileResponseCallback(TopicsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(b_2<ProfileResponse2> call, u<ProfileResponse2> response) {
        if (response.b()) {
            if (response.a().getStatus().equalsIgnoreCase("Success")) {
                if (response.a().getProfile() != null)
                {
                    if (!response.a().getProfile().isEmpty()) {
                        fragment.profileHeadingTxt.setVisibility(View.VISIBLE);

                        fragment.profileAdapter = new ProfileListAdapter(fragment.getActivity(), response.a().getProfile());

                        fragment.profilesearchrecyclerView.setAdapter(fragment.profileAdapter);

                    } else {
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
    public void onFailure(b_2<ProfileResponse2> call, Throwable t) {

    }
}
