/*
 * Handles a further page of a user's facts for GridClickFragment. On success it hides the progress
 * bar, stores the response and copies read_more into readMoreFlag. It then advances pageNo and
 * passes a non-empty user_facts list to setItems together with clickedposition. Failure only hides
 * the progress bar.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.ProfileResponse2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileCallback implements Callback<ProfileResponse2> {
    private final GridClickFragment outer;

    ProfileCallback(GridClickFragment gridClickFragment) {
        this.outer = gridClickFragment;
    }

    @Override
    public void onResponse(Call<ProfileResponse2> call, Response<ProfileResponse2> response) {
        if (response.isSuccessful()) {
            outer.progressBar.setVisibility(View.GONE);


            outer.profileDatamainHolder = response.body();
            outer.readMoreFlag = outer.profileDatamainHolder.getRead_more();
            outer.pageNo++;


            // New items are passed on only when the pager already holds items. With an empty
            // set_feedlist, pageNo still advances but nothing is added.
            if (!outer.set_feedlist.isEmpty()) {

                if (outer.profileDatamainHolder.getUser_facts() != null) {
                    if (!outer.profileDatamainHolder.getUser_facts().isEmpty()) {

                        outer.setItems(outer.profileDatamainHolder.getUser_facts(), outer.clickedposition);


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
