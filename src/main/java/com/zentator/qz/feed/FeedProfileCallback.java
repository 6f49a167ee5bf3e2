package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.ProfileResponse2;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Handles a profile page for GridClickFragment. New facts are appended only when the list already
 * has items, so an empty list stays empty.
 */
class FeedProfileCallback implements d_2<ProfileResponse2>{
    final GridClickFragment fragment;

    FeedProfileCallback(GridClickFragment gridClickFragment) {
        this.fragment = gridClickFragment;
    }

    @Override
    public void onFailure(b_2<ProfileResponse2> call, Throwable t) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(b_2<ProfileResponse2> call, u<ProfileResponse2> response) {
        if (response.b()) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.profileDatamainHolder = response.a();
            fragment.readMoreFlag = fragment.profileDatamainHolder.getRead_more();
            // The page counter moves forward on any successful response, even one that contains no
            // facts.
            fragment.pageNo = fragment.pageNo + 1;
            if (!fragment.set_feedlist.isEmpty() && fragment.profileDatamainHolder.getUser_facts() != null && !fragment.profileDatamainHolder.getUser_facts().isEmpty()) {
                fragment.set_feedlist.addAll(fragment.profileDatamainHolder.getUser_facts());
                fragment.setItems( fragment.set_feedlist ,fragment.clickedposition);
            }

        } else {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
