/*
 * Picasso callback for the notification fact view; both methods are empty, so a load's outcome
 * changes nothing.
 */
package com.zentator.qz.feed;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final NotificationFactFragment notificationFactFragment;

    ImageLoadCallback(NotificationFactFragment notificationFactFragment) {
        this.notificationFactFragment = notificationFactFragment;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {

    }
}
