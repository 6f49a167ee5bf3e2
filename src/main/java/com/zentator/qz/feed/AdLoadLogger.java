package com.zentator.qz.feed;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs the load result of the read page's interstitial; PageSelectListener shows it only once
 * it is loaded.
 */
class AdLoadLogger extends AdListener {
    final ReadPageFragment fragment;

    AdLoadLogger(ReadPageFragment readPageFragment) {
        this.fragment = readPageFragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Logging only; a failed load is not retried here.
        Log.e("ReadPageInterstitial", "onAdFailedToLoad " + errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("ReadPageInterstitial", "onAdLoaded");
    }
}
