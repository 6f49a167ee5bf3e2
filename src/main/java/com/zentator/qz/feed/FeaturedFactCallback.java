package com.zentator.qz.feed;

import android.util.Log;
import android.view.View;

import com.zentator.main.Holder.ProfileResponse;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Appends the next page of featured facts to the feed.
 */
class FeaturedFactCallback implements d_2<ProfileResponse> {
    final GridClickFragment gridClickFragment;

    FeaturedFactCallback(GridClickFragment gridClickFragment){
        this.gridClickFragment = gridClickFragment;
    }
    @Override
    public void onResponse(b_2<ProfileResponse> call, u<ProfileResponse> response) {
        if (response.b()) {
            gridClickFragment.progressBar.setVisibility(View.GONE);
            gridClickFragment.readMoreFlag = response.a().getRead_more();
            // pageNo advances on every response that passes the check, even one with no facts, so
            // the next request asks for the following page.
            gridClickFragment.pageNo = gridClickFragment.pageNo+1;
            // Facts are appended only when the list already holds items and the new page is
            // non-null and non-empty. An empty current list is never filled from here.
            if (!gridClickFragment.set_feedlist.isEmpty() && response.a().getFeatured_fact()!=null&&!response.a().getFeatured_fact().isEmpty()) {
                gridClickFragment.set_feedlist.addAll(response.a().getFeatured_fact());
                for (int i=0;i<response.a().getFeatured_fact().size();i++){
                    Log.e("aaa","aa "+response.a().getFeatured_fact().get(i).getFooter_title());
                }
                // The whole grown list is rebound together with clickedposition.
                gridClickFragment.setItems(gridClickFragment.set_feedlist, gridClickFragment.clickedposition);
            }
        }
    }

    @Override
    public void onFailure(b_2<ProfileResponse> call, Throwable t) {
        //not implemented
    }
}
