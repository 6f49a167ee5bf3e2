/*
 * Handles the reply to ReadPageFragment's default-fact request. A Success status starts the
 * regular paged feed call through callAPI, appends any returned facts to feedMainList and adds
 * cached facts from db after them. It then rebuilds the pager adapter and schedules follow-ups
 * with Handler delays: the tutorial arrow at 300 ms, progress at 1000, closing the loading view at
 * 1300, clearing the pending fact id at 1500 and opening comments for a notification at 1400. SSL
 * failures retry after 2 s, and other failures report the error and clear the pending fact id.
 */
package com.zentator.qz.feed;

import android.os.Handler;
import android.view.View;

import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.MainActivity;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.qz.adapter.FactPagerAdapter;
import com.zentator.qz.data.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * data and sign are used only to build the error report sent to MainActivity.serverProblem.
 */
class DefaultFactCallback implements Callback<FeedResponse> {
    final ReadPageFragment fragment;
    final String data;
    final String sign;

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        // A non-2xx reply reports data and sign joined with no separator, unlike onFailure, which
        // puts the literal "sign" between them. No feed call is made on this path.
        if (!response.isSuccessful()) {
            MainActivity.serverProblem("Server Problem !", "getReadPageDefaultFact", this.data + this.sign, "");
        } else if (response.body().getStatus().equalsIgnoreCase("Success")) {

            // Runs for every Success reply before the feed is examined, so the paged feed loads
            // whether the default fact list is null, empty or full.
            fragment.callAPI(fragment.sharedPreference.ischildFrendly(), fragment.pageNo);

            // A null feed skips all list work and goes straight to the 1500 ms cleanup below.
            if (response.body().getFeed() != null) {
                // With an empty feed the fragment falls back to setFromDb. The server message is
                // toasted 3 s later, and only if it is non-null and non-empty.
                if (response.body().getFeed().isEmpty()) {
                    fragment.setFromDb();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (response.body().getMsg() != null) {
                                if (!response.body().getMsg().equalsIgnoreCase("")) {
                                    new ToastHelper().showtoast(fragment.activity, response.body().getMsg());
                                }
                            }
                        }
                    }, 3000);
                } else {


                    // The returned facts are appended first, so they come before the cached facts
                    // added on the UI thread below.
                    fragment.feedMainList.addAll(response.body().getFeed());


                    fragment.setFrom_SpeedList();

                    // The adapter rebuild is skipped entirely once the fragment has no activity,
                    // because the adapter and device size both need it.
                    if (fragment.activity != null) {
                        fragment.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // If the cache has facts, they are appended after the default
                                // ones. Otherwise the pager is built from the default facts alone
                                // and the progress bar is shown.
                                if (fragment.db.getAllInfact().size() > 0) {
                                    fragment.feedMainList.addAll(fragment.db.getAllInfact());
                                    // A new adapter replaces any earlier one, sized from the
                                    // device height and width. setFirstItemProperties(0) then sets
                                    // up the first page.
                                    fragment.mainPageAdapter = new FactPagerAdapter(fragment.activity, fragment, fragment.feedMainList,
                                            "READ_PAGE", AppUtils.getDeviceHeight(fragment.activity), AppUtils.getDeviceWidth(fragment.activity));
                                    fragment.verticalView.setAdapter(fragment.mainPageAdapter);
                                    fragment.setFirstItemProperties(0);
                                    // Only a tutorial value equal to "swipe_right", ignoring case,
                                    // plays the arrow hint, 300 ms after the pager is set.
                                    if (response.body().getTutorial() != null && !response.body().getTutorial().equalsIgnoreCase("")) {
                                        if (response.body().getTutorial().equalsIgnoreCase("swipe_right")) {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    MainActivity.arrowswipeAnim();
                                                }
                                            }, 300);
                                        }
                                    }

                                    // The intent extra wins over the fragment field. The extra is
                                    // removed before commentOpen so a later reply cannot reopen
                                    // it, and factID is read when the runnable fires 1400 ms
                                    // later, not now. The field fallback is checked only when
                                    // get_Intent is non-null, and it is reset to "" after use.
                                    if (fragment.get_Intent != null) {
                                        if (fragment.get_Intent.getStringExtra("fact_from_notification_comment") != null) {
                                            if (!fragment.get_Intent.getStringExtra("fact_from_notification_comment").equalsIgnoreCase("")) {
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {

                                                        fragment.get_Intent.removeExtra("fact_from_notification_comment");

                                                        fragment.commentOpen(fragment.factID);
                                                    }
                                                }, 1400);
                                            }
                                        } else if (fragment.fact_from_notification_comment_ != null && !fragment.fact_from_notification_comment_.equalsIgnoreCase("")) {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {

                                                    fragment.commentOpen(fragment.fact_from_notification_comment_);
                                                    fragment.fact_from_notification_comment_ = "";
                                                }
                                            }, 1400);
                                        }
                                    }
                                } else {
                                    // Same steps as the cached branch, but on default facts only,
                                    // with the progress bar left visible.
                                    fragment.progressBar.setVisibility(View.VISIBLE);
                                    fragment.mainPageAdapter = new FactPagerAdapter(fragment.activity, fragment, fragment.feedMainList,
                                            "READ_PAGE", AppUtils.getDeviceHeight(fragment.activity), AppUtils.getDeviceWidth(fragment.activity));
                                    fragment.verticalView.setAdapter(fragment.mainPageAdapter);
                                    fragment.setFirstItemProperties(0);
                                    if (response.body().getTutorial() != null && !response.body().getTutorial().equalsIgnoreCase("")) {
                                        if (response.body().getTutorial().equalsIgnoreCase("swipe_right")) {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    MainActivity.arrowswipeAnim();
                                                }
                                            }, 300);
                                        }
                                    }

                                    if (fragment.get_Intent != null) {
                                        if (fragment.get_Intent.getStringExtra("fact_from_notification_comment") != null) {
                                            if (!fragment.get_Intent.getStringExtra("fact_from_notification_comment").equalsIgnoreCase("")) {
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {

                                                        fragment.get_Intent.removeExtra("fact_from_notification_comment");
                                                        fragment.commentOpen(fragment.factID);
                                                    }
                                                }, 1400);
                                            }
                                        } else if (fragment.fact_from_notification_comment_ != null && !fragment.fact_from_notification_comment_.equalsIgnoreCase("")) {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {

                                                    fragment.commentOpen(fragment.fact_from_notification_comment_);
                                                    fragment.fact_from_notification_comment_ = "";
                                                }
                                            }, 1400);
                                        }
                                    }
                                }
                            }
                        });
                    }

                    // Together with the next two posts this fixes the order: full progress at 1000
                    // ms on the UI thread, closeLoading at 1300 ms, then the URL-click fact id and
                    // the saved fact id are cleared at 1500 ms.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (fragment.activity != null) {
                                fragment.activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        MainActivity.setFullProgress();
                                    }
                                });
                            }
                        }
                    }, 1000);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            MainActivity.closeLoading();
                        }
                    }, 1300);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            fragment.factIdfromUrlclick = "";
                            fragment.sharedPreference.save_FactId("");
                        }
                    }, 1500);
                }
            }
            // Runs after every Success reply, whatever the feed held. It clears the notification
            // extra and the saved fact id so the same fact is not requested again.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (fragment.get_Intent != null) {
                        fragment.get_Intent.removeExtra("fact_from_notification");
                    }
                    fragment.sharedPreference.save_FactId("");
                }
            }, 1500);
        } else {
            // A non-Success status still starts the paged feed. Here the notification extra and
            // saved fact id are cleared at once rather than after 1500 ms, and the same progress
            // and loading timers follow.
            fragment.callAPI(fragment.sharedPreference.ischildFrendly(), fragment.pageNo);
            if (response.body().getMsg() != null) {
                if (!response.body().getMsg().equalsIgnoreCase("")) {
                    new ToastHelper().showtoast(fragment.activity, response.body().getMsg());
                }
            }
            if (fragment.get_Intent != null) {
                fragment.get_Intent.removeExtra("fact_from_notification");
            }
            fragment.sharedPreference.save_FactId("");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (fragment.activity != null) {
                        fragment.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                MainActivity.setFullProgress();
                            }
                        });
                    }
                }
            }, 1000);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MainActivity.closeLoading();
                }
            }, 1300);
        }
    }

    public void onFailure(Call<FeedResponse> call, Throwable t) {
        // The check matches the Throwable's text, which includes its class name. An SSL failure
        // retries callDefaultFactAPI after 2 s and returns early, so the pending fact id and
        // intent extra stay in place for the retry.
        if (t.toString().contains("SSLException")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    fragment.callDefaultFactAPI();
                }
            }, 2000);
            return;
        }
        // Other failures report the error and clear the URL-click fact id, the saved fact id and
        // the notification extra. Unlike onResponse, this path does not call callAPI.
        MainActivity.serverProblem("Connection Timed Out!", "getReadPageDefaultFact", this.data + "sign" + this.sign, "" + t);
        fragment.factIdfromUrlclick = "";
        fragment.sharedPreference.save_FactId("");
        if (fragment.get_Intent != null) {
            fragment.get_Intent.removeExtra("fact_from_notification");
        }
    }

    DefaultFactCallback(ReadPageFragment readPageFragment, String str, String str2) {
        this.fragment = readPageFragment;
        this.data = str;
        this.sign = str2;
    }
}
