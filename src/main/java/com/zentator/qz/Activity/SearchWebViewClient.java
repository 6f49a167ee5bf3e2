package com.zentator.qz.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentator.main.R;

import java.net.MalformedURLException;
import java.net.URL;

class SearchWebViewClient extends WebViewClient {
    final AddinFactActivity owner;

    SearchWebViewClient(AddinFactActivity addinFactActivity) {
        owner = addinFactActivity;
    }

    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (str.contains("www.google.co")) {
            owner.submitSearchResultLinear.setEnabled(false);
            owner.submitSearchResultLinearbg.setBackgroundResource(R.drawable.curved_grey);
        } else {
            owner.submitSearchResultLinear.setEnabled(true);
            owner.submitSearchResultLinearbg
                    .setBackgroundResource(R.drawable.curved_blue_button);
        }
    }

    /**
     * Setting the button state here as well as on finish makes it follow the new URL before
     * loading completes.
     */
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        owner.searchWebview.setVisibility(View.VISIBLE);
        if (str.contains("www.google.co")) {
            owner.submitSearchResultLinear.setEnabled(false);
            owner.submitSearchResultLinearbg.setBackgroundResource(R.drawable.curved_grey);
        } else {
            owner.submitSearchResultLinear.setEnabled(true);
            owner.submitSearchResultLinearbg.setBackgroundResource(R.drawable.curved_blue_button);
        }
        URL url = null;

        // A malformed URL is only logged; url stays null and the host label keeps its previous
        // text.
        try {
            url = new URL(str);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url != null && url.getHost() != null)
            owner.loadingurlTxt.setText(url.getHost());
    }

    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    /**
     * Older error overload with an empty body, so errors reported through it cause no change.
     */
    public void onReceivedError(WebView webView, int i, String str, String str2) {
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Plain web links return false so the WebView loads them itself; any other scheme is
        // reported as handled and not loaded.
        if (str.startsWith("http:") || str.startsWith("https:")) {
            return false;
        }
        return true;
    }
}
