/*
 * Reveals fullscreenImageRel half a second after Picasso finishes loading the card image into its
 * target. A failed load leaves the container's visibility unchanged.
 */
package com.zentator.main;

import android.os.Handler;
import android.view.View;

import com.squareup.picasso.Callback;

class PicassoSuccessCallback implements Callback {
    private final UpdateCheckCallback updateCheckCallback;

    PicassoSuccessCallback(UpdateCheckCallback updateCheckCallback) {
        this.updateCheckCallback = updateCheckCallback;
    }

    @Override
    public void onSuccess() {
        // new Handler() posts to the calling thread's Looper, and the delayed action reaches the
        // activity through the stored UpdateCheckCallback.
        new Handler().postDelayed(() -> updateCheckCallback.mainActivity.fullscreenImageRel.setVisibility(View.VISIBLE), 500);
    }

    @Override
    public void onError(Exception e) {
    }
}
