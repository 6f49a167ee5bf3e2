/*
 * Forwards WebView loading progress to the fragment's progress bar, which ArticleWebViewClient
 * also shows, resets to 10 and hides per page.
 */
package com.zentator.qz.feed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ArticleChromeClient extends WebChromeClient {
    final FactWebFragment factWebFragment;

    ArticleChromeClient(FactWebFragment factWebFragment) {
        this.factWebFragment = factWebFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        factWebFragment.progressBar.setProgress(progress);

    }
}
