/*
 * Handles a page of topic facts for TopicFragment. Later pages are appended to feedList and the
 * existing FactsAdapter is refreshed on the UI thread; the first page builds that adapter and
 * attaches it to the facts RecyclerView. Every outcome marks apicompletedFlag and hides the
 * loading views. On success, loadingRel is hidden 200 ms late. A non-success status in the body
 * goes to MainActivity.serverProblem with the request data and sign for reporting.
 */
package com.zentator.qz.feed;

import android.os.Handler;
import android.view.View;

import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.MainActivity;
import com.zentator.qz.adapter.FactsAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

class FactListCallback implements Callback<FeedResponse> {
    private final TopicFragment outer;
    private final String data;
    private final String sign;

    FactListCallback(TopicFragment topicFragment, String data, String sign) {
        this.outer = topicFragment;
        this.data = data;
        this.sign = sign;
    }

    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {
        outer.loadingRel.setVisibility(View.GONE);
        outer.picloading_loaderlayout.setVisibility(View.GONE);

        MainActivity mainActivity = (MainActivity) outer.getActivity();

        MainActivity.setUpLoading();
        // The completed flag is set on every outcome, transport failure included.
        outer.apicompletedFlag=true;
    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        if (response.isSuccessful()) {
            outer.apicompletedFlag=true;
            if (outer.tagsFactAdapter != null) {
                // Once an adapter exists, pageNum_ advances on every successful page, even when
                // its feed is null. New items go into feedList, which the adapter was built from,
                // and are then announced with notifyDataSetChanged.
                outer.pageNum_ = outer.pageNum_ + 1;
                if (response.body().getFeed() != null) {
                    outer.feedList.addAll(response.body().getFeed());
                }
                Objects.requireNonNull(outer.getActivity()).runOnUiThread(() -> outer.tagsFactAdapter.notifyDataSetChanged());

            } else {
                // On the first page feedList takes the response feed before the status is checked.
                // The adapter is built only for status "Success" in any letter case with a
                // non-null feed.
                outer.feedList = response.body().getFeed();
                if (response.body().getStatus().equalsIgnoreCase("Success")) {
                    if (outer.feedList != null) {
                        outer.pageNum_ = outer.pageNum_ + 1;
                        outer.tagsFactAdapter = new FactsAdapter(outer.activity, TopicFragment.topic_Id, outer.feedList,
                                response.body(), TopicFragment.from);
                        outer.tagsFactsRecycler.setAdapter(outer.tagsFactAdapter);


                    }
                } else {

                    MainActivity mainActivity = (MainActivity) outer.getActivity();
                    MainActivity.serverProblem(response.body().getMsg(), "get_read_fact", data + "sign" + sign, "");

                }


            }

            outer.picloading_loaderlayout.setVisibility(View.GONE);

            // picloading_loaderlayout is hidden at once, and loadingRel only after a 200 ms delay.
            new Handler().postDelayed(() -> outer.loadingRel.setVisibility(View.GONE), 200);

        } else {
            outer.loadingRel.setVisibility(View.GONE);
            outer.picloading_loaderlayout.setVisibility(View.GONE);
            outer.apicompletedFlag=true;
        }
    }
}
