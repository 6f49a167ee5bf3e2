/*
 * Handles a page of topic news for TopicFragment. Later pages are appended to feedList and the
 * existing FactsAdapter is refreshed. The first page builds that adapter, or, on a non-success
 * status, reports the message to MainActivity.serverProblem under "getTopicReadNews". It never
 * touches apicompletedFlag or picloading_loaderlayout, and a non-2xx response changes nothing.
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

class NewsCallback implements Callback<FeedResponse> {
    private final TopicFragment outer;
    private final String data;
    private final String sign;

    NewsCallback(TopicFragment topicFragment, String data, String sign) {
        this.outer = topicFragment;
        this.data = data;
        this.sign = sign;
    }

    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {
        // Transport failure hides only loadingRel and calls the static MainActivity.setUpLoading.
        outer.loadingRel.setVisibility(View.GONE);

        MainActivity mainActivity = (MainActivity) outer.getActivity();

        MainActivity.setUpLoading();

    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        if (response.isSuccessful()) {
            {
                if (outer.tagsFactAdapter != null) {
                    // Once an adapter exists, the page counter advances on every successful
                    // response, even one whose feed is null.
                    outer.pageNum_ = outer.pageNum_ + 1;
                    if (response.body().getFeed() != null) {
                        outer.feedList.addAll(response.body().getFeed());
                    }
                    Objects.requireNonNull(outer.getActivity()).runOnUiThread(() -> outer.tagsFactAdapter.notifyDataSetChanged());

                } else {
                    // feedList takes the response feed before the status check. The adapter is
                    // created only for "Success" in any letter case with a non-null feed.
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
                        MainActivity.serverProblem(response.body().getMsg(), "getTopicReadNews", data + "sign" + sign, "");

                    }

                }

                // loadingRel is hidden 200 ms later after any 2xx response, whichever branch ran.
                new Handler().postDelayed(() -> outer.loadingRel.setVisibility(View.GONE), 200);

            }

        }
    }
}
