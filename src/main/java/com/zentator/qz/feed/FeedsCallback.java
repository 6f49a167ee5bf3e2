/*
 * Fills the topics grid of a TopicsFragment2 from a feed response. The body is stored on the
 * fragment first. A response that is successful, arrives while the fragment is attached and has
 * status Success then hides the shared progress bar, copies the feed list onto the fragment, binds
 * a TopicAdapter to the grid and hides the loading overlay. A network failure only hides the
 * loading views.
 */
package com.zentator.qz.feed;

import android.widget.LinearLayout;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.R;
import com.zentator.qz.adapter.TopicAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FeedsCallback implements Callback<FeedResponse> {
  final TopicsFragment2 topicsFragment;
  
  FeedsCallback(TopicsFragment2 topicsFragment0) {
    this.topicsFragment = topicsFragment0;
  }
  
  @Override
  public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
    // A non-2xx response shows a toast and leaves the loading views as they are.
    if (!response.isSuccessful()) {
      (new ToastHelper()).showtoast(this.topicsFragment.getActivity(), "Something went wrong!");
      return;
    } 
    this.topicsFragment.newsFeedMainHolder_ = response.body();
    if (this.topicsFragment.getActivity() == null)
      return; 
    // Any status other than Success, compared ignoring case, returns with the loading views still
    // shown.
    if (!this.topicsFragment.newsFeedMainHolder_.getStatus().equalsIgnoreCase("Success"))
      return; 
    TopicsFragment2.contentLoadingProgressBar.hide();
    if (this.topicsFragment.newsFeedMainHolder_.getFeed() != null) {
      TopicsFragment2 topicsFragment2 = this.topicsFragment;
      topicsFragment2.feedsList = topicsFragment2.newsFeedMainHolder_.getFeed();
      // An empty list skips the adapter but still hides the overlay; a null feed instead shows No
      // Topics! and keeps the overlay.
      if (!this.topicsFragment.feedsList.isEmpty())
        try {
          final TopicsFragment2 topicsFragment = this.topicsFragment;
          topicsFragment.gridViewAdapterForFacts = new TopicAdapter(topicsFragment.getActivity(), R.layout.recycler_item_layout_new, this.topicsFragment.feedsList, "news");
          topicsFragment.gridView.setAdapter(topicsFragment.gridViewAdapterForFacts);
          // -1 is MATCH_PARENT, so the grid fills its parent both ways.
          topicsFragment.gridView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        } catch (Exception e) {
          e.printStackTrace();
        }  
      this.topicsFragment.loadingRel.setVisibility(8);
      return;
    } 
    (new ToastHelper()).showtoast(this.topicsFragment.getActivity(), "No Topics!");
  }
  
  @Override
  public void onFailure(Call<FeedResponse> call, Throwable t) {
    TopicsFragment2.contentLoadingProgressBar.hide();
    this.topicsFragment.loadingRel.setVisibility(8);
  }
}
