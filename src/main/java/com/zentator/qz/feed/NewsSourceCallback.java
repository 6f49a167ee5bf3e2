/*
 * Fills the fragment's multiple-source list from a news-source response. A successful response
 * needs status Success, matched case-insensitively, and a non-empty source list; it then builds a
 * SourcesAdapter from the sources' URLs and icons and shows the recycler. Any other outcome,
 * including a failure, leaves the recycler and its adapter as they were.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.NewsSourceResponse;
import com.zentator.qz.adapter.SourcesAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

class NewsSourceCallback implements Callback<NewsSourceResponse> {
    final FactWebFragment factWebFragment;

    NewsSourceCallback(FactWebFragment factWebFragment) {
        this.factWebFragment = factWebFragment;
    }

    @Override
    public void onResponse(Call<NewsSourceResponse> call, Response<NewsSourceResponse> response) {
        if (response.isSuccessful() && response.body() != null && response.body().getStatus() != null) {
            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                if (response.body().getNewsSource() != null && !response.body().getNewsSource().isEmpty()) {
                    List<String> webIconList = new ArrayList<>();
                    List<String> sourceList = new ArrayList<>();
                    // Both lists are filled in the same loop, so index i of the URL list and of
                    // the icon list always describe the same source.
                    for (int i = 0; i < response.body().getNewsSource().size(); i++) {
                        sourceList.add(response.body().getNewsSource().get(i).getUrl());
                        webIconList.add(response.body().getNewsSource().get(i).getWebIcon());

                    }

                    factWebFragment.multipleSourceRecycler.setVisibility(View.VISIBLE);
                    factWebFragment.multipleSourceAdapter = new SourcesAdapter(factWebFragment.getActivity(), webIconList, sourceList, factWebFragment);
                    factWebFragment.multipleSourceRecycler.setAdapter(factWebFragment.multipleSourceAdapter);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<NewsSourceResponse> call, Throwable t) {

    }
}
