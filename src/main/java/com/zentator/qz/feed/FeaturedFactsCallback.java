/*
 * Handles the reply to one request for a page of the user's featured facts. Any reply or failure
 * re-enables the fragment and sets apicallSuccessFlag. An HTTP response also hides the main loader
 * and the load-more loader. A successful body with a featured list advances page_no, stores
 * read_more and the cursor, then builds the grid or appends to it. The list, RecyclerView and
 * adapter live in static fields of ProfileFragment and are shared with the other profile
 * callbacks.
 */
package com.zentator.qz.feed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.ProfileResponse;
import com.zentator.qz.adapter.ImageGridAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Same paging flow as the liked-facts callback, for the user's featured facts. The id of the last
 * fact of each page is kept as the cursor for the next featured request.
 */
class FeaturedFactsCallback implements Callback<ProfileResponse> {
    final ProfileFragment profileFragment;

    FeaturedFactsCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        profileFragment.setenabled(true);
        profileFragment.apicallSuccessFlag = true;
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        // Any HTTP response, successful or not, ends the load the same way.
        profileFragment.setenabled(true);
        profileFragment.apicallSuccessFlag = true;
        profileFragment.loading_Main_Rel.setVisibility(View.GONE);
        profileFragment.avLoadingIndicatorView_Main.hide();
        profileFragment.avLoadingIndicatorView_Main.smoothToHide();
        profileFragment.picloading_more_Rel.setVisibility(View.GONE);
        ProfileFragment.loading_more_pic.hide();
        ProfileFragment.loading_more_pic.smoothToHide();
        if (response.isSuccessful()) {
            ProfileResponse featuredHolder = response.body();
            // A missing body or a missing featured_fact list stops here, after the loaders are
            // hidden, without moving page_no or the cursor.
            if (featuredHolder == null || featuredHolder.getFeatured_fact() == null) {
                return;
            }
            List<FeedItem> featured = featuredHolder.getFeatured_fact();
            profileFragment.read = featuredHolder.getRead_more();
            // page_no advances once for each page whose list is non-null, even when that list is
            // empty.
            profileFragment.page_no = profileFragment.page_no + 1;
            if (!featured.isEmpty()) {
                // Example: a page whose facts end with id 57 sets lastfact_id to 57. An empty page
                // keeps the previous cursor.
                profileFragment.lastfact_id = featured.get(featured.size() - 1).getFact_id();
            }
            // On the first page, the shared list becomes the reply's own list object, and that
            // same object is handed to the new three-column grid adapter.
            if (ProfileFragment.feedsList.isEmpty()) {
                ProfileFragment.feedsList = featured;
                profileFragment.recyclerLayoutmanager = new GridLayoutManager(profileFragment.getActivity(), 3, RecyclerView.VERTICAL, false);
                ProfileFragment.recyclerView.setLayoutManager(profileFragment.recyclerLayoutmanager);
                ProfileFragment.recyclerviewAdapter = new ImageGridAdapter(ProfileFragment.activity, featured, "", "featured");
                ProfileFragment.recyclerView.setAdapter(ProfileFragment.recyclerviewAdapter);
            } else {
                // Later pages append to the shared list and redraw the whole grid.
                ProfileFragment.feedsList.addAll(featured);
                ProfileFragment.recyclerviewAdapter.notifyDataSetChanged();
            }
        }
    }
}
