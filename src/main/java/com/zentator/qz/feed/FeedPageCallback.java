/*
 * Processes one page of the read feed for ReadPageFragment. A "Success" reply applies any tutorial
 * reset the server asks for, updates the inbox icon and advances pageNo. It then either appends
 * the page to the existing pager adapter or, on the first load, builds a FactPagerAdapter, and it
 * stores read markers and the custom loader list. Afterwards it clears the shared-link state and
 * schedules the device location call. A non-success status, an HTTP error or a non-SSL failure is
 * reported through MainActivity.serverProblem and records every loaded id with setReadByUser.
 * canCallApi is set to true on each path.
 */
package com.zentator.qz.feed;

import android.os.Handler;
import android.view.View;

import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.MainActivity;
import com.zentator.qz.adapter.FactPagerAdapter;
import com.zentator.qz.data.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

class FeedPageCallback implements Callback<FeedResponse> {
    final ReadPageFragment fragment;
    /**
     * data and sign are used only to build the error report payload, joined as data + "sign" +
     * sign.
     */
    final String data;
    final String sign;

    FeedPageCallback(ReadPageFragment readPageFragment, String s, String s1) {
        this.fragment = readPageFragment;
        this.data = s;
        this.sign = s1;
    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        if (response.isSuccessful()) {
            // This is set as soon as the HTTP call succeeds, so an exception later in this method
            // still leaves the fragment free to request again.
            fragment.canCallApi = true;
            fragment.sharedPreference.saveCountrySet("1");
            // Any status other than "Success", in any letter case, marks loaded items read and
            // reports the server's message after 800 ms.
            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                // Each known tutorial key resets one stored preference to "0", "false" or empty,
                // except swipe_right, which runs MainActivity.arrowswipeAnim. Unknown keys are
                // ignored.
                if (response.body().getTutorial() != null) {
                    if (response.body().getTutorial().equalsIgnoreCase("swipe_right")) {
                        MainActivity.arrowswipeAnim();
                    } else if (response.body().getTutorial().equalsIgnoreCase("language_switch")) {
                        fragment.sharedPreference.set_SortTut("0");
                        fragment.sharedPreference.set_LanguageSelected("");
                    } else if (response.body().getTutorial().equalsIgnoreCase("news_plus")) {
                        fragment.sharedPreference.setIplusToolTip("0");
                    } else if (response.body().getTutorial().equalsIgnoreCase("topic_switch")) {
                        fragment.sharedPreference.set_TopicTut("0");
                    } else if (response.body().getTutorial().equalsIgnoreCase("add_fact")) {
                        fragment.sharedPreference.save_AddFactTutorial("false");
                    } else if (response.body().getTutorial().equalsIgnoreCase("read_calendar")) {
                        fragment.sharedPreference.setCalenderTut("0");
                    } else if (response.body().getTutorial().equalsIgnoreCase("read_news_video")) {
                        fragment.sharedPreference.setVideoTut("false");
                    }
                }

                if (response.body().isNotification()) {
                    HomeFragment.inboxImg("true");
                } else {
                    HomeFragment.inboxImg("false");
                }

                // pageNo is advanced before the read-marker check below. After the first page it
                // is 2, so pageNo - 1 == 1 holds only for the page just loaded as page 1.
                fragment.pageNo += 1;

                // The bar is filled at 1000 ms on the UI thread and loading is closed at 1300 ms,
                // so the full bar stays visible for about 300 ms.
                new Handler().postDelayed(() -> {
                    if (fragment.activity != null) {
                        fragment.activity.runOnUiThread(MainActivity::setFullProgress);
                    }
                }, 1000);
                new Handler().postDelayed(MainActivity::closeLoading, 1300);

                fragment.readMoreFlag = response.body().isRead_more();


                // An existing adapter means a later page: items are appended to feedMainList,
                // saved to db, and the adapter is notified.
                if (fragment.mainPageAdapter != null) {
                    if (fragment.progressBar.getVisibility() == View.VISIBLE) {
                        fragment.progressBar.setVisibility(View.GONE);
                    }

                    if (response.body().getFeed() != null) {
                        if (!response.body().getFeed().isEmpty()) {
                            if (response.body().getUnread_count() != null) {
                                fragment.remainingFactsString = response.body().getUnread_count();
                                fragment.sharedPreference.save_UnreadCount(response.body().getUnread_count());
                            }
                            // A stored unread count below 100 sets showremainingFlag, and nothing
                            // here clears it. Example: "99" sets it, "100" does not, and
                            // non-numeric text throws.
                            if (!fragment.sharedPreference.get_UnreadCount().equalsIgnoreCase("")) {
                                if (Integer.parseInt(fragment.sharedPreference.get_UnreadCount()) < 100) {
                                    fragment.showremainingFlag = true;
                                }
                            }

                            fragment.feedMainList.addAll(response.body().getFeed());

                            for (int i = 0; i < response.body().getFeed().size(); i++) {
                                fragment.db.addFeedData(response.body().getFeed().get(i));
                            }
                            fragment.mainPageAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    fragment.newsFeedMainHolder = response.body();
                    fragment.remainingFactsString = fragment.newsFeedMainHolder.getUnread_count();

                    // An empty first page disables the main swipe and double tap, and no adapter
                    // is created.
                    if (fragment.newsFeedMainHolder.getFeed().isEmpty()) {
                        MainActivity.mainSwipe(false);
                        fragment.canDoubleTapFlag = false;
                    } else {
                        fragment.canDoubleTapFlag = true;

                        // A TapTargetFlag of "1" starts feedMainList fresh; otherwise the page is
                        // appended to whatever the list already holds.
                        if (fragment.sharedPreference.getTapTargetFlag().equalsIgnoreCase("1")) {
                            fragment.feedMainList = new ArrayList<>();
                        }
                        fragment.feedMainList.addAll(fragment.newsFeedMainHolder.getFeed());

                        // This loop saves the whole feedMainList to db, including any items that
                        // were already in it.
                        for (int i = 0; i < fragment.feedMainList.size(); i++) {
                            fragment.db.addFeedData(fragment.feedMainList.get(i));
                        }

                        fragment.mainPageAdapter = new FactPagerAdapter(fragment.activity, fragment,
                                fragment.feedMainList, "READ_PAGE", AppUtils.getDeviceHeight(fragment.activity), AppUtils.getDeviceWidth(fragment.activity));
                        fragment.verticalView.setAdapter(fragment.mainPageAdapter);
                        fragment.setFirstItemProperties(0);

                        // After 1120 ms the comment extra is removed before commentOpen runs, so a
                        // later first load does not open the comments again.
                        if (fragment.get_Intent != null) {
                            if (fragment.get_Intent.getStringExtra("fact_from_notification_comment") != null) {
                                if (!fragment.get_Intent.getStringExtra("fact_from_notification_comment").equalsIgnoreCase("")) {
                                    new Handler().postDelayed(() -> {
                                        fragment.get_Intent.removeExtra("fact_from_notification_comment");
                                        fragment.commentOpen(fragment.factID);
                                    }, 1120);
                                }
                            }
                        }
                    }
                }
                // ReadByPage is cleared on every successful status. On the first page it is then
                // set by the loop below to the id of the last item whose type is non-empty and not
                // custom_infact, poll or invite. Example: types fact, poll, fact give the third
                // id.
                fragment.sharedPreference.setReadByPage(null);
                if (fragment.pageNo - 1 == 1 && response.body().getFeed() != null && !response.body().getFeed().isEmpty()) {
                    // This takes the id from feedMainList's first entry, which is this page's
                    // first item only when the list held nothing before. That id is stored unless
                    // the page's first type is "invite".
                    if (response.body().getFeed().get(0).getType() != null && !response.body().getFeed().get(0).getType().equalsIgnoreCase("")) {
                        if (!response.body().getFeed().get(0).getType().equalsIgnoreCase("invite")) {
                            fragment.sharedPreference.setReadByUser(fragment.feedMainList.get(0).getId());
                        }
                    } else {
                        fragment.sharedPreference.setReadByUser(fragment.feedMainList.get(0).getId());
                    }

                    for (int i = 0; i < response.body().getFeed().size(); i++) {
                        if (response.body().getFeed().get(i).getId() != null) {
                            if (response.body().getFeed().get(i).getType() != null) {
                                if (!response.body().getFeed().get(i).getType().equalsIgnoreCase("")) {
                                    if (!response.body().getFeed().get(i).getType().equalsIgnoreCase("custom_infact")) {
                                        if (!response.body().getFeed().get(i).getType().equalsIgnoreCase("poll")) {
                                            if (!response.body().getFeed().get(i).getType().equalsIgnoreCase("invite")) {
                                                fragment.sharedPreference.setReadByPage(response.body().getFeed().get(i).getId());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A non-empty loader list is stored and an empty one clears the setting; a null
                // list leaves the previous value in place.
                if (response.body().getCustomLoader() != null) {
                    if (!response.body().getCustomLoader().isEmpty()) {
                        fragment.sharedPreference.setCustomLoaderList(response.body().getCustomLoader());
                    } else {
                        fragment.sharedPreference.setCustomLoaderList(null);
                    }
                }
            } else {
                if (fragment.feedMainList != null) {
                    for (int i = 0; i < fragment.feedMainList.size(); i++) {
                        fragment.sharedPreference.setReadByUser(fragment.feedMainList.get(i).getId());
                    }
                }
                new Handler().postDelayed(() -> MainActivity.serverProblem(response.body().getMsg(), "get_read_page", data + "sign" + sign, ""), 800);
            }

            if (fragment.sharedPreference.get_AccessFrom() != null) {
                if (fragment.sharedPreference.get_AccessFrom().equalsIgnoreCase("")) {
                    if (fragment.sharedPreference.get_AccessFrom().equalsIgnoreCase("shared")) {
                        if (!fragment.sharedPreference.getTapTargetFlag().equalsIgnoreCase("0")) {
                            MainActivity.openWeb();
                        }
                    }
                }
            }

            // The link-opened fact id and access source are cleared after every successful HTTP
            // reply, whatever the status, so they are acted on for one load.
            fragment.factIdfromUrlclick = "";
            fragment.sharedPreference.save_FactId("");
            fragment.sharedPreference.save_AccessFrom("");
            fragment.access_from = "";

            // The stored location values are read when the delayed call runs, 500 ms later, not
            // when it is posted.
            new Handler().postDelayed(() -> fragment.deviceLocationAPI(fragment.sharedPreference.get_Country_code(), fragment.sharedPreference.get_CountryName(),
                    fragment.sharedPreference.get_DeviceCity(), fragment.sharedPreference.get_DeviceState(), fragment.sharedPreference.get_DevicePostal(),
                    fragment.sharedPreference.get_DeviceLat(), fragment.sharedPreference.get_DeviceLong(), fragment.sharedPreference.get_DeviceIP()), 500);
            // Report a previously stored error, if any
            if (fragment.sharedPreference.get_ErrorProblem() != null) {
                if (!fragment.sharedPreference.get_ErrorProblem().equalsIgnoreCase("")) {
                    // The stored error is sent with its API name, data and throwable text on every
                    // successful HTTP reply while the stored problem is non-empty.
                    MainActivity.sentErrorCodeToServer(fragment.sharedPreference.get_ErrorProblem(),
                            fragment.sharedPreference.get_ErrorApi(), fragment.sharedPreference.get_ErrorData(),
                            fragment.sharedPreference.get_ErrorThrowable());
                }
            }
        } else {
            if (fragment.feedMainList != null) {
                for (int i = 0; i < fragment.feedMainList.size(); i++) {
                    fragment.sharedPreference.setReadByUser(fragment.feedMainList.get(i).getId());
                }
            }
            // HTTP errors are reported at once, unlike the 800 ms delay used for a non-success
            // status.
            MainActivity.serverProblem("Server issue!", "get_read_page", data + "sign" + sign, "");

            fragment.canCallApi = true;
        }

    }

    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {
        // SSL errors are retried after a short delay
        if (t.toString().contains("SSLException")) {
            // The match is on toString(), which holds the class name and message. Each such
            // failure posts another callAPI with the stored ischildFrendly value and 1.
            new Handler().postDelayed(() -> fragment.callAPI(fragment.sharedPreference.ischildFrendly(), 1), 2000);
        } else {
            MainActivity.closeLoading();
            MainActivity.serverProblem("Connection Timed Out!", "get_read_page", data + "sign" + sign, "" + t);
            if (fragment.feedMainList != null) {
                for (int i = 0; i < fragment.feedMainList.size(); i++) {
                    fragment.sharedPreference.setReadByUser(fragment.feedMainList.get(i).getId());
                }
            }
        }
        fragment.canCallApi = true;
    }
}
