/*
 * Runs the article WebView's page events for FactWebFragment. When a page starts, it shows the
 * progress bar at 10 and a placeholder heading, which is then replaced by the URL's host, and it
 * hands fact links back to MainActivity. When a page finishes, it records the URL, hides the bar
 * and ends any pull-to-refresh. Connection errors share the fragment's retryFlag with
 * onPageStarted: while the flag is true, an error reloads once without notice and clears the flag,
 * and later errors show the error panel with the description.
 */
package com.zentator.qz.feed;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentator.main.CustomClasses.NumberUtils;
import com.zentator.main.CustomClasses.TutorialApi;
import com.zentator.main.MainActivity;

import java.net.MalformedURLException;
import java.net.URL;

class ArticleWebViewClient extends WebViewClient {
    final FactWebFragment factWebFragment;

    ArticleWebViewClient(FactWebFragment factWebFragment) {
        this.factWebFragment = factWebFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Stored in a static field, so the last finished URL is shared by every FactWebFragment
        // instance.
        FactWebFragment.oldUrl = url;
        factWebFragment.progressBar.setVisibility(View.GONE);
        // The null check lets this run for a fragment without a pull-to-refresh layout, and
        // setRefreshing(false) is called only while a refresh is running.
        if (factWebFragment.swipeRefreshLayout != null && factWebFragment.swipeRefreshLayout.isRefreshing()) {
            factWebFragment.swipeRefreshLayout.setRefreshing(false);
        }
        new TutorialApi().ReadUserTutorialApi(factWebFragment.sharedPreference, "swipe_right");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Placeholder until the host parse below succeeds; a MalformedURLException leaves this
        // text in place.
        factWebFragment.heading.setText("Loading...");
        String factId;
        Intent intent;
        // Characters after "infactapp.com/fact/" are taken as the fact id and must all be digits;
        // only then is the id saved and MainActivity started.
        if (url.contains("infactapp.com/fact/")) {
            int idStart = url.indexOf("infactapp.com/fact/") + "infactapp.com/fact/".length();
            // The whole remainder of the URL after the marker is tested, so anything following the
            // digits is part of the check and stops the hand-off.
            if (NumberUtils.isInteger(url.substring(idStart, url.length()))) {

                factId = url.substring(idStart, url.length());
                // The id is saved first, and MainActivity is then started with a plain intent that
                // carries no extras.
                factWebFragment.sharedPreference.save_FactId(factId);

                intent = new Intent(factWebFragment.getActivity(), MainActivity.class);
                factWebFragment.startActivity(intent);
            }
        }

        factWebFragment.webView.setVisibility(View.VISIBLE);
        factWebFragment.progressBar.setVisibility(View.VISIBLE);
        factWebFragment.progressBar.setProgress(10);
        // A true retryFlag means no error has used the silent reload yet; the error panel is then
        // hidden after 2000 ms through a Handler on the current thread's looper.
        if (factWebFragment.retryFlag) {
            Handler handler = new Handler();
            handler.postDelayed(() -> factWebFragment.error_Relative.setVisibility(View.GONE), 2000);
        }


        try {
            try {
                URL oracle = new URL(url);
                // getHost keeps only the host part, without scheme, port or path, and that becomes
                // the heading.
                String domainWithoutPrefix = oracle.getHost();
                factWebFragment.heading.setText(domainWithoutPrefix);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // This overload reacts only to the disconnected text, compared case-insensitively. The
        // first such error clears retryFlag and reloads, and a later one shows the description in
        // the error panel.
        if (error.getDescription().toString().equalsIgnoreCase("net::ERR_INTERNET_DISCONNECTED")) {
            if (factWebFragment.retryFlag) {
                factWebFragment.retryFlag = false;
                factWebFragment.webView.reload();
            } else {
                factWebFragment.error_Txt.setText(error.getDescription().toString());
                factWebFragment.error_Relative.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both branches return false, so the WebView handles every navigation itself; URLs without
        // an http or https scheme are also passed to loadUrl first.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            view.loadUrl(url);
            return false;
        }

        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {

        // The legacy overload covers six network failures, matched case-insensitively, with the
        // same handling: one silent reload while retryFlag is true, then the error panel with the
        // raw description.
        if (description.equalsIgnoreCase("net::ERR_INTERNET_DISCONNECTED") || description.equalsIgnoreCase("net::ERR_NAME_NOT_RESOLVED")
                || description.equalsIgnoreCase("net::ERR_ADDRESS_UNREACHABLE") || description.equalsIgnoreCase("net::ERR_TIMED_OUT")
                || description.equalsIgnoreCase("net::ERR_CONNECTION_REFUSED") || description.equalsIgnoreCase("net::ERR_UNKNOWN_URL_SCHEME")) {
            if (factWebFragment.retryFlag) {
                factWebFragment.retryFlag = false;
                factWebFragment.webView.reload();
            } else {
                factWebFragment.error_Txt.setText(description);
                factWebFragment.error_Relative.setVisibility(View.VISIBLE);
            }
        } else if (description.equalsIgnoreCase("net::")) {

        }

    }
}
