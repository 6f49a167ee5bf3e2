/*
 * Forwards a WebView's page-load progress to the owning BrowserActivity, setting its progress bar
 * to each new value as it arrives.
 */
package com.zentator.qz.Activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserProgressClient extends WebChromeClient {
    final BrowserActivity browserActivity;
    BrowserProgressClient(BrowserActivity yahooSearchActivity) {
        super();
        this.browserActivity = yahooSearchActivity;
    }
    @Override
    public void onProgressChanged(WebView view, int progress) {

        browserActivity.progressBar.setProgress(progress);
    }


}
