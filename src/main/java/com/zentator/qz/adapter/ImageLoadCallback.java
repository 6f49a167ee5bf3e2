/*
 * Picasso load callback that holds a FactPagerAdapter reference and does nothing when a load
 * succeeds or fails.
 */
package com.zentator.qz.adapter;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {


    final FactPagerAdapter factPagerAdapter;
    ImageLoadCallback(FactPagerAdapter factPagerAdapter) {

        this.factPagerAdapter = factPagerAdapter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

    }
}
