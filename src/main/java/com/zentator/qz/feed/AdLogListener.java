/*
 * Writes each ad load result to the error log under a fixed tag, adding the failure code when
 * loading fails, after the base AdListener callback has run.
 */
package com.zentator.qz.feed;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdLogListener extends AdListener {
  final TopicsFragment2 topicsFragment;
  
  AdLogListener(TopicsFragment2 topicsFragment0) {
    this.topicsFragment = topicsFragment0;
  }
  
  @Override
  public void onAdFailedToLoad(int i) {
    super.onAdFailedToLoad(i);
    Log.e("asasasas", "onAdFailedToLoad . " + i);
  }
  
  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    Log.e("asasasas", "onAdLoaded");
  }
}
