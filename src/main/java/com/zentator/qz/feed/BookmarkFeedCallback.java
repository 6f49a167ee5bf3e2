/*
 * Handles one page of the bookmarked-facts feed on the profile screen. Both outcomes re-enable the
 * fragment and set its API flag so another page can be requested. Only a successful response hides
 * the main loader, stores the page, advances page_no and merges the page into the static
 * f_bookmarks list. A first page with items creates the grid adapter; later pages are appended to
 * the shared list, and the existing adapter is told to redraw.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.FeedResponse;
import com.zentator.qz.adapter.ImageGridAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BookmarkFeedCallback implements Callback<FeedResponse> {
    final ProfileFragment profileFragment;

    BookmarkFeedCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }
    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {
        profileFragment.setenabled(true);
        profileFragment.apicallSuccessFlag = true;
    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        // This runs for any delivered response, including error codes, so the screen never stays
        // disabled after a reply.
        profileFragment.setenabled(true);
        profileFragment.apicallSuccessFlag = true;
        if (response.isSuccessful()) {
            profileFragment.loading_Main_Rel.setVisibility(View.GONE);
            profileFragment.avLoadingIndicatorView_Main.hide();
            profileFragment.avLoadingIndicatorView_Main.smoothToHide();
            // A successful response with an empty body appends nothing.
            profileFragment.newsFeedMainHolder = response.body();
            if (profileFragment.newsFeedMainHolder == null) {
                ProfileFragment.loading_more_pic.hide();
                ProfileFragment.loading_more_pic.smoothToHide();
                return;
            }
            profileFragment.read = profileFragment.newsFeedMainHolder.isRead_more();
            // page_no advances only after a non-null body, so an empty body leaves the same page
            // to be requested next time.
            profileFragment.page_no = profileFragment.page_no + 1;
            // An empty shared list marks this as the first page, so the response list replaces it
            // rather than being appended to it.
            if( ProfileFragment.f_bookmarks.isEmpty()){
                ProfileFragment.f_bookmarks = profileFragment.newsFeedMainHolder.getFeed();
                // The adapter is built only when the page has at least one item. An empty first
                // page leaves whatever adapter the recycler already had.
                if(profileFragment.newsFeedMainHolder != null && profileFragment.newsFeedMainHolder.getFeed() != null && profileFragment.newsFeedMainHolder.getFeed().size() != 0 ){
                    ProfileFragment.recyclerviewAdapter = new ImageGridAdapter(profileFragment.getActivity(),profileFragment.newsFeedMainHolder.getFeed(),"","bookmarked");
                    ProfileFragment.recyclerView.setAdapter(ProfileFragment.recyclerviewAdapter);
                }

            } else {
                // Later pages extend the shared list in place, and the current adapter is
                // refreshed rather than replaced.
                ProfileFragment.f_bookmarks.addAll(profileFragment.newsFeedMainHolder.getFeed());
                ProfileFragment.recyclerviewAdapter.notifyDataSetChanged();

            }
            // The paging spinner is hidden on both branches here, just as on the null-body return
            // above.
            ProfileFragment.loading_more_pic.hide();
            ProfileFragment.loading_more_pic.smoothToHide();
        }
    }
}
