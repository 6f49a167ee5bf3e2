/*
 * Handles one page of the liked-facts feed on the profile screen, using the static feedsList. A
 * failed call only re-enables the fragment and sets its API flag. A successful response also hides
 * both loaders, stores the page, advances page_no, and either starts or extends the list. A first
 * page with items sets a three-column grid and a new adapter; an empty first page shows a "No
 * Likes !" toast instead.
 */
package com.zentator.qz.feed;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.qz.adapter.ImageGridAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LikedFeedCallback implements Callback<FeedResponse> {
    final ProfileFragment profileFragment;

    LikedFeedCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }
    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {
        profileFragment.setenabled(true);
        profileFragment.apicallSuccessFlag = true;
    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        // Only a successful response re-enables the fragment and sets the flag here, unlike
        // onFailure, which always does.
        if (response.isSuccessful()) {
            profileFragment.setenabled(true);
            profileFragment.apicallSuccessFlag = true;
            profileFragment.loading_Main_Rel.setVisibility(View.GONE);
            profileFragment.avLoadingIndicatorView_Main.hide();
            profileFragment.avLoadingIndicatorView_Main.smoothToHide();
            ProfileFragment.loading_more_pic.hide();
            ProfileFragment.loading_more_pic.smoothToHide();
            profileFragment.newsFeedMainHolder = response.body();
            profileFragment.read = profileFragment.newsFeedMainHolder.isRead_more();
            // The page number advances on every successful response, including an empty first
            // page.
            profileFragment.page_no = profileFragment.page_no + 1;
            // An empty shared list marks this as the first page, so the response list replaces it.
            if (ProfileFragment.feedsList.isEmpty()) {
                Log.e("123","123");

                ProfileFragment.feedsList = profileFragment.newsFeedMainHolder.getFeed();

                if(profileFragment.newsFeedMainHolder != null && profileFragment.newsFeedMainHolder.getFeed()!= null ){



                    if(profileFragment.newsFeedMainHolder.getFeed().size() == 0){
                        // Uses the fragment's static activity reference and leaves the recycler as
                        // it was.
                        new ToastHelper().showtoast(ProfileFragment.activity,"No Likes !");

                    }else {
                        // With no attached activity the layout manager is not rebuilt, so the
                        // previous recyclerLayoutmanager value is applied below.
                        if(profileFragment.getActivity() != null){
                            // Three columns, vertical, not reversed.
                            profileFragment.recyclerLayoutmanager =  new GridLayoutManager(profileFragment.getActivity(),3,RecyclerView.VERTICAL,false);
                        }

                        ProfileFragment.recyclerView.setLayoutManager(profileFragment.recyclerLayoutmanager );
                        ProfileFragment.recyclerviewAdapter = new ImageGridAdapter(profileFragment.getActivity(),profileFragment.newsFeedMainHolder.getFeed(),"","liked");
                        ProfileFragment.recyclerView.setAdapter(ProfileFragment.recyclerviewAdapter);

                    }

                }

            } else {
                // Later pages are appended to the shared list, and the current adapter is
                // refreshed in place.
                ProfileFragment.feedsList.addAll(profileFragment.newsFeedMainHolder.getFeed());
                ProfileFragment.recyclerviewAdapter.notifyDataSetChanged();
            }
        }
    }
}
