package com.zentator.qz.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.zentator.main.CustomClasses.CustomeWebview;
import com.zentator.main.CustomClasses.GoogleAnalytics.AnalyticsApplication;
import com.zentator.main.CustomClasses.Analytics;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import com.google.gson.JsonObject;

import retrofit2.Call;

public class BrowserActivity extends Activity {
    private String loadurl = "";
    private String factID = "";
    CustomeWebview webView;
    AppPreferences sharedPreference;
    RelativeLayout error_Relative;
    TextView error_Txt;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean retryFlag;
    private LinearLayout closeLinear;
    private RelativeLayout web_top_Rel;
    private LinearLayout web_optionsLinear;
    PopupMenu popup;
    boolean bookmarkData = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from Lollipop onward, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_browser);
        initViews();

        sharedPreference = new AppPreferences(BrowserActivity.this);

        final Activity activity = BrowserActivity.this;
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
        // JavaScript is switched back on before reloading, undoing the JavaScript-off state that
        // retryWeb leaves behind.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setColorSchemeResources(R.color.com_facebook_messenger_blue, R.color.com_facebook_messenger_blue, R.color.com_facebook_messenger_blue);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.reload();
        });

        Intent i = getIntent();
        if (i.getStringExtra("url") != null) {
            loadurl = i.getStringExtra("url");
        }
        // When the extra is absent, the field's own value, false, is kept.
        bookmarkData = i.getBooleanExtra("bookmarkData", this.bookmarkData);

        // "fact_id" wins over "id". With neither extra, the options are hidden and the top bar
        // that opens the menu is disabled, since reports and bookmarks need a fact id.
        if (i.getStringExtra("fact_id") != null) {
            factID = i.getStringExtra("fact_id");
            statisticsAPI();
        } else if (i.getStringExtra("id") != null) {
            factID = i.getStringExtra("id");
            statisticsAPI();
        } else {
            web_optionsLinear.setVisibility(View.GONE);
            web_top_Rel.setEnabled(false);
        }
        // This runs even when factID is still empty because neither id extra was present.
        sharedPreference.User_clickReadmore(factID);
        if (factID != null && !factID.equalsIgnoreCase("")) {
            Analytics.shareClick("read_more", factID, sharedPreference.get_phoneID(), sharedPreference.getAccessToken(), sharedPreference.get_SecureUserId());
        }

        if (loadurl != null && !loadurl.equalsIgnoreCase("")) {
            if (loadurl.startsWith("www")) {
                loadurl = "http://" + loadurl;
            }
        }
        error_Relative.setOnClickListener(v -> retryWeb());
        popup = new PopupMenu(activity, web_optionsLinear, Gravity.END);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main, popup.getMenu());
        web_top_Rel.setOnClickListener(v -> popup.show());
        // Items are matched by title, ignoring case. Save acts only if the fact is not already
        // bookmarked, and UnSave only if it is. Any other item files a "Broken Link" report.
        popup.setOnMenuItemClickListener(item -> {
            if (item.getTitle().toString().equalsIgnoreCase("Save")) {
                if (!bookmarkData) {
                    if (NetChecker.isConnected(activity)) {
                        BookmarkFact("1");
                    } else {
                        showtoast("No Internet Connection!");
                    }
                }
            } else if (item.getTitle().toString().equalsIgnoreCase("UnSave")) {
                if (bookmarkData) {
                    if (NetChecker.isConnected(activity)) {
                        BookmarkFact("0");
                    } else {
                        showtoast("No Internet Connection!");
                    }
                }
            } else {
                reportAPI("Broken Link");
            }
            return true;
        });
        closeLinear.setOnClickListener(view -> finish());
        // Item 0 is the bookmark entry. Its title "Unsave" still matches the "UnSave" check above
        // because that comparison ignores case.
        if (bookmarkData) {
            popup.getMenu().getItem(0).setTitle("Unsave");
        } else {

            popup.getMenu().getItem(0).setTitle("Save");
        }
        if (loadurl != null && !loadurl.equalsIgnoreCase(""))
            set_Webview();
    }

    /**
     * choice "1" saves and "0" removes the bookmark. The signed string joins each parameter name
     * with its value in the same order as the API arguments. The timestamp is read once so that
     * the signed and sent values match. secureAccessToken actually holds the secure user id and is
     * sent as user_id.
     */
    private void BookmarkFact(String choice) {
        String SecureTimeStamp = AppUtils.getUtcTime();
        String secureAccessToken = sharedPreference.get_SecureUserId();
        String hast = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "fact_id" + factID + "action" + choice + "user_id" + secureAccessToken + "access_token" + sharedPreference.getAccessToken() + "timestamp" + SecureTimeStamp);

        Call<JsonObject> call = ApiServices.getApiService().bookmark(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), factID, choice, secureAccessToken, sharedPreference.getAccessToken(), SecureTimeStamp, hast);
        call.enqueue(new BookmarkCallback(this, choice));
    }



    private void initViews() {
        webView = (CustomeWebview) findViewById(R.id.mainWebView);
        closeLinear = (LinearLayout) (findViewById(R.id.closeLinear));
        progressBar = (findViewById(R.id.progressBar));
        error_Txt = (findViewById(R.id.webview_error_Txt));
        error_Relative = (findViewById(R.id.webview_error_Relative));
        swipeRefreshLayout = (findViewById(R.id.swiprefresh_web));
        web_top_Rel = (RelativeLayout) (findViewById(R.id.web_top_Rel));
        web_optionsLinear = (LinearLayout) (findViewById(R.id.web_optionsLinear));
    }


    /**
     * Signs and sends in the same way as BookmarkFact, with report_data in place of action. The
     * reply goes to ReportCallback.
     */
    private void reportAPI(String report) {
        String SecureTimeStamp = AppUtils.getUtcTime();
        String secureAccessToken = sharedPreference.get_SecureUserId();
        String hast = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "fact_id" + factID + "report_data" + report + "user_id" + secureAccessToken + "access_token" + sharedPreference.getAccessToken() + "timestamp" + SecureTimeStamp);

        Call<JsonObject> call = ApiServices.getApiService().reportFact(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), factID, report, secureAccessToken, sharedPreference.getAccessToken(), SecureTimeStamp, hast);
        call.enqueue(new ReportCallback(this));
    }

    /**
     * Marks a retry in retryFlag and reloads the current loadurl with JavaScript turned off.
     */
    private void retryWeb() {
        retryFlag = true;
        webView.getSettings().setJavaScriptEnabled(false);
        webView.loadUrl(loadurl);
    }

    /**
     * The client objects are installed before loadUrl so that they see the first load. Pinch zoom
     * stays available while the on-screen zoom buttons are hidden.
     */
    private void set_Webview() {
        Log.e("loadurl", "loadurl" + loadurl);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserProgressClient(this));
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl(loadurl);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The default fonts are reapplied on every resume, not just in onCreate.
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
    }

    /**
     * Called only after a non-null id has been read. The empty-string check still stops an event
     * for a blank id, while the screen name is set either way.
     */
    private void statisticsAPI() {
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        com.google.android.gms.analytics.Tracker mTracker = application.getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("WebPage");

        if (factID != null && !factID.equalsIgnoreCase("")) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory("ReadMoreClick");
            eventBuilder.setAction("ReadMoreClick:" + factID);
            mTracker.send(eventBuilder.build());
        }
    }


    /**
     * Inflates the app's own toast layout and shows it near the bottom of the screen, 250 pixels
     * up, for the short duration.
     */
    public void showtoast(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(BrowserActivity.this);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
