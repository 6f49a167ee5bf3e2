/*
 * Picasso callback holding a DownloadImageTask; onSuccess and onError are both empty, so a
 * finished or failed load triggers nothing.
 */
package com.zentator.qz.Firebase;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final NotificationHelper.DownloadImageTask task;

    ImageLoadCallback(NotificationHelper.DownloadImageTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

    }
}
