/*
 * Runs a three-page flow for submitting a fact with a source link. The first page takes the fact
 * text. The second lets the user pick a source, either by browsing a Google search for that text
 * in an embedded WebView or by pasting a link from the clipboard. The last page shows the fact and
 * URL for confirmation. Pages switch only by toggling the visibility of RelativeLayouts bound in
 * initViews, so every handler shares those view fields, the clipboard, the pasted text and a
 * failure counter. For a pasted link, the page's HTML title is fetched over a plain URLConnection
 * and shown underlined; submitting checks the URL and sends a signed multipart request through
 * Retrofit.
 */
package com.zentator.qz.Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonObject;
import com.zentator.main.CustomClasses.GoogleAnalytics.AnalyticsApplication;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The application object is cast to AnalyticsApplication in onCreate inside a catch-all, so a
 * different application class only turns off screen tracking.
 */
public class AddFactActivity extends Activity {

    /**
     * These layouts act as buttons; each gets its click listener in onCreate.
     */
    private LinearLayout webSearchLinear,customlinkLinear,linear_buttonFirstNextSubmit,setsearchResultLinear,lastPageSubmitLinear,backSecondLinear,cancelSecondLinear,
            lastBackLinear,lastpageCancelLinear,firstBack,webbackLinear;
    private WebView webView;
    /**
     * firstPageRel, secondpageRel and lastRel are the three pages, webviewsearchRel overlays the
     * browser, and customLinkProgressRel and progrssRel are spinner overlays for clipboard
     * handling and submission.
     */
    private RelativeLayout firstPageRel,secondpageRel,customLinkProgressRel,pasteRel_,webviewsearchRel,lastRel,progrssRel;
    private PopupWindow infopopup;
    private EditText factEdttxt;
    private TextView urlTxt,finalfactTxt,finalurlTxt,finalfactenterdTxt;
    private ImageView webview_ticImg;
    private AppPreferences sharedPreference;
    /**
     * Debounce window in milliseconds, shared by the web search and custom link buttons through
     * mLastClickTime.
     */
    private static final long CLICK_TIME_INTERVAL = 300;
    /**
     * Starts at construction time, so a tap within 300 ms of creation is ignored: created at 1000,
     * tapped at 1200, elapsed 200 is below 300.
     */
    private long mLastClickTime = System.currentTimeMillis();
    Vibrator vibrate;
    ClipboardManager clipboard;
    ClipData clip;
    /**
     * Last text read from the clipboard; the paste handlers overwrite it, and the failure popup
     * quotes it.
     */
    private String textToPaste = "";
    /**
     * Counts failed title fetches. It goes 0 to 4 over the first four failures, each showing the
     * copy hint; from the fifth failure, 4 > 3 holds and the other message shows without further
     * counting.
     */
    private int tapcount = 0;
    private Tracker mTracker;

