/*
 * Fills the share form once the shared link's page finishes loading. The page title goes into the
 * edit text and heading label, the progress overlay is hidden, and the font is scaled by title
 * length. The host of the shared text is shown, or a toast if it is not a valid URL. A null title
 * changes nothing and leaves the overlay visible.
 */
package com.zentator.qz.Activity;

import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

class ShareWebViewClient extends WebViewClient {
    final AddinFactActivity owner;
    /**
     * The shared string; the host comes from it, not from the final loaded URL.
     */
    final String text;

    ShareWebViewClient(AddinFactActivity addinFactActivity, String str) {
        owner = addinFactActivity;
        text = str;
    }

    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (webView.getTitle() != null) {
            String heading = webView.getTitle();
            owner.editText.setText(heading);
            owner.editText.setTextSize(10);
            owner.shareContentHeadingTxt.setText(heading);
            owner.progrssRel.setVisibility(View.GONE);

            // Sizes 40, 35, 25 and 20 by length; titles of 40 or more also get 20. A 25-character
            // title gives 25.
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


            if (URLUtil.isValidUrl(text)) {

                // If parsing still fails, the error is only logged and the host label keeps its
                // old text.
                try {
                    URL url = new URL(text);

                    owner.shareContentHosturlTxt.setText(url.getHost());
                } catch (MalformedURLException e3) {
                    e3.printStackTrace();
                }

            } else
                owner.showtoast("Not valid url!");

        }
    }

}
