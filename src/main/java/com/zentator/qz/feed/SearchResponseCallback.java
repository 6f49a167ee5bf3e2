/*
 * Shows search results for TopicsFragment. A "Success" response replaces the grid adapter with the
 * returned facts, then switches between the result list with its heading and the empty-result
 * layout. Any other status shows the server message as a toast, and a failed call only hides the
 * progress bar and loading layout.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.qz.adapter.FactGridAdapter2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchResponseCallback implements Callback<FeedResponse> {
    final TopicsFragment fragment;

    SearchResponseCallback(TopicsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        // Responses that are not successful leave the UI unchanged, including the progress bar.
        if (response.isSuccessful()) {

            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                fragment.contentLoadingProgressBar.hide();
                fragment.contentLoadingProgressBar.smoothToHide();

                // The adapter is replaced even when the list is empty, so results from the
                // previous query are gone before the empty layout is shown.
                fragment.recyclerviewAdapter = new FactGridAdapter2(fragment.getActivity(),
                        response.body().getSearch_facts());
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.recyclerView.setAdapter(fragment.recyclerviewAdapter);
                fragment.loadingRel.setVisibility(View.GONE);

                // An empty result hides both the list and the facts heading, and shows
                // searchemptyLinear in their place.
                if (response.body().getSearch_facts().isEmpty()) {
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.inFactstxt.setVisibility(View.GONE);
                    fragment.searchemptyLinear.setVisibility(View.VISIBLE);
                }
                else
                {
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    fragment.searchemptyLinear.setVisibility(View.GONE);
                    fragment.inFactstxt.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                new ToastHelper().showtoast(fragment.getActivity(), "" + response.body().getMsg().toString());

            }

        }
    }

    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {
        // On a failed call the list and empty layout keep their previous state; only the loading
        // indicators are hidden.
        fragment.contentLoadingProgressBar.hide();
        fragment.loadingRel.setVisibility(View.GONE);
    }
}
