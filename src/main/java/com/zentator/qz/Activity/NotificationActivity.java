/*
 * Shows a two-tab screen, the notification list first and the admin inbox second, built with a
 * FragmentPagerItemAdapter and a MySmartTab strip. onCreate builds the views, tracker, tabs, back
 * button and an options popup. Page changes recolor the tabs, hide the options on the inbox tab
 * and clear the new-chat badge. The popup either marks everything read through a signed Retrofit
 * call or clears and reloads NotificationListFragment with a filter, through that fragment's
 * static methods. A static activity reference, set in onCreate, lets the static showtoast draw a
 * custom toast from callbacks.
 */
package com.zentator.qz.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.main.CustomClasses.GoogleAnalytics.AnalyticsApplication;
import com.zentator.main.CustomClasses.SmartTab.MySmartTab;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.feed.AdminChatFragment;
import com.zentator.qz.feed.NotificationListFragment;
import com.zentator.qz.network.ApiServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends FragmentActivity {

    /**
     * The launch intent, kept so the back button can read its "from" extra after onCreate returns.
     */
    Intent intent;
    private LinearLayout settings_back;
    private TextView headingTxt;
    private LinearLayout optionLin;
    private RelativeLayout loadingRel, newchatRel;
    private ViewPager viewPager;
    private MySmartTab viewPagerTab;
    private AppPreferences sharedPreference;
    private Tracker mTracker;
    ViewPager vpPager;
    /**
     * Kept as a field so the options click can show it and the menu handler can toggle the
     * showallinFacts item.
     */
    PopupMenu popup;
    /**
     * Set in onCreate and read by showtoast, which has no instance of its own; it holds the last
     * created instance.
     */
    private static Activity activity;

    private void initViews() {
        settings_back = (LinearLayout) findViewById(R.id.notificationActivity_backLinear);
        newchatRel = (RelativeLayout) findViewById(R.id.newchatRel);
        optionLin = (LinearLayout) findViewById(R.id.optionsLin);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        loadingRel = (RelativeLayout) findViewById(R.id.loadingRel_inbox);
    }

    /**
     * Inflates toast_layout with no parent, puts msg into its text view and shows it briefly near
     * the bottom. It depends on activity having been set by onCreate.
     */
    public static void showtoast(String msg) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                null);

        // set a message
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        // Gravity.BOTTOM with a y offset of 250 lifts the toast 250 pixels above the bottom edge.
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // Hides the status bar, so the black color set above shows only where the system draws
        // that bar anyway.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Fresco is initialized before setContentView inflates the layout.
        Fresco.initialize(this);
        setContentView(R.layout.notification_activity);

        // Every built-in family name is mapped to the same font, so text in any default family
        // renders as Open Sans (FontUtils' OpenSans-Regular.ttf asset).
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");

        headingTxt = (TextView) findViewById(R.id.headingTxt);
        Typeface open_sans = Typeface.createFromAsset(getAssets(), "Lato_Medium.ttf");
        headingTxt.setTypeface(open_sans);

        // If the Application is not an AnalyticsApplication, the cast throws and the empty catch
        // lets the screen open without tracking, leaving mTracker null.
        try {
            AnalyticsApplication app = (AnalyticsApplication) getApplication();
            mTracker = app.getDefaultTracker();
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.enableAutoActivityTracking(true);
            mTracker.enableExceptionReporting(true);
            mTracker.setScreenName("NotificationPage");
        } catch (Exception e) {
        }
        initViews();
        // Must follow initViews and precede any callback that calls showtoast.
        activity = this;
        intent = getIntent();
        sharedPreference = new AppPreferences(this);
        // The badge appears only when the stored flag reads "true", in any case; it is cleared
        // when the Inbox tab is selected.
        if (sharedPreference.get_newchat().equalsIgnoreCase("true")) {
            newchatRel.setVisibility(View.VISIBLE);
        }
        // Tab order fixes the positions used below: 0 is Notification and 1 is Inbox.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                .add("Notification", NotificationListFragment.class)
                .add("Inbox", AdminChatFragment.class)
                .create());

        viewPager.setAdapter(adapter);
        viewPagerTab = (MySmartTab) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        TextView tabZero = (TextView) viewPagerTab.getTabAt(0);
        final TextView tabOne = (TextView) viewPagerTab.getTabAt(1);

        // Tab 0 starts selected, so it alone gets the highlight color; unselected tabs use white.
        tabZero.setTextColor(Color.parseColor("#6bb3ef"));

        // Launches from a notification ("noti") or with "rate" switch to the Inbox tab after 2000
        // ms; any other or missing value stays on Notification.
        if (intent != null) {
            if (intent.getStringExtra("from") != null) {
                if (intent.getStringExtra("from").equalsIgnoreCase("noti")) {
                    // setCurrentItem(1) also fires onPageSelected, which hides the options and
                    // clears the new-chat badge.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(1);
                            TextView tabZero = (TextView) viewPagerTab.getTabAt(0);
                            TextView tabOne = (TextView) viewPagerTab.getTabAt(1);
                            tabZero.setTextColor(Color.WHITE);
                            tabOne.setTextColor(Color.parseColor("#6bb3ef"));

                        }
                    }, 2000);
                } else if (intent.getStringExtra("from").equalsIgnoreCase("rate")) {
                    Log.e("from", "from");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(1);
                            TextView tabZero = (TextView) viewPagerTab.getTabAt(0);
                            TextView tabOne = (TextView) viewPagerTab.getTabAt(1);
                            tabZero.setTextColor(Color.WHITE);
                            tabOne.setTextColor(Color.parseColor("#6bb3ef"));

                        }
                    }, 2000);
                }
            }
        }

        // Keeps tab colors and the options button in step with the page, whether it changes by
        // swipe, tab tap or code.
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the Notification page the options button is shown, since the popup only acts
                // on that list.
                if (position==0)
                {
                    TextView tabZero = (TextView) viewPagerTab.getTabAt(0);
                    TextView tabOne = (TextView) viewPagerTab.getTabAt(1);
                    tabZero.setTextColor(Color.parseColor("#6bb3ef"));
                    tabOne.setTextColor(Color.WHITE);
                    optionLin.setVisibility(View.VISIBLE);
                }
                else if (position==1)
                {
                    // INVISIBLE rather than GONE keeps the button's space, so the header does not
                    // shift between tabs.
                    optionLin.setVisibility(View.INVISIBLE);
                    TextView tabZero = (TextView) viewPagerTab.getTabAt(0);
                    TextView tabOne = (TextView) viewPagerTab.getTabAt(1);
                    tabZero.setTextColor(Color.WHITE);
                    tabOne.setTextColor(Color.parseColor("#6bb3ef"));
                    // Opening the inbox counts as seeing the new chat, so the badge is hidden and
                    // the stored flag set to "false".
                    if (newchatRel.getVisibility()==View.VISIBLE)
                    {
                        newchatRel.setVisibility(View.GONE);
                        sharedPreference.is_newchat("false");
                    }
                }
            }
        });

        settings_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three cases: with "from" set to "noti", MainActivity is opened; with no "from"
                // extra, the screen finishes; any other value, such as "rate", makes the click do
                // nothing.
                if(intent!=null){

                    if(intent.getStringExtra("from")!=null){
                        if(intent.getStringExtra("from").equalsIgnoreCase("noti")){
                            Intent intent = new Intent(NotificationActivity.this, MainActivity.class);
                            // CLEAR_TOP brings an existing MainActivity to the front, and NEW_TASK
                            // is needed because the start goes through the application context,
                            // not an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        }

                    }

                    else {
                        finish();
                    }
                }

            }
        });
        // Anchored to optionLin and aligned to its end edge.
        popup = new PopupMenu(NotificationActivity.this, optionLin, Gravity.END);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.inboxmenu,popup.getMenu());
        // The "show all" item stays hidden until a filter is chosen.
        popup.getMenu().findItem(R.id.showallinFacts).setVisible(false);
        optionLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.show();
            }
        });
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched by their title text, ignoring case, so renaming a title in the
                // menu resource stops its branch from running.
                if(item.getTitle().toString().equalsIgnoreCase("Mark all as Read")){
                    Log.e("item","click");
                    String utc = AppUtils.getUtcTime();
                    String userId = sharedPreference.get_SecureUserId();
                    // Each parameter name is followed by its value in a fixed order; the same utc
                    // and values are sent in the call, so the sign matches the request.
                    String strsign = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "user_id" + userId + "access_token" + sharedPreference.getAccessToken() +
                            "timestamp" + utc;
                    String sign = AppUtils.generateSign(strsign);

                    Call<JsonObject> request_likeList = ApiServices.getApiService().setAll_asRead(sharedPreference.get_phoneID(), sharedPreference.getEmailId(),
                            userId,
                            sharedPreference.getAccessToken(), utc, sign);

                    request_likeList.enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A network failure shows both the custom toast and a standard one.
                            showtoast("Something went wrong !");
                            Toast.makeText(NotificationActivity.this, "Something went wrong !",
                                    Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                // toString of a Gson string element includes its quotes; for msg
                                // ok it gives "ok", four characters, and substring(1, 3) leaves
                                // ok. The list is then marked read locally.
                                showtoast(response.body().get("msg").toString().substring(1,response.body().get("msg").toString().length()-1));
                                NotificationListFragment.markAllAsRead();
                            } else {
                                showtoast("Something went wrong !");
                            }
                        }

                    });
                }
                else if(item.getTitle().toString().equalsIgnoreCase("Show All")){
                    // Each filter empties the list before reloading it; "Show All" passes an empty
                    // filter and hides its own item again.
                    NotificationListFragment.clearList();
                    NotificationListFragment.updateListApi("");
                    popup.getMenu().findItem(R.id.showallinFacts).setVisible(false);
                }
                else if(item.getTitle().toString().equalsIgnoreCase("inFact Likes")){
                    NotificationListFragment.clearList();
                    // Filtering by likes or comments reveals "Show All" so the user can go back to
                    // the full list.
                    NotificationListFragment.updateListApi("like");
                    popup.getMenu().findItem(R.id.showallinFacts).setVisible(true);
                }
                else if(item.getTitle().toString().equalsIgnoreCase("inFact Comments")){
                    NotificationListFragment.clearList();
                    NotificationListFragment.updateListApi("comment");
                    popup.getMenu().findItem(R.id.showallinFacts).setVisible(true);
                }

                // Returning true marks every click as handled, matched or not.
                return true;
            }
        });
    }
    /**
     * Shows the loading overlay when status is "true", in any case, and hides it for any other
     * value; before initViews runs, loadingRel is null and the call does nothing.
     */
    public void showloading(String status){
        if(loadingRel!=null){
            if(status.equalsIgnoreCase("true")){
                loadingRel.setVisibility(View.VISIBLE);
            }
            else {
                loadingRel.setVisibility(View.GONE);
            }
        }


    }

}
