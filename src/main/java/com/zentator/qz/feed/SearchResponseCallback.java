package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.qz.adapter.FactGridAdapter2;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Handles the fact search result and switches the list between results and the empty-search panel.
 */
class SearchResponseCallback implements d_2<FeedResponse> {
    final TopicsFragment fragment;

    SearchResponseCallback(TopicsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(b_2<FeedResponse> call, u<FeedResponse> response) {
        // Responses that are not successful and onFailure leave the UI unchanged, including the
        // progress bar.
        if (response.b()) {

            if (response.a().getStatus().equalsIgnoreCase("Success")) {
                fragment.contentLoadingProgressBar.a();
                fragment.contentLoadingProgressBar.c();

                // The adapter is set before the empty check, so an empty result still gets an
                // adapter and the list is then hidden.
                fragment.recyclerviewAdapter = new FactGridAdapter2(fragment.getActivity(),
                        response.a().getSearch_facts());
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.recyclerView.setAdapter(fragment.recyclerviewAdapter);
                fragment.loadingRel.setVisibility(View.GONE);

                // An empty result hides the list and its heading and shows the empty-search panel.
                if (response.a().getSearch_facts().isEmpty()) {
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
                // Non-success statuses show the server message; the empty-string prefix turns it
                // into a String.
                new ToastHelper().showtoast(fragment.getActivity(), "" + response.a().getMsg().toString());

            }

        }
    }

    @Override
    public void onFailure(b_2<FeedResponse> call, Throwable t) {

    }
}
