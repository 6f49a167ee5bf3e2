/*
 * Loads a page of profile facts into GridClickFragment. From a successful response with a
 * non-empty facts list, it records the last fact's fact_id in lastfact_id and updates readMoreFlag
 * and pageNo. It then passes the facts to setItems with clickedposition. updatingFactList_profile
 * holds only the latest page: the first time it becomes the response list, and after that it is
 * cleared and refilled.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.ProfileResponse2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileFactsCallback implements Callback<ProfileResponse2> {
    private final GridClickFragment outer;

    ProfileFactsCallback(GridClickFragment gridClickFragment) {
        this.outer = gridClickFragment;
    }

    @Override
    public void onResponse(Call<ProfileResponse2> call, Response<ProfileResponse2> response) {
        if (response.isSuccessful()) {
            outer.progressBar.setVisibility(View.GONE);
            // The response is stored before the null checks, so profileDatamainHolder changes even
            // when no facts follow.
            outer.profileDatamainHolder = response.body();

            if (outer.profileDatamainHolder.getProfileData() != null) {
                if (outer.profileDatamainHolder.getProfileData().getFacts() != null) {
                    if (!outer.profileDatamainHolder.getProfileData().getFacts().isEmpty()) {
                        // For a facts list of size 10, this takes the fact_id of element 9, the
                        // last one.
                        outer.lastfact_id = outer.profileDatamainHolder.getProfileData().getFacts().get(outer.profileDatamainHolder.getProfileData().getFacts().size() - 1).getFact_id();
                        outer.readMoreFlag = outer.profileDatamainHolder.getRead_more();
                        outer.pageNo++;

                        // While the held list is empty, the response's own list object is adopted.
                        // Later pages clear that object and copy the new facts into it.
                        if (outer.updatingFactList_profile.isEmpty()) {
                            outer.updatingFactList_profile = outer.profileDatamainHolder.getProfileData().getFacts();
                            outer.setItems(outer.updatingFactList_profile, outer.clickedposition);

                        } else {
                            outer.updatingFactList_profile.clear();

                            if (!outer.profileDatamainHolder.getProfileData().getFacts().isEmpty()) {

                                outer.updatingFactList_profile.addAll(outer.profileDatamainHolder.getProfileData().getFacts());
                                outer.setItems(outer.updatingFactList_profile, outer.clickedposition);
                            }


                        }
                    }
                }
            }


        }
    }

    @Override
    public void onFailure(Call<ProfileResponse2> call, Throwable t) {
        outer.progressBar.setVisibility(View.GONE);
    }
}
