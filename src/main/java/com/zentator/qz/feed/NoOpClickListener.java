/*
 * Click listener that does nothing when clicked; it only keeps the TrendFragment passed to it.
 */
package com.zentator.qz.feed;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final TrendFragment trendFragment;

    NoOpClickListener(TrendFragment trendFragment) {
        this.trendFragment = trendFragment;
    }

    @Override
    public void onClick(View view) { }
}
