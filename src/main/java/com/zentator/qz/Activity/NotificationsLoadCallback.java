/*
 * Handles each page of notifications for the messages screen. It stops the refresh, loading and
 * pagination indicators, and advances pageNum. When the shared notification list is still empty,
 * the reply becomes the first page and a new adapter. Otherwise the reply is appended and the
 * existing adapter is notified. NotificationsScrollListener asks for the next page through
 * pageNum.
 */
package com.zentator.qz.Activity;

import android.view.View;

import com.zentator.main.Holder.NotificationResponse;
import com.zentator.qz.adapter.NotificationAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NotificationsLoadCallback implements Callback<NotificationResponse> {
    final NewMessagesActivity outer;

    NotificationsLoadCallback(NewMessagesActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable throwable) {
        if (outer.mWaveSwipeRefreshLayout != null) {
            outer.mWaveSwipeRefreshLayout.setRefreshing(false);
        }

        outer.paginationLoaderRel.setVisibility(View.GONE);
        outer.showloading("false");
        outer.showtoast("Something went wrong !");
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        if (response.isSuccessful()) {
            outer.showloading("false");
            NewMessagesActivity activity = outer;
            // pageNum advances on every successful HTTP reply, before the status is checked, so
            // the next scroll request asks for the following page.
            activity.pageNum = activity.pageNum + 1;
            if (response.body() != null) {
                if (response.body().getStatus().equalsIgnoreCase("Success")) {
                    // Scrolling is enabled again once a Success page arrives.
                    outer.linearLayoutManager.setScrollEnabled(true);
                    // An empty list marks the first load: the list is replaced and a new adapter
                    // is built over it.
                    if (outer.notification.isEmpty()) {
                        if (response.body().getNotification() != null) {
                            // The list from the reply becomes the shared list itself, so later
                            // pages are added to that same object.
                            outer.notification = response.body().getNotification();
                        }

                        outer.notificationAdapter = new NotificationAdapter(outer, outer.notification);
                        outer.notification_recyclerView.setAdapter(outer.notificationAdapter);
                        if (outer.notification.isEmpty()) {
                            outer.addinFactBtn.setVisibility(View.VISIBLE);
                            // Types "like" and "comment" get the no-posts message. Any other type,
                            // including an empty one, gets "No Notifications".
                            if (!outer.notificationType.equalsIgnoreCase("like") && !outer.notificationType.equalsIgnoreCase("comment")) {
                                outer.loading_text_notifications.setText("No Notifications");
                            } else {
                                outer.loading_text_notifications.setText("Sorry you havn't added any Brainbox's.");
                            }

                            outer.loading_text_notifications.setVisibility(View.VISIBLE);
                        } else {
                            outer.loading_text_notifications.setVisibility(View.GONE);
                            outer.addinFactBtn.setVisibility(View.GONE);
                        }
                    } else {
                        // A later page is appended and the existing adapter refreshed. A null page
                        // leaves the list unchanged.
                        if (response.body().getNotification() != null) {
                            outer.notification.addAll(response.body().getNotification());
                            outer.notificationAdapter.notifyDataSetChanged();
                        }

                        outer.paginationLoaderRel.setVisibility(View.GONE);
                    }
                } else if (response.body().getMsg() != null) {
                    outer.showtoast(response.body().getMsg());
                }
            }

            // The pagination loader is hidden after every successful reply, whatever the status.
            outer.paginationLoaderRel.setVisibility(View.GONE);

            if (outer.mWaveSwipeRefreshLayout != null) {
                outer.mWaveSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            // An unsuccessful HTTP reply clears all three indicators but leaves pageNum unchanged.
            if (outer.mWaveSwipeRefreshLayout != null) {
                outer.mWaveSwipeRefreshLayout.setRefreshing(false);
            }

            outer.paginationLoaderRel.setVisibility(View.GONE);
            outer.showloading("false");
        }

    }
}
