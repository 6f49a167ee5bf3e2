/*
 * Shows search results on a TopicsFragment2: a successful response with status Success hides the
 * loading views, then either binds a FactGridAdapter2 to the result list or, when the list is
 * empty, swaps in the empty-search view.
 */
package com.zentator.qz.feed;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.qz.adapter.FactGridAdapter2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchResultsCallback implements Callback<FeedResponse> {
  final TopicsFragment2 topicsFragment;
  
  SearchResultsCallback(TopicsFragment2 topicsFragment0) {
    this.topicsFragment = topicsFragment0;
  }
  
  @Override
  public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
    // A non-2xx response returns without touching any view, so the loading overlay stays up.
    if (!response.isSuccessful())
      return; 
    // The server's msg is toasted and the loading views stay shown.
    if (!response.body().getStatus().equalsIgnoreCase("Success")) {
      (new ToastHelper()).showtoast(this.topicsFragment.getActivity(), "" + response.body().getMsg().toString());
      return;
    } 
    TopicsFragment2.contentLoadingProgressBar.hide();
    TopicsFragment2.contentLoadingProgressBar.smoothToHide();
    this.topicsFragment.recyclerView.setVisibility(0);
    this.topicsFragment.loadingRel.setVisibility(8);
    // The three views switch together: the result list and inFactstxt VISIBLE with the empty view
    // GONE, or the reverse.
    if (!response.body().getSearch_news().isEmpty()) {
      this.topicsFragment.recyclerView.setVisibility(0);
      this.topicsFragment.searchemptyLinear.setVisibility(8);
      this.topicsFragment.inFactstxt.setVisibility(0);
      this.topicsFragment.recyclerviewAdapter = new FactGridAdapter2(this.topicsFragment.getActivity(), response.body().getSearch_news());
      this.topicsFragment.recyclerView.setAdapter(this.topicsFragment.recyclerviewAdapter);
    } else {
      this.topicsFragment.recyclerView.setVisibility(8);
      this.topicsFragment.inFactstxt.setVisibility(8);
      this.topicsFragment.searchemptyLinear.setVisibility(0);
    } 
  }
  
  @Override
  public void onFailure(Call<FeedResponse> call, Throwable t) {
    TopicsFragment2.contentLoadingProgressBar.hide();
    this.topicsFragment.loadingRel.setVisibility(8);
  }
}
