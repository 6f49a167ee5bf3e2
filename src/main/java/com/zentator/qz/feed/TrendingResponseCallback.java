/*
 * Handles the trending-facts response for TrendFragment in one of four periods. A non-empty feed
 * becomes the vertical pager's FactPagerAdapter, and its first item is published through the
 * shared notifiers. Delayed tasks then enable double-tap likes, close the activity's loading UI,
 * start a first-item video and may show the daily tutorial. An empty feed clears the pager and
 * requests the next longer period, moving the spinner with it. Errors go to
 * MainActivity.serverProblem, and a failed call requests the monthly feed.
 */
package com.zentator.qz.feed;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.adapter.FactPagerAdapter;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.InfactApiService;
import com.zentator.qz.notifiers.BookmarkChangeNotifier;
import com.zentator.qz.notifiers.FactIdNotifier;
import com.zentator.qz.notifiers.IdNotifier;
import com.zentator.qz.notifiers.UrlAndFactIdNotifier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TrendingResponseCallback implements Callback<FeedResponse> {
    final TrendFragment fragment;
    /**
     * The period that was requested; it decides which longer period is tried next when the feed
     * comes back empty.
     */
    final String mode;
    final InfactApiService apiRestService;
    final String data;
    final String sign;

    TrendingResponseCallback(TrendFragment fragment, String mode, InfactApiService apiRestService, String data, String sign)
    {
        this.fragment = fragment;
        this.mode = mode;
        this.apiRestService = apiRestService;
        this.data = data;
        this.sign = sign;
    }

    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {
        // On failure, retry with the monthly feed
        fragment.callAPI(apiRestService, "monthly");
    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("Success")) {

                if (fragment.getActivity() != null) {
                    Log.e("getActivity","getActivity not null");

                    // The holder is replaced only while the activity is attached; a detached
                    // fragment keeps its old feed and its loading views.
                    fragment.newsFeedMainHolder = response.body();
                    if (fragment.newsFeedMainHolder != null && fragment.newsFeedMainHolder.getFeed() != null) {
                        if (fragment.newsFeedMainHolder.getFeed().isEmpty()) {
                            // Empty feed: fall back to the next longer period
                            fragment.pagerAdapter = null;
                            fragment.verticalView.setAdapter(null);
                            fragment.newsFeedMainHolder = null;

                            // The fallback chain runs daily to weekly, weekly to monthly, and
                            // monthly to alltime. An empty alltime feed requests nothing further
                            // and leaves the pager empty on a black background.
                            if (mode.equalsIgnoreCase("daily")) {
                                fragment.callAPI(apiRestService, "weekly");
                                fragment.spinner.setSelection(1);
                            } else if (mode.equalsIgnoreCase("weekly")) {
                                fragment.callAPI(apiRestService, "monthly");
                                fragment.spinner.setSelection(2);
                            } else if (mode.equalsIgnoreCase("monthly")) {
                                fragment.callAPI(apiRestService, "alltime");
                                fragment.spinner.setSelection(3);
                            }

                            // Main swiping is turned off while a fallback period loads, and is
                            // turned back on in the non-empty branch below.
                            MainActivity.mainSwipe(false);
                            fragment.verticalView.setBackgroundResource(R.drawable.bg_black);

                        }
                        else
                        {
                            if (fragment.getActivity() != null)
                                MainActivity.mainSwipe(true);

                            if (fragment.newsFeedMainHolder != null) {

                                // These are the same four notifier updates a page selection makes,
                                // done here for position 0, where the pager starts.
                                IdNotifier.getInstance().addItem(fragment.newsFeedMainHolder.getFeed().get(0).getAdded_by());
                                UrlAndFactIdNotifier.getInstance().addURLItem(fragment.newsFeedMainHolder.getFeed().get(0).getUrl());
                                FactIdNotifier.getInstance().addItem(fragment.newsFeedMainHolder.getFeed().get(0).getId());
                                BookmarkChangeNotifier.getInstance().addBookmarkData(fragment.newsFeedMainHolder.getFeed().get(0).isBookmarked());
                                fragment.currentFeedTrend = fragment.newsFeedMainHolder.getFeed().get(0);
                                fragment.pagerAdapter = new FactPagerAdapter(fragment.activity,
                                        fragment, fragment.newsFeedMainHolder.getFeed(),
                                        "TREND_FRAG", AppUtils.getDeviceHeight(fragment.activity),
                                        AppUtils.getDeviceWidth(fragment.activity));

                                fragment.verticalView.setAdapter(fragment.pagerAdapter);
                                fragment.sharedPreference.clearReadByUser();
                                if (fragment.newsFeedMainHolder.getFeed() != null &&
                                        fragment.newsFeedMainHolder.getFeed().get(0) != null &&
                                        fragment.newsFeedMainHolder.getFeed().get(0).getUrl() != null)
                                    fragment.url = fragment.newsFeedMainHolder.getFeed().get(0).getUrl();
                            }

                            // Double-tap likes, and the tutorial-flag write in
                            // FeedModeSelectedListener, stay inactive until this runs 3 s after a
                            // successful load.
                            new Handler().postDelayed(() -> {
                                fragment.apicompletedFlag = true;
                            }, 3000);

                            // Both tasks are posted on this thread's looper. At 100 ms the full
                            // progress is set. At 200 ms loading closes, a first-item video starts
                            // if its URL is non-empty, and the system UI visibility flags are
                            // reset to 0.
                            Handler progressHandler = new Handler();
                            new Handler().postDelayed(() -> {
                                if (fragment.getActivity() != null)
                                    fragment.getActivity().runOnUiThread(() -> MainActivity.setFullProgress());
                            }, 100);
                            progressHandler.postDelayed(() -> {
                                        if (fragment.getActivity() != null) {
                                            MainActivity.closeLoading();
                                            // The feed is checked again because a mode change
                                            // within those 200 ms sets newsFeedMainHolder to null.
                                            if (fragment.newsFeedMainHolder != null &&
                                                    fragment.newsFeedMainHolder.getFeed() != null &&
                                                    !fragment.newsFeedMainHolder.getFeed().isEmpty()) {
                                                if (fragment.newsFeedMainHolder.getFeed().get(0).getVideo() != null && !fragment.newsFeedMainHolder.getFeed().get(0).getVideo().equalsIgnoreCase("")) {
                                                    fragment.pagerAdapter.setVideoAndPlay(0);
                                                }
                                            }
                                            fragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
                                        }
                                    }
                                    , 200);

                            if (mode.equalsIgnoreCase("daily"))
                            {
                                new Handler().postDelayed(() ->
                                {
                                    // The tutorial appears 2.5 s after load, only for the daily
                                    // feed and only while the stored value is "0".
                                    if (fragment.sharedPreference.get_TrendTutorial().equalsIgnoreCase("0"))
                                    {
                                        fragment.showtimed_Tutorial(fragment.spinner);
                                    }
                                }, 2500);
                            }
                        }
                    }

                    // While attached, any "Success" status hides the loading indicators, including
                    // the empty-feed fallback case, whose next request reports its own result.
                    fragment.loadingRel.setVisibility(View.GONE);
                    fragment.avLoadingIndicatorView.hide();
                    fragment.avLoadingIndicatorView.smoothToHide();
                }
            } else {

                // A status other than "Success" leaves the loading indicators as they are and
                // reports the body's message with the request data and sign.
                MainActivity.serverProblem(response.body().getMsg(), "get_trending_fact", data + "sign" + sign, "");

            }

        } else if (fragment.getActivity() != null) {
            fragment.loadingRel.setVisibility(View.GONE);
            fragment.avLoadingIndicatorView.hide();
            fragment.avLoadingIndicatorView.smoothToHide();
            MainActivity.closeLoading();
            MainActivity.serverProblem("Server Problem !", "get_trending_fact", data + "sign" + sign, "");
        }
    }
}
