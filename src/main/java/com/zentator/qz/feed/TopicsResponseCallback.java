/*
 * Loads the topic grid in TopicsFragment from a topics response. On "Success" it stores the
 * response and its feed list and hides the progress bar. A non-empty list gets a TopicAdapter with
 * the grid filling its parent, and a null feed shows a "No Topics!" toast instead. Other statuses
 * go to MainActivity.serverProblem with the request data and sign, and an HTTP error shows a
 * generic toast.
 */
package com.zentator.qz.feed;

import android.view.View;
import android.widget.LinearLayout;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.adapter.TopicAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TopicsResponseCallback implements Callback<FeedResponse> {
    final TopicsFragment fragment;
    final String data;
    final String sign;

    TopicsResponseCallback(TopicsFragment fragment, String data, String sign)
    {
        this.fragment = fragment;
        this.data = data;
        this.sign = sign;
    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        if (response.isSuccessful()) {
            // The body is stored before the activity check, so the holder is updated even when the
            // fragment is detached.
            fragment.newsFeedMainHolder=response.body();
            if (fragment.getActivity() != null) {
                if (response.body().getStatus().equalsIgnoreCase("Success")) {

                    fragment.contentLoadingProgressBar.hide();
                    if (fragment.newsFeedMainHolder.getFeed() != null) {

                        // feedsList is the list that SearchTextWatcher2 filters on every
                        // keystroke.
                        fragment.feedsList = fragment.newsFeedMainHolder.getFeed();
                        if (!fragment.feedsList.isEmpty()) {

                            try {

                                fragment.gridViewAdapterForFacts = new TopicAdapter(fragment.getActivity(), R.layout.recycler_item_layout_new, fragment.feedsList, "fact");
                                fragment.gridView.setAdapter(fragment.gridViewAdapterForFacts);
                                fragment.gridView.setLayoutParams(new LinearLayout.LayoutParams(
                                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT));

                            } catch (Exception e) {


                            }

                        }
                        // For an empty but non-null list the grid adapter is left unchanged and
                        // only the loading layout is hidden.
                        fragment.loadingRel.setVisibility(View.GONE);
                    } else {
                        new ToastHelper().showtoast(fragment.getActivity(),"No Topics!");
                    }

                } else {
                    MainActivity activityTemp = (MainActivity) fragment.getActivity();
                    // The report joins the request data and sign with the literal "sign" between
                    // them.
                    MainActivity.serverProblem(response.body().getMsg(), "get_topics", data + "sign" + sign, "");

                }
            }
        } else {
            new ToastHelper().showtoast(fragment.getActivity(),"Something went wrong!");
        }

    }

    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {

    }
}
