/*
 * WebChromeClient for AddinFactActivity; its onProgressChanged receives load progress from 0 to
 * 100 and takes no action.
 */
package com.zentator.qz.Activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SearchWebChromeClient extends WebChromeClient {
    final AddinFactActivity owner;

    SearchWebChromeClient(AddinFactActivity addinFactActivity) {
        owner = addinFactActivity;
    }

    public void onProgressChanged(WebView webView, int i) {
    }

}
