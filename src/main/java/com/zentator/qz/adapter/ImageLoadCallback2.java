/*
 * Picasso load listener for the news images pager: a successful load does nothing, and a failed
 * one only prints the exception's stack trace.
 */
package com.zentator.qz.adapter;

import com.squareup.picasso.Callback;

class ImageLoadCallback2 implements Callback {
    final NewsPlusImagesAdapter adapter;

    ImageLoadCallback2(NewsPlusImagesAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onSuccess() {
}

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
