/*
 * Applies the result of a profile search to SearchFragment. Replies for any call other than the
 * fragment's current searchCall are ignored. A Success body fills the profile list or shows an
 * empty-state message, and any other outcome shows a toast.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.ProfileResponse2;
import com.zentator.qz.adapter.ProfileListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileSearchCallback2 implements Callback<ProfileResponse2> {

    final SearchFragment searchFragment ;
    ProfileSearchCallback2(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;

    }


    @Override
    public void onFailure(Call<ProfileResponse2> call, Throwable t) {
        // Only the call currently held in searchFragment.searchCall may update the UI. A failure
        // or reply for any other call, such as an earlier search, is dropped so it cannot hide the
        // loader or overwrite newer results.
        if (call != searchFragment.searchCall) {
            return;
        }

        searchFragment.loadingRel.setVisibility(View.GONE);
        new ToastHelper().showtoast(searchFragment.getActivity(), "Something went wrong!");
    }

    @Override
    public void onResponse(Call<ProfileResponse2> call, Response<ProfileResponse2> response) {
        if (call != searchFragment.searchCall) {
            return;
        }
        // The loading overlay is hidden for successful and unsuccessful HTTP responses alike.
        searchFragment.loadingRel.setVisibility(View.GONE);
        if (response.isSuccessful()) {

            if (response.body().getStatus().equalsIgnoreCase("Success")) {

                // A null list and an empty list lead to the same state: the adapter is removed,
                // infactsLinear is hidden and the empty message is shown.
                if (response.body().getProfile() != null) {
                    if (!response.body().getProfile().isEmpty()) {
                        searchFragment.profileAdapter = new ProfileListAdapter(searchFragment.getActivity(), response.body().getProfile());
                        searchFragment.profilesearchrecyclerView.setAdapter(searchFragment.profileAdapter);
                        searchFragment.searchemptyRel.setVisibility(View.GONE);
                    } else {
                        searchFragment.profilesearchrecyclerView.setAdapter(null);
                        searchFragment.infactsLinear.setVisibility(View.GONE);
                        searchFragment.searchemptyRel.setVisibility(View.VISIBLE);
                        searchFragment.errormsgTxt.setText("We couldn't find any profile!");
                    }
                } else {
                    searchFragment.profilesearchrecyclerView.setAdapter(null);
                    searchFragment.infactsLinear.setVisibility(View.GONE);
                    searchFragment.searchemptyRel.setVisibility(View.VISIBLE);
                    searchFragment.errormsgTxt.setText("We couldn't find any profile!");
                }
            } else {
                ToastHelper toastHelper = new ToastHelper();
                // The "" + concatenation turns a null msg into the text "null" rather than passing
                // null to the toast.
                toastHelper.showtoast(searchFragment.getActivity(), "" + response.body().getMsg());
            }

        } else {
            // Non-2xx responses get the same generic message as transport failures.
            new ToastHelper().showtoast(searchFragment.getActivity(), "Something went wrong!");
        }
    }
}
