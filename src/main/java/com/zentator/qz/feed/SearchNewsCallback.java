/*
 * Applies a news search reply to SearchNewsFragment when the reply belongs to the call held in
 * searchCall. A successful HTTP reply hides the loader. A Success status then shows either the
 * empty view and message for no hits or a fresh FactGridAdapter2 over getSearch_news, and any
 * other status toasts msg. A network failure also toasts "Something went wrong!".
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.qz.adapter.FactGridAdapter2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchNewsCallback implements Callback<FeedResponse> {
    final SearchNewsFragment searchNewsFragment;

    SearchNewsCallback(SearchNewsFragment searchNewsFragment) {
        this.searchNewsFragment = searchNewsFragment;
    }

    @Override
    public void onResponse(Call<FeedResponse> call,
                           Response<FeedResponse> response) {
        // This is an identity check. Once a newer search has replaced searchCall, an older reply,
        // success or error, stops here.
        if (call != searchNewsFragment.searchCall) {
            return;
        }
        // A non-successful HTTP response hides the loading view and shows a toast.
        if (response.isSuccessful()) {

            searchNewsFragment.loadingRel.setVisibility(View.GONE);
            // With no body, the loader is hidden and nothing else changes.
            if (response.body() != null) {

                if (response.body().getStatus().equalsIgnoreCase("Success")) {

                    searchNewsFragment.recyclerView.setVisibility(View.VISIBLE);

                    // An empty result hides the grid but leaves the earlier adapter attached,
                    // since a new adapter is built only for hits.
                    if (response.body().getSearch_news().isEmpty()) {
                        searchNewsFragment.recyclerView.setVisibility(View.GONE);
                        searchNewsFragment.searchemptyRel.setVisibility(View.VISIBLE);
                        searchNewsFragment.errormsgTxt.setText("We couldn't find any news!");
                    } else {
                        searchNewsFragment.searchemptyRel.setVisibility(View.GONE);
                        searchNewsFragment.recyclerView.setVisibility(View.VISIBLE);
                        searchNewsFragment.recyclerviewAdapter = new FactGridAdapter2(searchNewsFragment.getActivity(),
                                response.body().getSearch_news());
                        searchNewsFragment.recyclerView.setAdapter(searchNewsFragment.recyclerviewAdapter);
                    }

                } else {
                    new ToastHelper().showtoast(searchNewsFragment.getActivity(), "" + response.body().getMsg());
                }
            }
        } else {
            searchNewsFragment.loadingRel.setVisibility(View.GONE);
            new ToastHelper().showtoast(searchNewsFragment.getActivity(), "Something went wrong!");
        }
    }

    @Override
    public void onFailure(Call<FeedResponse> call,
                          Throwable t) {
        // Dropping a stale failure keeps it from hiding the loader or showing a toast while the
        // current search runs.
        if (call != searchNewsFragment.searchCall) {
            return;
        }

        searchNewsFragment.loadingRel.setVisibility(View.GONE);
        new ToastHelper().showtoast(searchNewsFragment.getActivity(), "Something went wrong!");
    }
}
