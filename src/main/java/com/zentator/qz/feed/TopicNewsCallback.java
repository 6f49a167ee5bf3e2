/*
 * Handles pages of a topic's news for TopicFragment. The first successful page builds a TagAdapter
 * and a FactsAdapter for topicId from the response. Later pages are appended to feedList, with a
 * refresh posted to the UI thread. A non-success status is reported through
 * MainActivity.serverProblem under "getTopicReadNews". Every outcome sets apicompletedFlag, and
 * both loaders are hidden at the end of each response. Transport failure hides only
 * picloading_loaderlayout.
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

class TopicNewsCallback implements Callback<FeedResponse> {
    private final TopicFragment outer;
    private final String topicId;
    private final String data;
    private final String sign;

    TopicNewsCallback(TopicFragment topicFragment, String topicId, String data, String sign) {
        this.outer = topicFragment;
        this.topicId = topicId;
        this.data = data;
        this.sign = sign;
    }

    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {
        outer.picloading_loaderlayout.setVisibility(View.GONE);
        outer.apicompletedFlag=true;
    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        if (response.isSuccessful()) {
            // The flag is set before the body is checked, so a 2xx response with an empty body
            // also counts as completed.
            outer.apicompletedFlag=true;
            if(response.body()!=null){
                // readmoreFlag follows the response's read_more on every non-null body, whether
                // first page or later.
                outer.readmoreFlag=response.body().isRead_more();

                try {
                    if (outer.tagsFactAdapter != null) {
                        outer.pageNum_ = outer.pageNum_ + 1;
                        if (response.body().getFeed() != null) {
                            outer.feedList.addAll(response.body().getFeed());
                        }
                        // No list refresh is posted once the fragment has left its activity.
                        android.app.Activity activity = outer.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(() -> outer.tagsFactAdapter.notifyDataSetChanged());
                        }
                    } else {
                        // newsFeedMainHolder is replaced only on the first page. Later pages leave
                        // the first response in place for SearchTextWatcher to use.
                        outer.newsFeedMainHolder = response.body();
                        // A status other than "Success" in any letter case leaves feedList and the
                        // adapters unchanged. The message is reported with the request data and
                        // sign joined by "sign".
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {
                            if (outer.newsFeedMainHolder.getFeed() != null) {
                                outer.feedList = outer.newsFeedMainHolder.getFeed();
                                outer.pageNum_ = outer.pageNum_ + 1;
                                outer.tagList = outer.newsFeedMainHolder.getTag();
                                outer.tagsAdapter = new TagAdapter(outer.getActivity(), outer.tagList);
                                outer.tagsRecycler.setAdapter(outer.tagsAdapter);

                                outer.tagsFactAdapter = new FactsAdapter(outer.getActivity(), topicId, outer.feedList,
                                        response.body(), TopicFragment.from);
                                outer.tagsFactsRecycler.setAdapter(outer.tagsFactAdapter);
                            }
                        } else {

                            MainActivity mainActivity = (MainActivity) outer.getActivity();
                            MainActivity.serverProblem(response.body().getMsg(), "getTopicReadNews", data + "sign" + sign, "");

                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    outer.showtoast("No facts in this category");
                }
            }

        }
        // Reached after every response, including non-2xx ones and null bodies. Both loaders are
        // hidden with no delay.
        outer.picloading_loaderlayout.setVisibility(View.GONE);
        outer.loadingRel.setVisibility(View.GONE);
    }
}