    /**
     * Does nothing but show a toast unless both the fact and the URL are non-empty;
     * equalsIgnoreCase("") is only an emptiness test.
     */
    private void callAddFactApi(String phoneId, final String factText, final String factUrl) {
        if (!factText.equalsIgnoreCase("") && !factUrl.equalsIgnoreCase("")) {
            // The same timestamp string goes into both the signature and the timestamp part, so
            // they must not be computed separately.
            String currentTime = AppUtils.getUtcTime();
            String Userid = sharedPreference.get_SecureUserId();
            // Names and values are concatenated in a fixed order (phone_id, email, fact, fact_url,
            // user_id, access_token, timestamp), so reordering or changing any value changes the
            // sign. The phone id here comes from preferences while the part uses the phoneId
            // argument; the only caller passes the same value.
            String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "fact" + factText + "fact_url" + factUrl + "user_id" + Userid + "access_token" + sharedPreference.getAccessToken() + "timestamp" + currentTime);
            // add_user_facts is a multipart call here: the fields go as form parts and the parts this
            // screen has no value for (the images, upload_id, bgcolor) are null, which Retrofit leaves
            // out, so the parts sent are exactly the signed ones.
            Call<JsonObject> ObjCall = ApiServices.getApiService().addFact(null, null,
                    RequestBody.create(MultipartBody.FORM, phoneId), RequestBody.create(MultipartBody.FORM, sharedPreference.getEmailId()),
                    RequestBody.create(MultipartBody.FORM, factText), RequestBody.create(MultipartBody.FORM, factUrl), null, null,
                    RequestBody.create(MultipartBody.FORM, Userid), RequestBody.create(MultipartBody.FORM, sharedPreference.getAccessToken()),
                    RequestBody.create(MultipartBody.FORM, currentTime), RequestBody.create(MultipartBody.FORM, sign));
            // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main
            // thread, so the views can be touched directly.
            ObjCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        progrssRel.setVisibility(View.GONE);
                        // The msg element's toString() is its JSON form with surrounding quotes,
                        // so the substring drops the first and last character: "\"Fact added\""
                        // becomes Fact added. This assumes a successful body that contains msg.
                        showtoast(response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() - 1));
                        // Closes the screen half a second after the message is shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);

                    } else {
                        progrssRel.setVisibility(View.GONE);
                        // Falls back to generic text when no parsed body is available.
                        if (response.body() != null) {
                            showtoast(response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() - 1));
                        } else {
                            showtoast("Something went wrong!");
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progrssRel.setVisibility(View.GONE);
                    showtoast("Something went wrong!");
                }
            });

        } else {
            showtoast("Enter fact and url");
        }
    }
    // Fades out the given layout while fading in the second page
    private void fadeOutAndHideImage(final RelativeLayout img) {
        // Fade-out lasts 1000 ms and fade-in 800 ms, so the incoming page is fully opaque before
        // the listener hides the outgoing view at 1000 ms.
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1000);
        Animation fadein = new AlphaAnimation(0, 1);
        fadein.setInterpolator(new AccelerateInterpolator());
        fadein.setDuration(800);


        fadeOut.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
                img.setVisibility(View.GONE);
                secondpageRel.setVisibility(View.VISIBLE);
                customLinkProgressRel.setVisibility(View.GONE);
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {}
        });
        img.startAnimation(fadeOut);
        secondpageRel.startAnimation(fadein);

    }

    @Override
    public void onBackPressed() {
        // While the browser overlay is up, back steps through WebView history. With no history
        // left, or with the overlay hidden, the activity closes.
        if (webviewsearchRel.getVisibility()==View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is measured without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.addfact_new);
        // Must run before any view field is used below; every listener relies on these lookups.
        initViews();
        vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        firstPageRel.setVisibility(View.VISIBLE);
        secondpageRel.setVisibility(View.GONE);

        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        sharedPreference = new AppPreferences(AddFactActivity.this);
        // Any failure here, including a ClassCastException from the cast, is swallowed so the
        // screen works without tracking.
        try {
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.enableAdvertisingIdCollection(true);
            String name = "AddFactPage";
            mTracker.setScreenName(name);
        } catch (Exception e) {

        }

        // permitAll lets the main thread do network I/O. getPageTitle is called from a Handler
        // runnable on the main looper, which the default policy would stop. StrictMode exists from
        // API 9.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        firstBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Moves to the source page only with a non-empty fact; otherwise a popup asks for one.
        linear_buttonFirstNextSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!factEdttxt.getText().toString().equalsIgnoreCase("")) {
                    firstPageRel.setVisibility(View.GONE);
                    secondpageRel.setVisibility(View.VISIBLE);
                } else {
                    showInfopopup("Enter Fact here !");
                }
            }
        });
        webSearchLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within 300 ms of the last accepted tap on this or the custom link button
                // is dropped.
                long currentClickTime= System.currentTimeMillis();
                long elapsedTime=currentClickTime-mLastClickTime;
                if(elapsedTime>=CLICK_TIME_INTERVAL){
                    mLastClickTime = currentClickTime;

                    webviewsearchRel.setVisibility(View.VISIBLE);
                    // Uri.encode percent-encodes the fact, so "sky is blue" is sent as
                    // q=sky%20is%20blue.
                    String url_ = "https://www.google.com/search?q="+ Uri.encode(factEdttxt.getText().toString());
                    // A fresh client is set on each accepted tap, replacing the previous one.
                    webView.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Search result pages themselves can't be selected as a source
                            if (url.contains("www.google.co")) {
                                // The substring check matches google.com and country domains such
                                // as google.co.uk alike; a disabled button no longer delivers
                                // clicks to its listener.
                                webview_ticImg.setImageResource(R.drawable.ic_grey_tick);
                                setsearchResultLinear.setEnabled(false);

                            } else {
                                setsearchResultLinear.setEnabled(true);
                                webview_ticImg.setImageResource(R.drawable.ic_blue_tic);
                            }
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            // Shows the host of each page as it starts. A malformed URL leaves the
                            // previous host text in place.
                            webView.setVisibility(View.VISIBLE);
                            URL url_;
                            try {
                                url_ = new URL(url);
                            } catch (MalformedURLException e) {
                                url_ = null;
                                e.printStackTrace();
                            }
                            if (url_ != null) {
                                urlTxt.setText(url_.getHost());
                            }
                            Log.e("LODING URL","" +webView.getUrl());

                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            if (description.equalsIgnoreCase("net::ERR_INTERNET_DISCONNECTED")) {
                            } else if (description.equalsIgnoreCase("net::ERR_NAME_NOT_RESOLVED")) {
                            } else if (description.equalsIgnoreCase("net::ERR_NAME_NOT_RESOLVED")) {
                            } else if (description.equalsIgnoreCase("net::ERR_ADDRESS_UNREACHABLE")) {
                            } else if (description.equalsIgnoreCase("net::ERR_TIMED_OUT")) {
                            } else if (description.equalsIgnoreCase("net::ERR_CONNECTION_REFUSED")) {
                            } else if (description.equalsIgnoreCase("net::ERR_UNKNOWN_URL_SCHEME")) {
                            }

                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                            super.onReceivedError(view, req, rerr);


                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Returning false lets the WebView load http and https itself. Any
                            // other scheme is passed straight to loadUrl and reported as handled.
                            if (url.startsWith("http:") || url.startsWith("https:")) {
                                return false;
                            }
                            else {
                                view.loadUrl(url);
                                return true;
                            }
                        }
                    });
                    webView.setWebChromeClient(new WebChromeClient() {
                        public void onProgressChanged(WebView view, int progress) {
                        }
                    });
                    // Pinch zoom stays available without the on-screen zoom buttons.
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setDisplayZoomControls(false);
                    webView.loadUrl(url_);
                }

            }
        });



        customlinkLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares mLastClickTime with the search button, so one debounce window covers both
                // buttons.
                long currentClickTime= System.currentTimeMillis();
                long elapsedTime=currentClickTime-mLastClickTime;
                if(elapsedTime>=CLICK_TIME_INTERVAL){
                    mLastClickTime = currentClickTime;
                    pasteRel_.setVisibility(View.VISIBLE);

                    customLinkProgressRel.setVisibility(View.VISIBLE);

                    // The clipboard is read after a one-second delay on the main thread while the
                    // spinner shows.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (clipboard.hasPrimaryClip()) {
                                clip = clipboard.getPrimaryClip();
                                if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                                    textToPaste = clip.getItemAt(0).getText().toString();
                                }
                                // coerceToText always replaces the plain-text read above, so
                                // non-text clips such as URIs are also turned into text.
                                textToPaste = clip.getItemAt(0).coerceToText(AddFactActivity.this).toString();
                                customLinkProgressRel.setVisibility(View.GONE);

                                // With empty clipboard text the spinner is already hidden and
                                // nothing else happens.
                                if (!TextUtils.isEmpty(textToPaste)) {
                                    finalurlTxt.setText(textToPaste);
                                    finalfactenterdTxt.setText(factEdttxt.getText().toString());
                                    try {
                                        try {
                                            // getPageTitle blocks on the network here. It returns
                                            // "" for non-HTML pages. A response with no
                                            // Content-Type makes getContentTypeHeader return null,
                                            // and the resulting NullPointerException is caught so
                                            // the old title stays.
                                            SpannableString spanString = new SpannableString(getPageTitle(textToPaste));
                                            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                                            finalfactTxt.setText(spanString);
                                        }catch (NullPointerException e){
                                        }


                                        // On success the flow jumps straight to the confirmation
                                        // page with the pasted URL and the typed fact.
                                        fadeOutAndHideImage(secondpageRel);
                                        lastRel.setVisibility(View.VISIBLE);
                                        secondpageRel.setVisibility(View.GONE);


                                    } catch (IOException e)
                                    {
                                        e.printStackTrace();
                                        // Vibrates for 200 ms, shakes the button and hides the
                                        // spinner so it can be tapped again.
                                        vibrate.vibrate(200);
                                        Animation animation =
                                                AnimationUtils.loadAnimation(AddFactActivity.this, R.anim.vibrate_anim);
                                        customlinkLinear.startAnimation(animation);
                                        customLinkProgressRel.setVisibility(View.GONE);

                                        if (tapcount>3){
                                            showInfopopup("If this problem still persist\n mail us support@mail.example ");
                                        }
                                        else {
                                            tapcount= tapcount +1;
                                            showInfopopup("Copy the article or source\n of the fact and tap again.\n\""+ textToPaste+"\" desn't seems\n like a valid url source");
                                        }
                                    }

                                }
                            } else { showtoast("Nothing to paste!"); customLinkProgressRel.setVisibility(View.GONE); }
                        }
                    }, 1000);
                }

            }
        });

        pasteRel_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserts clipboard text into the fact field at the cursor, using the same
                // read-then-coerce steps as the link button.
                if (clipboard.hasPrimaryClip()) {
                    clip = clipboard.getPrimaryClip();
                    if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        textToPaste = clip.getItemAt(0).getText().toString();
                    }

                    textToPaste = clip.getItemAt(0).coerceToText(AddFactActivity.this).toString();

                    if (!TextUtils.isEmpty(textToPaste)) {
                        factEdttxt.getText().insert(factEdttxt.getSelectionStart(), textToPaste);
                    }
                } else { showtoast("Nothing to paste!");}
            }
        });

        // Only reachable while onPageFinished has enabled the button, meaning the current page is
        // not a search page. Unlike the clipboard path, the underlined title here is the fact text
        // itself.
        setsearchResultLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Log.e("close","and select web result");
                    webviewsearchRel.setVisibility(View.GONE);
                    secondpageRel.setVisibility(View.GONE);
                    lastRel.setVisibility(View.VISIBLE);

                    SpannableString spanString = new SpannableString(factEdttxt.getText().toString());
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    finalfactTxt.setText(spanString);
                    // The URL submitted is whatever page the WebView shows at this moment.
                    finalurlTxt.setText(webView.getUrl());
                    finalfactenterdTxt.setText(factEdttxt.getText().toString());

            }
        });
        // Cancel and back on the last page both return to the source page without clearing the
        // chosen URL.
        lastpageCancelLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondpageRel.setVisibility(View.VISIBLE);
                lastRel.setVisibility(View.GONE);
            }
        });
        lastBackLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondpageRel.setVisibility(View.VISIBLE);
                lastRel.setVisibility(View.GONE);
            }
        });
        lastPageSubmitLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress overlay is shown before the checks. The API callbacks hide it, and
                // so does a failed check.
                progrssRel.setVisibility(View.VISIBLE);
                // Reads the values from the last page's TextViews, not from the edit text, so a
                // title chosen by tapping finalfactTxt is what gets sent.
                String factEnterdString = finalfactenterdTxt.getText().toString();
                String factUrlString =finalurlTxt.getText().toString();
                Log.e("factUrlString","factUrlString "+factUrlString);
                if (!factEnterdString.equalsIgnoreCase("") && !factUrlString.equalsIgnoreCase("")) {
                    if (URLUtil.isValidUrl(factUrlString)) {
                        callAddFactApi(sharedPreference.get_phoneID(), factEnterdString, factUrlString);
                    } else { progrssRel.setVisibility(View.GONE); showtoast("Invalid URL!"); }
                } else {
                    progrssRel.setVisibility(View.GONE);
                    showtoast("Enter fact and url");
                }

            }
        });

        // Back and cancel on the source page both return to the first page, keeping the typed
        // fact.
        backSecondLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondpageRel.setVisibility(View.GONE);
                firstPageRel.setVisibility(View.VISIBLE);
            }
        });

        cancelSecondLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondpageRel.setVisibility(View.GONE);
                firstPageRel.setVisibility(View.VISIBLE);
            }
        });
        webbackLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the browser without touching its history, leaving the source page visible
                // underneath.
                webviewsearchRel.setVisibility(View.GONE);

            }
        });
        finalfactTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shown title copies it into the entered-fact text, so the page title
                // replaces the typed fact for submission.
                finalfactenterdTxt.setText(finalfactTxt.getText().toString());
            }
        });
    }

    /**
     * Every id must exist in addfact_new; a missing id leaves its field null and fails later in a
     * listener.
     */
    private void initViews() {
        webSearchLinear =(LinearLayout)findViewById(R.id.websearchLinear);
        customlinkLinear =(LinearLayout)findViewById(R.id.customLinkLinear);
        linear_buttonFirstNextSubmit =(LinearLayout)findViewById(R.id.linear_buttonFirstNextSubmit);
        setsearchResultLinear =(LinearLayout)findViewById(R.id.selectSearchResultLinear);
        lastpageCancelLinear =(LinearLayout)findViewById(R.id.lienarBtnCancellast);
        lastBackLinear =(LinearLayout)findViewById(R.id.lastBackLinear);
        lastPageSubmitLinear =(LinearLayout)findViewById(R.id.linear_button_addlast);
        backSecondLinear =(LinearLayout)findViewById(R.id.lienarBtnBackSecond);
        cancelSecondLinear =(LinearLayout)findViewById(R.id.lienarBtnCancelSecond);
        webbackLinear =(LinearLayout)findViewById(R.id.webbackLinear);
        firstBack =(LinearLayout)findViewById(R.id.firstBack);

        firstPageRel =(RelativeLayout)findViewById(R.id.add_factFirstRel);
        secondpageRel =(RelativeLayout)findViewById(R.id.addfactSecondPageRel);
        customLinkProgressRel =(RelativeLayout)findViewById(R.id.customLinkProgressRel);
        pasteRel_ =(RelativeLayout)findViewById(R.id.pasteRel_);
        webviewsearchRel =(RelativeLayout)findViewById(R.id.searchWebRel);
        lastRel =(RelativeLayout)findViewById(R.id.lastRel);
        factEdttxt =(EditText)findViewById(R.id.txt_factEdttxt);
        progrssRel =(RelativeLayout)findViewById(R.id.addFactprogressBarRel);
        webView = (WebView)findViewById(R.id.searchWebview);

        urlTxt =(TextView)findViewById(R.id.urlTxt);
        finalfactTxt =(TextView)findViewById(R.id.finalfactTxt);
        finalurlTxt =(TextView)findViewById(R.id.finalurlText);
        finalfactenterdTxt =(TextView)findViewById(R.id.finalfactenterdTxt);

        webview_ticImg =(ImageView) findViewById(R.id.webview_ticImg);
    }

    /**
     * Builds a new popup on each call and keeps only the latest in infopopup. Tapping its content
     * dismisses it, and because it is focusable and outside-touchable, a tap elsewhere is routed
     * to it.
     */
    private void showInfopopup(String alertText) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.info_layout, null);

        infopopup = new PopupWindow(this);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        infopopup.setContentView(popupView);

        infopopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        infopopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        infopopup.setFocusable(true);
        infopopup.setBackgroundDrawable(null);

        infopopup.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infopopup.dismiss();
            }
        });

        infopopup.setOutsideTouchable(true);
        // Offset 130 px right and 200 px up from center. The text is set after showing, which
        // still updates the live view.
        infopopup.showAtLocation(popupView, Gravity.CENTER, 130, -200);
        TextView textView = (TextView) popupView.findViewById(R.id.infoTxt);
        textView.setText(alertText);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_from_left);
        popupView.startAnimation(animation);
    }

    public void showtoast(String msg) {

        LayoutInflater inflater = getLayoutInflater();
        // inflate the layout over the current view
        View v = inflater.inflate(R.layout.toast_layout, null);
        // get reference to the textView
        final TextView tv = (TextView) v.findViewById(R.id.text);
        // set the text to precomputed string on textview
        tv.setText(msg);
        // instantiate the toast
        final Toast toast = new Toast(this);
        // Bottom-aligned, raised 250 px, with a custom layout instead of the default toast view.
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }

    /**
     * Case-insensitive, and DOTALL lets the title span line breaks; group 1 is the text between
     * the tags.
     */
    private static final Pattern TITLE_TAG = Pattern.compile("\\<title>(.*)\\</title>", Pattern.CASE_INSENSITIVE|Pattern.DOTALL);

    /**
     * The connection connects when headers are first read. Only an exact, case-sensitive
     * "text/html" media type is read. "text/html; charset=utf-8" passes after the split, while
     * "TEXT/HTML" returns "".
     */
    public static String getPageTitle(String url) throws MalformedURLException, IOException {
        final URLConnection connection = new URL(url).openConnection();
        final ContentTypeHeader contentType = getContentTypeHeader(connection);

        if (contentType.contentType.equals("text/html")) {
            // Reads the page in chunks of 1024 chars, up to 8192 chars, before looking for the <title> tag.
            final Charset htmlCharset = getCharset(contentType);
            final byte[] buffer = new byte[1024];
            final StringBuilder result = new StringBuilder("");

            final InputStream inStream = connection.getInputStream();
            final BufferedReader reader;
            if (null != htmlCharset) {  reader = new BufferedReader(new InputStreamReader(inStream, htmlCharset)); }
            else { reader = new BufferedReader(new InputStreamReader(inStream, Charset.defaultCharset())); }

            final char[] charBuffer = new char[buffer.length];
            int read, totalRead = 0;
            // The limit is checked before each read, so a short read can let the final chunk carry
            // the total past 8192, to at most 9215 chars.
            while (totalRead < (8 * buffer.length) && (read = reader.read(charBuffer, 0, charBuffer.length)) != -1) {
                totalRead += read;
                result.append(charBuffer, 0, read);
            }
            // Closing the reader also closes the connection's input stream.
            reader.close();
            final Matcher m = TITLE_TAG.matcher(result);
            final String htmlPageTitle;
            // Runs of whitespace and angle brackets collapse to one space before trimming: "  My\n
            // Page " becomes "My Page". No match gives "".
            if (m.find()) {  htmlPageTitle = m.group(1).replaceAll("[\\s\\<>]+", " ").trim(); } else { htmlPageTitle = ""; }
            return htmlPageTitle;
        } else {
            return "";
        }
    }

    /**
     * Returns null when there is no header, no charset name, or a name the runtime doesn't
     * support.
     */
    private static Charset getCharset(final ContentTypeHeader contentType) {
        if (null != contentType && null != contentType.charsetName && Charset.isSupported(contentType.charsetName)) {
            return Charset.forName(contentType.charsetName);
        } else {
            return null;
        }
    }

    /**
     * Walks headers by index until an index has neither key nor value. For HTTP, index 0 is the
     * status line with a null key, so the walk goes on past it. The key match is case-sensitive,
     * so a lowercase content-type is missed and null is returned.
     */
    private static ContentTypeHeader getContentTypeHeader(final URLConnection connection) {
        int i = 0;
        boolean moreAttributes = true;
        while (moreAttributes) {
            final String headerName = connection.getHeaderFieldKey(i);
            final String headerValue = connection.getHeaderField(i);
            if (null != headerName && headerName.equals("Content-Type")) {
                return new ContentTypeHeader(headerValue);
            }
            i++;
            moreAttributes = headerName != null || headerValue != null;
        }
        return null;
    }

    /**
     * Splits the header at its first ';'. "text/html; charset=UTF-8" gives contentType "text/html"
     * and charsetName "UTF-8". A value with no ';' is kept whole and leaves charsetName null.
     */
    private static final class ContentTypeHeader {
        /**
         * Captures only letters, digits, '-' and '_' after charset=, so quoted names are not
         * matched.
         */
        private static final Pattern CHARSET_HEADER = Pattern.compile("charset=([-_a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
        private String contentType;
        private String charsetName;

        private ContentTypeHeader(final String headerValue) {
            // A null header value is refused here; getContentTypeHeader only passes the value of a
            // matched key.
            if (null == headerValue)  { throw new IllegalArgumentException("ContentType must be constructed with a not-null headerValue"); }
            final int n = headerValue.indexOf(";");
            if (n != -1) {
                contentType = headerValue.substring(0, n);
                final Matcher matcher = CHARSET_HEADER.matcher(headerValue);
                if (matcher.find()) {
                    charsetName = matcher.group(1);
                }
            } else {
                contentType = headerValue;
            }
        }
    }


}
