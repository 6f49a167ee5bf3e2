/*
 * Handles first and later pages of a topic's facts for TopicFragment, including its tag list. On a
 * 2xx response it marks the call completed, closes MainActivity's loading state and stores
 * readmoreFlag. It then either appends the page to feedList and refreshes the existing
 * FactsAdapter, or builds the TagAdapter and a FactsAdapter for topicId on the first page. Non-2xx
 * responses are routed into onFailure, so both failure kinds reset the same views. An
 * IndexOutOfBoundsException while filling the lists is shown as a toast.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.MainActivity;
import com.zentator.qz.adapter.FactsAdapter;
import com.zentator.qz.adapter.TagAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

class ReadFactCallback implements Callback<FeedResponse> {
    private final TopicFragment outer;
    private final String topicId;
    private final String data;
    private final String sign;

    ReadFactCallback(TopicFragment topicFragment, String topicId, String data, String sign) {
        this.outer = topicFragment;
        this.topicId = topicId;
        this.data = data;
        this.sign = sign;
    }

    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {
        // Shared failure path. onResponse also enters it for HTTP errors, passing a
        // RuntimeException with the status code, such as "HTTP 500".
        outer.apicompletedFlag=true;
        MainActivity mainActivity = (MainActivity) outer.getActivity();

        MainActivity.setUpLoading();
        outer.loadingRel.setVisibility(View.GONE);
        outer.picloading_loaderlayout.setVisibility(View.GONE);

    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        if (response.isSuccessful()) {
            outer.apicompletedFlag=true;
            MainActivity mainActivity = (MainActivity) outer.getActivity();
            MainActivity.closeLoading();

            // With a null body no list or flag is updated, but loadingRel is still hidden below.
            if(response.body()!=null)
            {
                outer.readmoreFlag=response.body().isRead_more();

                try {
                    if (outer.tagsFactAdapter != null) {
                        // Later pages: pageNum_ advances even when the page's feed is null.
                        outer.pageNum_ = outer.pageNum_ + 1;
                        if (response.body().getFeed() != null) {
                            outer.feedList.addAll(response.body().getFeed());
                        }
                        Objects.requireNonNull(outer.getActivity()).runOnUiThread(() -> outer.tagsFactAdapter.notifyDataSetChanged());
                    } else {
                        // The whole first-page response is kept as newsFeedMainHolder, which
                        // SearchTextWatcher passes to the FactsAdapter it builds.
                        outer.newsFeedMainHolder = response.body();
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {
                            if (outer.newsFeedMainHolder.getFeed() != null) {
                                outer.feedList = outer.newsFeedMainHolder.getFeed();
                                outer.pageNum_ = outer.pageNum_ + 1;
                                // The tag list and its adapter are set up before the facts
                                // adapter, both from the same response.
                                outer.tagList = outer.newsFeedMainHolder.getTag();
                                outer.tagsAdapter = new TagAdapter(outer.getActivity(), outer.tagList);
                                outer.tagsRecycler.setAdapter(outer.tagsAdapter);

                                outer.tagsFactAdapter = new FactsAdapter(outer.getActivity(), topicId, outer.feedList,
                                        response.body(), TopicFragment.from);
                                outer.tagsFactsRecycler.setAdapter(outer.tagsFactAdapter);


                            }
                        } else {

                            MainActivity mainActivity1 = (MainActivity) outer.getActivity();
                            MainActivity.serverProblem(response.body().getMsg(), "get_read_fact", data + "sign" + sign, "");

                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    outer.showtoast("No facts in this category");
                }
                // Runs only for a non-null body, after the try block, whether or not it caught
                // anything.
                outer.picloading_loaderlayout.setVisibility(View.GONE);

            }


            outer.loadingRel.setVisibility(View.GONE);
        } else {
            onFailure(call, new RuntimeException("HTTP " + response.code()));
        }
    }
}
