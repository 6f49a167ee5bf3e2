/*
 * Fills the share form from the loaded page's title, with the same font ladder as
 * ShareWebViewClient. It also shows the shared text as the URL and centres the edit text. The host
 * is parsed without a URLUtil check, so a bad URL is only logged.
 */
package com.zentator.qz.Activity;

import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

class UrlTitleWebViewClient extends WebViewClient {
    final AddinFactActivity owner;
    /**
     * The shared string shown as the URL and parsed for the host.
     */
    final String text;

    UrlTitleWebViewClient(AddinFactActivity addinFactActivity, String str) {
        owner = addinFactActivity;
        text = str;
    }

    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // A null title leaves the form unchanged and the progress overlay visible.
        if (webView.getTitle() != null) {
            String heading = webView.getTitle();
            owner.editText.setText(heading);
            // For example, a 12-character title is not under 10 but is under 20, so it gets 35.
            if (heading.length() < 10) {
                owner.editText.setTextSize(40);
            } else if (heading.length() < 20) {
                owner.editText.setTextSize(35);
            } else if (heading.length() < 30) {
                owner.editText.setTextSize(25);
            } else if (heading.length() < 40) {
                owner.editText.setTextSize(20);
            } else {
                owner.editText.setTextSize(20);
            }
            // Moves the cursor after the title so further typing appends to it.
            owner.editText.setSelection(owner.editText.getText().length());
            owner.shareContentHeadingTxt.setText(heading);
            owner.shareContentUrlTxt.setText(text);
            owner.editText.setGravity(Gravity.CENTER);
            owner.progrssRel.setVisibility(View.GONE);
            URL url = null;

            try {
                // If text is not a URL, the stack trace is printed, the host label stays as it was
                // and no toast is shown.
                url = new URL(text);

                owner.shareContentHosturlTxt.setText(url.getHost());
            } catch (MalformedURLException e3) {
                e3.printStackTrace();
            }
        }
    }
}
