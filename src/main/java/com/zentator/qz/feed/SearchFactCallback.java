/*
 * Applies a fact search reply to SearchFactFragment, but only for the call currently held in
 * searchCall. A successful HTTP reply hides the loader. A Success status, in any case, installs a
 * FactGridAdapter2 over getSearch_facts and shows either the grid or the empty view with its
 * message, while any other status shows msg in a toast. A network failure only hides the loader.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.qz.adapter.FactGridAdapter2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchFactCallback implements Callback<FeedResponse> {
    final  SearchFactFragment searchFactFragment;

    SearchFactCallback(SearchFactFragment searchFactFragment) {
        this.searchFactFragment = searchFactFragment;
    }

    @Override
    public void onResponse(Call<FeedResponse> call,
                        Response<FeedResponse> response) {
        // The comparison is by identity. After searches for ca and then cat, searchCall holds the
        // cat call, so a late ca reply is dropped here.
        if (call != searchFactFragment.searchCall) {
            return;
        }
        if (response.isSuccessful()) {

            searchFactFragment.loadingRel.setVisibility(View.GONE);
            if (response.body().getStatus().equalsIgnoreCase("Success")) {

                // The adapter is set before the empty check, so an empty result still replaces the
                // earlier grid, which is then hidden.
                searchFactFragment.recyclerviewAdapter = new FactGridAdapter2(searchFactFragment.getActivity(),
                        response.body().getSearch_facts());
                searchFactFragment.recyclerView.setVisibility(View.VISIBLE);
                searchFactFragment.recyclerView.setAdapter(searchFactFragment.recyclerviewAdapter);

                if (response.body().getSearch_facts().isEmpty()) {
                    searchFactFragment.searchemptyRel.setVisibility(View.VISIBLE);
                    searchFactFragment.recyclerView.setVisibility(View.GONE);
                    searchFactFragment.errormsgTxt.setText("We couldn't find any fact!");
                } else {
                    searchFactFragment.searchemptyRel.setVisibility(View.GONE);
                    searchFactFragment.recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                new ToastHelper().showtoast(searchFactFragment.getActivity(), "" + response.body().getMsg());
            }
        }
    }

    @Override
    public void onFailure(Call<FeedResponse> call,
                          Throwable t) {
        // A stale failure returns early, so it cannot hide the loader that the current search is
        // showing.
        if (call != searchFactFragment.searchCall) {
            return;
        }
        searchFactFragment.loadingRel.setVisibility(View.GONE);
    }
}
