/*
 * Handles the reply to NotificationListFragment's notification request. The loading indicator is
 * hidden first in every case. On a Success status, the fragment's list is replaced, a new adapter
 * is built and attached, and an empty-state text is chosen by notificationType. Any other outcome
 * ends in a toast through NotificationActivity, or nothing at all.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.NotificationResponse;
import com.zentator.qz.Activity.NotificationActivity;
import com.zentator.qz.adapter.NotificationAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills NotificationListFragment's list, or shows why it stays empty.
 */
class NotificationListCallback implements Callback<NotificationResponse> {
    final NotificationListFragment fragment;

    NotificationListCallback(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        fragment.showloading("false");
        // The reply is dropped once the fragment has no activity, since the adapter needs it.
        if (fragment.getActivity() == null) {
            return;
        }
        // A non-Success status with no msg shows nothing.
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                // A null list keeps the list that notificatiosAPI cleared, so an empty reply still
                // gets an adapter and the empty-state text.
                if (response.body().getNotification() != null) {
                    fragment.notification = response.body().getNotification();
                }
                fragment.notificationAdapter = new NotificationAdapter(fragment.getActivity(), fragment.notification);
                fragment.notification_recyclerView.setAdapter(fragment.notificationAdapter);
                // For example, type "like" with no items shows the Brainbox text, and "" shows "No
                // Notifications".
                if (fragment.notification.isEmpty()) {
                    // The same empty-state texts as NewMessagesActivity's list.
                    if (!fragment.notificationType.equalsIgnoreCase("like") && !fragment.notificationType.equalsIgnoreCase("comment")) {
                        fragment.loading_text_notifications.setText("No Notifications");
                    } else {
                        fragment.loading_text_notifications.setText("Sorry you havn't added any Brainbox's.");
                    }
                    fragment.loading_text_notifications.setVisibility(View.VISIBLE);
                } else {
                    fragment.loading_text_notifications.setVisibility(View.GONE);
                }
            } else if (response.body().getMsg() != null) {
                NotificationActivity.showtoast(response.body().getMsg());
            }
        } else {
            NotificationActivity.showtoast("Something went wrong !");
        }
    }

    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable t) {
        fragment.showloading("false");
        // The toast is skipped when the fragment has no activity.
        if (fragment.getActivity() != null) {
            NotificationActivity.showtoast("Something went wrong !");
        }
    }
}
