/*
 * Handles the reply to a profile facts request for GridClickFragment: it hides the fragment's
 * progress bar whatever the outcome. On success it stores the response, its read_more flag and the
 * next page number before appending the user's facts to the fragment's list.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.ProfileResponse2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FeedProfileCallback implements Callback<ProfileResponse2>{
    final GridClickFragment fragment;

    FeedProfileCallback(GridClickFragment gridClickFragment) {
        this.fragment = gridClickFragment;
    }

    @Override
    public void onFailure(Call<ProfileResponse2> call, Throwable t) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<ProfileResponse2> call, Response<ProfileResponse2> response) {
        if (response.isSuccessful()) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.profileDatamainHolder = response.body();
            fragment.readMoreFlag = fragment.profileDatamainHolder.getRead_more();
            // readMoreFlag and pageNo are set before the list check, so a page with no facts still
            // advances pageNo.
            fragment.pageNo = fragment.pageNo + 1;
            if (!fragment.set_feedlist.isEmpty() && fragment.profileDatamainHolder.getUser_facts() != null && !fragment.profileDatamainHolder.getUser_facts().isEmpty()) {
                // setItems appends the page to the list the pager already shows.
                fragment.setItems(fragment.profileDatamainHolder.getUser_facts(), fragment.clickedposition);
            }

        } else {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
