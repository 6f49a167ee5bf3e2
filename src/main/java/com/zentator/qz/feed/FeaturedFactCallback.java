/*
 * Handles the reply to a request for the next page of featured facts by updating state on the
 * GridClickFragment it is given. A successful reply hides the progress bar, stores the read-more
 * value, advances pageNo and, when it carries items, passes them to setItems at the clicked
 * position. An HTTP error is routed into onFailure, which hides the progress bar and logs.
 */
package com.zentator.qz.feed;

import android.util.Log;
import android.view.View;

import com.zentator.main.Holder.ProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Appends the next page of featured facts to the feed.
 */
class FeaturedFactCallback implements Callback<ProfileResponse> {
    final GridClickFragment gridClickFragment;

    FeaturedFactCallback(GridClickFragment gridClickFragment){
        this.gridClickFragment = gridClickFragment;
    }
    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        if (response.isSuccessful()) {
            gridClickFragment.progressBar.setVisibility(View.GONE);
            gridClickFragment.readMoreFlag = response.body().getRead_more();
            // pageNo advances on every successful reply, even an empty page; a failed call leaves
            // it unchanged.
            gridClickFragment.pageNo = gridClickFragment.pageNo+1;
            // Facts are appended only when the feed already holds items and the page is non-null
            // and non-empty.
            if (!gridClickFragment.set_feedlist.isEmpty() && response.body().getFeatured_fact()!=null&&!response.body().getFeatured_fact().isEmpty()) {
                for (int i=0;i<response.body().getFeatured_fact().size();i++){
                    Log.e("aaa","aa "+response.body().getFeatured_fact().get(i).getFooter_title());
                }
                // setItems appends the page to the list the pager already shows.
                gridClickFragment.setItems(response.body().getFeatured_fact(), gridClickFragment.clickedposition);
            }
        } else {
            onFailure(call, new RuntimeException("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        gridClickFragment.progressBar.setVisibility(View.GONE);
        Log.e("FeaturedFactCallback", "Failed to load next page", t);
    }
}
