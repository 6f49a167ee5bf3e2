package com.zentator.qz.Activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tracks page loads for the browser screen: shows the progress bar while a page loads, ends the
 * pull-to-refresh when it is done, and shows the error panel after a failed retry.
 */
class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity browserActivity;

    BrowserWebViewClient(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        browserActivity.webView.setVisibility(View.VISIBLE);
        browserActivity.progressBar.setVisibility(View.VISIBLE);
        browserActivity.progressBar.setProgress(10);
        // On a retry the error panel is hidden 2 s after the new load starts.
        if (browserActivity.retryFlag) {
            // Handler() binds to the current thread's looper. WebViewClient callbacks run on the
            // UI thread, so the panel is hidden there.
            new Handler().postDelayed(() -> browserActivity.error_Relative.setVisibility(View.GONE), 2000);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        browserActivity.progressBar.setVisibility(View.GONE);
        if (browserActivity.swipeRefreshLayout != null && browserActivity.swipeRefreshLayout.isRefreshing()) {
            browserActivity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload is called only from API 23 (M); older devices reach only the four-argument
        // one below.
        super.onReceivedError(view, request, error);
        // Main-frame errors reach the legacy callback through super and are handled there.
        if (request.isForMainFrame()) {
            return;
        }
        // The first connectivity error triggers one silent reload; a second one shows the panel.
        if (error.getDescription().toString().equalsIgnoreCase("net::ERR_INTERNET_DISCONNECTED")) {
            if (browserActivity.retryFlag) {
                browserActivity.retryFlag = false;
                // retryFlag is cleared before the reload, so a second failure shows the panel
                // instead of reloading again.
                browserActivity.webView.reload();
            } else {
                browserActivity.error_Txt.setText(error.getDescription().toString());
                browserActivity.error_Relative.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only these connection failures get the reload-then-panel handling; any other error
        // leaves the page as the WebView shows it.
        if (description.equalsIgnoreCase("net::ERR_INTERNET_DISCONNECTED") || description.equalsIgnoreCase("net::ERR_NAME_NOT_RESOLVED")
                || description.equalsIgnoreCase("net::ERR_ADDRESS_UNREACHABLE") || description.equalsIgnoreCase("net::ERR_TIMED_OUT")
                || description.equalsIgnoreCase("net::ERR_CONNECTION_REFUSED") || description.equalsIgnoreCase("net::ERR_UNKNOWN_URL_SCHEME")) {
            // Same one-time reload as above: the flag is cleared first, so a repeat failure shows
            // the panel.
            if (browserActivity.retryFlag) {
                browserActivity.retryFlag = false;
                browserActivity.webView.reload();
            } else {
                browserActivity.error_Txt.setText(description);
                browserActivity.error_Relative.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link stays in this web view.
        return false;
    }
}
