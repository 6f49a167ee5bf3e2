/*
 * Shows a vertically paged feed of fact cards. It fills the feed from three sources: a one-shot
 * preloaded list kept in preferences, facts cached in the local FeedDatabase, or a single fact
 * requested by id when the screen is opened from a link or notification. When fewer than ten facts
 * are cached, it asks the server for more. feedMainList is shared by reference with
 * FactPagerAdapter, so list positions are pager positions. When a card becomes current,
 * setFirstItemProperties publishes its id and url to the notifier singletons, and setConditions
 * sets swipe, tap and plus-button state from the card's type. Each server call concatenates
 * key/value pairs into a string, signs it with AppUtils.generateSign and sends the fields plus
 * that token. The response goes to a callback object that holds this fragment.
 */
package com.zentator.qz.feed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.Activity.AddinFactActivity;
import com.zentator.qz.Activity.InviteActivity;
import com.zentator.qz.Activity.PollActivity;
import com.zentator.main.CustomClasses.GoogleAnalytics.AnalyticsApplication;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.NumberUtils;
import com.zentator.main.CustomClasses.VerticalViewPagerNew;
import com.zentator.main.CustomClasses.database.FeedDatabase;
import com.zentator.main.Holder.QuizQuestion;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.qz.adapter.FactPagerAdapter;
import com.zentator.qz.comments.BottomDialogFragment;
import com.zentator.qz.dialog.FeedbackPopup;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.listeners.PollChangedListener;
import com.zentator.qz.network.ApiServices;
import com.zentator.qz.notifiers.BookmarkChangeNotifier;
import com.zentator.qz.notifiers.ClickNotifier;
import com.zentator.qz.notifiers.FactIdNotifier;
import com.zentator.qz.notifiers.IdNotifier;
import com.zentator.qz.notifiers.PollChangeNotifier;
import com.zentator.qz.notifiers.UrlAndFactIdNotifier;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Implements PollChangedListener and registers itself with PollChangeNotifier in onCreateView. A
 * changed poll is then written into the card at newPosition through the adapter.
 */
@SuppressWarnings({"unused", "CanBeFinal"})
public class ReadPageFragment extends Fragment implements PollChangedListener {

    // Root view of read_layout. initViews looks every child view up in it, so it has to be
    // inflated before initViews runs.
    private View content;
    VerticalViewPagerNew verticalView;
    // Backing list of the pager, handed to FactPagerAdapter by reference. Both newInstance
    // overloads replace it with a fresh list, and onCreateView replaces it again when the device
    // is online.
    List<FeedItem> feedMainList = new ArrayList<>(500);
    RelativeLayout testR;

    // Set only by the first newInstance overload. The value "refresh" wipes the cache when news
    // languages are selected. Any non-empty value makes setFromDb open at position 1 instead of 0.
    private String refresh = "", ANDROID_ID;
    Activity activity;
    ProgressBar progressBar;
    private PopupWindow loginPopup, gotoPlaypopupWindow, invitepopup, pollPopup;
    Intent get_Intent;
    // Rebuilt in callAPI from comma-separated preference strings, for example "12,15" becomes
    // ["12","15"], before they are serialized to JSON.
    private ArrayList<String> readByUserList, bookByPageList, likeByPageList, readMoreIdsList;
    // Each map is reused across calls and holds fixed keys that callAPI overwrites on every
    // request before Gson turns it into a JSON string.
    private HashMap<String, ArrayList> readIdsHashMap, pageIdsHashMap, iplustopics_hashmap, countrysHashMap, feed_LanguagesHashMap;
    // A non-empty value discards the cached facts in onCreateView and is sent as order_date in
    // every page request.
    private String orderDateString = "";
    String fact_from_notification_comment_ = "";
    // Id of a single fact to show. Anything other than "" or "null" makes onCreateView call
    // callDefaultFactAPI instead of loading the preloaded list and the cache.
    String factIdfromUrlclick = "";
    AppPreferences sharedPreference;
    // access_from is sent and signed as access_type: "notification", "shared" or a stored value.
    // remainingFactsString holds the unread count read from preferences.
    String access_from = "", remainingFactsString = "";
    boolean showremainingFlag = true;
    private RelativeLayout loadRel;
    // Cleared at the start of every callAPI request.
    boolean canCallApi = true;
    boolean addfactFlag = false;
    boolean readMoreFlag = true;
    // Set per card type by setConditions, then forced back to true at the end of
    // setFirstItemProperties.
    boolean canDoubleTapFlag = true;
    boolean swiped = false;
    // True for card types that lock MainActivity's horizontal swipe; onResume reapplies it,
    // because that swipe state lives in MainActivity and other screens can change it.
    private boolean dontSwipe = false;
    InterstitialAd mInterstitialAd;
    boolean invite_flag = false;
    // Page numbers start at 1. Page 1 also bumps the stored app-open count in callAPI, and page 3
    // is where the double-tap tutorial card can be appended.
    int pageNo = 1;
    Handler handler;
    int currentItemID = 0;
    // Index of the card treated as current for comment counts, poll updates, video pause and the
    // swipe tutorial check; setFromDb sets it to 1 on a refresh.
    int newPosition = 0;
    FeedResponse newsFeedMainHolder;
    // Comment sheet; closeComment dismisses it when it is set.
    public BottomDialogFragment myBottomSheet = null;
    FragmentManager fragmentManager;
    FactPagerAdapter mainPageAdapter;
    FeedDatabase db = null;
    BottomDialogFragment sortBottomsheet = null;
    // The two tutorial cards are filled in onCreateView. swipe_up_card can be added at the front
    // of the feed there, while double_tap_card is only appended by callAPI when page 3 is
    // requested.
    FeedItem swipe_up_card = new FeedItem();
    FeedItem double_tap_card = new FeedItem();
    String factID;
    private boolean clickedFlag = false;
    // Card passed to setFirstItemProperties; null until that method runs, which
    // getCurrentItemfromReadPage callers must allow for.
    FeedItem currentFeed;

    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated first because initViews and every later view lookup read from this root.
        content = inflater.inflate(R.layout.read_layout, container, false);
        sharedPreference = new AppPreferences(getActivity());
        initViews();
        // The overlay starts visible and swallows touches; setFirstItemProperties hides it two
        // seconds after a card is first shown.
        loadRel.setVisibility(View.VISIBLE);

        ClickNotifier.getInstance().clickItem("read");

        db = new FeedDatabase(getActivity());

        // The hosting activity's intent carries the notification extra, the "updatedate" flag and
        // any deep-link data read below.
        get_Intent = getActivity().getIntent();
        fragmentManager = getFragmentManager();
        activity = getActivity();

        readByUserList = new ArrayList<>();
        readIdsHashMap = new HashMap<>();
        pageIdsHashMap = new HashMap<>();
        iplustopics_hashmap = new HashMap<>();
        countrysHashMap = new HashMap<>();
        likeByPageList = new ArrayList<>();
        bookByPageList = new ArrayList<>();
        readMoreIdsList = new ArrayList<>();
        feed_LanguagesHashMap = new HashMap<>();



        // Sent as phone_id, and signed under that key, in most requests made by this fragment.
        ANDROID_ID = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Analytics setup is best effort: any exception from the cast or the tracker is ignored so
        // the feed still loads.
        try {
            ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker().setScreenName("ReadPage");
        } catch (Exception ignored) {
        }

        // Registers this fragment as the single handler for poll changes, which arrive in
        // onPollChanged.
        PollChangeNotifier.getInstance().setOnItemAddedHandler(this);

        // swallow touches while the loading overlay is shown
        loadRel.setOnTouchListener((v, event) -> true);

        // Stores the write-storage permission state as the string "1" or "0";
        // onRequestPermissionsResult updates it the same way.
        if (checkWriteExternalPermission()) {
            sharedPreference.setStoragePermission("1");
        } else {
            sharedPreference.setStoragePermission("0");
        }

        if (get_Intent != null) {
            // The notification extra is used only when newInstance supplied no fact id, so an
            // explicit id always wins.
            if (factIdfromUrlclick.equalsIgnoreCase("") && get_Intent.getStringExtra("fact_from_notification") != null) {
                factIdfromUrlclick = get_Intent.getStringExtra("fact_from_notification");
                access_from = "notification";
            }
            // Clearing the cache is posted to the UI thread and removes the extra, so the same
            // intent does not wipe the cache again on a later creation.
            if (get_Intent.getStringExtra("updatedate") != null &&
                    get_Intent.getStringExtra("updatedate").equalsIgnoreCase("true")) {
                try {
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                                    get_Intent.removeExtra("updatedate");
                                    db.deleteAllDbinFacts();
                                    feedMainList.clear();
                                }
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // For a deep link, everything after the first six characters of the encoded path is
            // taken as the fact id when numeric. For example, "/fact/123" gives "123". The data is
            // then cleared so a recreated fragment does not reopen the same fact.
            if (get_Intent.getData() != null && get_Intent.getData().getEncodedPath() != null) {
                if (get_Intent.getData().getEncodedPath().length() > 5) {
                    if (NumberUtils.isInteger(get_Intent.getData().getEncodedPath().substring(6))) {
                        sharedPreference.save_AccessFrom("shared");
                        factIdfromUrlclick = get_Intent.getData().getEncodedPath().substring(6);
                        get_Intent.setData(null);
                    }
                }
            }
        } else {
            // With no intent at all, the fact id falls back to the one kept in preferences.
            if (sharedPreference.get_Factid() != null) {
                factIdfromUrlclick = sharedPreference.get_Factid();
            }
        }
        // With a fact id present, a non-empty notification-comment marker forces "notification";
        // otherwise a non-empty stored access source replaces the default.
        if (factIdfromUrlclick != null) {
            if (!factIdfromUrlclick.equalsIgnoreCase("")) {
                if (fact_from_notification_comment_.equalsIgnoreCase("")) {
                    if (!sharedPreference.get_AccessFrom().equalsIgnoreCase("")) {
                        access_from = sharedPreference.get_AccessFrom();
                    }
                } else {
                    access_from = "notification";
                }
            }
        }

        // A shared link opens MainActivity's web view two seconds later, unless the tap-target
        // flag is still "0".
        if (access_from.equalsIgnoreCase("shared")) {
            new Handler().postDelayed(() -> {
                if (!sharedPreference.getTapTargetFlag().equalsIgnoreCase("0")) {
                    MainActivity.openWeb();
                }
            }, 2000);
        }

        // All loading happens only when online. Offline, no adapter is set here and the pager
        // stays empty.
        if (NetChecker.isConnected(activity)) {
            feedMainList = new ArrayList<>();
            feedMainList.clear();
            // A non-empty order date drops cached facts so the feed is rebuilt in the requested
            // order.
            if (orderDateString != null) {
                if (!orderDateString.equalsIgnoreCase("")) {
                    if (db != null) {
                        db.deleteAllDbinFacts();
                        feedMainList.clear();
                    }
                }
            }

            // Whenever any news language is selected, the cache and the read-by-page list are
            // cleared on every online start.
            if (sharedPreference != null) {
                if (sharedPreference.get_SelectedNewsinFact_languagesList() != null) {
                    if (sharedPreference.get_SelectedNewsinFact_languagesList().size() > 0) {
                        db.deleteAllDbinFacts();
                        feedMainList.clear();
                        sharedPreference.setReadByPage(null);
                    }
                }
            }
            // Tutorial cards are prepared only while the tap-target flag is "0", and each card
            // only while its own tutorial flag is "0".
            if (sharedPreference.getTapTargetFlag().equalsIgnoreCase("0")) {
                if (sharedPreference.getFirstTtutorialFlag() != null) {
                    if (sharedPreference.getFirstTtutorialFlag().equalsIgnoreCase("0")) {
                        //tutorial card
                        swipe_up_card.setAdded_by("1");
                        swipe_up_card.setAdded_by_user("Trivio");
                        swipe_up_card.setAdded_by_username("Trivio");
                        swipe_up_card.setBookmarked(false);
                        swipe_up_card.setLiked(false);
                        swipe_up_card.setComment_count("");
                        swipe_up_card.setImage("https://trivio.example/user_data/tutorial/up.jpg");
                        swipe_up_card.setImage_share("");
                        swipe_up_card.setImage_footer("https://trivio.example/user_data/tutorial/up-footer.jpg");
                        swipe_up_card.setFooter_title("Swipe up for next card");
                        swipe_up_card.setLikes("0");
                        swipe_up_card.setKid_friendly(true);
                        swipe_up_card.setUrl("https://trivio.example/tutorial.html");
                        swipe_up_card.setYt_url("");
                        swipe_up_card.setType("tutorial");
                        swipe_up_card.setUser_pic("https://trivio.example/adminPanel/img/cards/trivio_pro.png");
                        swipe_up_card.setTimestamp("");
                    }
                }
                // The swipe-up card goes in first, so it sits at position 0 ahead of anything
                // setFrom_SpeedList or setFromDb adds.
                List<FeedItem> swipe_newlist = new ArrayList<>();
                if (sharedPreference.getFirstTtutorialFlag().equalsIgnoreCase("0")) {
                    swipe_newlist.add(swipe_up_card);
                }
                feedMainList.addAll(swipe_newlist);
                // Only prepared here; callAPI appends it when page 3 is requested.
                if (sharedPreference.getThirdTtutorialFlag() != null) {
                    if (sharedPreference.getThirdTtutorialFlag().equalsIgnoreCase("0")) {
                        //tutorial card
                        double_tap_card.setAdded_by("1");
                        double_tap_card.setAdded_by_user("Trivio");
                        double_tap_card.setAdded_by_username("Trivio");
                        double_tap_card.setBookmarked(false);
                        double_tap_card.setLiked(false);
                        double_tap_card.setComment_count("0");
                        double_tap_card.setImage("https://trivio.example/user_data/tutorial/tap.jpg");
                        double_tap_card.setImage_share("");
                        double_tap_card.setImage_footer("https://trivio.example/user_data/tutorial/tap-footer.jpg");
                        double_tap_card.setFooter_title("Swipe up to end tutorial");
                        double_tap_card.setLikes("0");
                        double_tap_card.setKid_friendly(true);
                        double_tap_card.setUrl("https://trivio.example/tutorial.html");
                        double_tap_card.setYt_url("");
                        double_tap_card.setType("tutorial");
                        double_tap_card.setUser_pic("https://trivio.example/adminPanel/img/cards/trivio_pro.png");
                        double_tap_card.setTimestamp("");
                    }
                }
            }

            Log.e("refresh", "refresh > " + refresh);
            remainingFactsString = sharedPreference.get_UnreadCount();


            if (db != null) {
                // On an explicit refresh, the same news-language clearing as above is repeated
                // before the cache is read.
                if (refresh != null && refresh.equalsIgnoreCase("refresh")) {
                    if (sharedPreference != null) {
                        if (sharedPreference.get_SelectedNewsinFact_languagesList() != null) {
                            if (sharedPreference.get_SelectedNewsinFact_languagesList().size() > 0) {
                                db.deleteAllDbinFacts();
                                feedMainList.clear();
                                sharedPreference.setReadByPage(null);
                            }
                        }
                    }
                }
                // A linked fact takes over the screen through callDefaultFactAPI. Otherwise the
                // preloaded list is added first and the cached facts after it. setFromDb then
                // builds the adapter over both.
                if (factIdfromUrlclick != null) {
                    if (!factIdfromUrlclick.equalsIgnoreCase("") && !factIdfromUrlclick.equalsIgnoreCase("null")) {
                        callDefaultFactAPI();
                    } else {
                        setFrom_SpeedList();
                        setFromDb();
                    }
                } else {
                    setFrom_SpeedList();
                    setFromDb();

                }
            }

            // Only users with a stored secure id fetch from the server, and only when no linked
            // fact is shown and fewer than ten facts are cached. For example, seven cached facts
            // request page 1.
            if (!sharedPreference.get_SecureUserId().equalsIgnoreCase("")) {
                if (factIdfromUrlclick != null) {
                    if (factIdfromUrlclick.equalsIgnoreCase("") || factIdfromUrlclick.equalsIgnoreCase("null")) {
                        if (db.getAllInfact().size() < 10) {
                            callAPI(sharedPreference.ischildFrendly(), pageNo);
                        }
                    }
                } else {
                    if (db.getAllInfact().size() < 10) {
                        callAPI(sharedPreference.ischildFrendly(), pageNo);
                    }
                }
            }
        }


        //gesture
        verticalView.setOnTouchListener(new GestureListener(ReadPageFragment.this, getActivity()));
        // The interstitial is created and requested during view creation, with AdLoadLogger as its
        // listener.
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstistial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("D4153B3EE80300F0FA80BCD42726D35A").build());

        mInterstitialAd.setAdListener(new AdLoadLogger(this));

        // Page-change events from the pager are delivered to PageSelectListener, which holds this
        // fragment.
        verticalView.addOnPageChangeListener(new PageSelectListener(this));


        return content;
    }


    @Override
    public void onResume() {
        // The activity reference is refreshed because the field may be stale after the fragment
        // was away.
        super.onResume();
        activity = getActivity();
        if (dontSwipe) {
            MainActivity.mainSwipe(false);
        } else {
            MainActivity.mainSwipe(true);
        }

        // Publishes the current card's url again so listeners on UrlAndFactIdNotifier match what
        // is on screen after returning.
        if (getCurrentItemfromReadPage() != null) {
            if (getCurrentItemfromReadPage().getUrl() != null) {
                UrlAndFactIdNotifier.getInstance().addURLItem(getCurrentItemfromReadPage().getUrl());
            }
        }
        // The home icon is updated only when this fragment is actually visible.
        if (isVisible()) {
            HomeFragment.setIcon();
        }
    }

    private boolean checkWriteExternalPermission() {
        // checkCallingOrSelfPermission also accepts the permission when this app's own process
        // holds it.
        int res = getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (res == PackageManager.PERMISSION_GRANTED);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 1 is the storage request. An empty result array, as from a cancelled
        // request, stores "0".
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sharedPreference.setStoragePermission("1");
                } else {
                    sharedPreference.setStoragePermission("0");
                }
                return;
            }

        }
    }


    final void deviceLocationAPI(String country_code, String country, String city,
                                 String state, String postal, String Latitude, String Longitude, String ip) {
        // The timestamp is both sent and signed, so the same value must be used in the string and
        // in the call.
        String timeStamp = AppUtils.getUtcTime();
        TimeZone timeZone = TimeZone.getDefault();
        String deviceSize;
        // Device size is "height:width", for example "1920:1080", or empty when no activity is
        // attached.
        if (activity != null) {
            deviceSize = AppUtils.getDeviceHeight(activity) + ":" + AppUtils.getDeviceWidth(activity);
        } else {
            deviceSize = "";
        }
        String user_id = sharedPreference.get_SecureUserId();
        // The token signs this concatenation rather than the arguments, so any field added to the
        // request must be added here as well, in the matching place. The timezone appears twice:
        // once as its short display name and once as its id.
        String token_string = "phone_id" + ANDROID_ID + "email" + sharedPreference.getEmailId() +
                "device_country_code" + country_code + "device_location" + country + "device_city" + city +
                "device_state" + state + "device_postal" + postal + "device_lat" + Latitude +
                "device_long" + Longitude + "device_ip" + ip +
                "timezone" + timeZone.getDisplayName(false, TimeZone.SHORT) + "timezone_id" + timeZone.getID() +
                "device_name" + AppUtils.getDeviceName() + "device_size" + deviceSize +
                "user_id" + user_id + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timeStamp;
        String token = AppUtils.generateSign(token_string);
        ApiServices.getApiService().updateUserLocation(ANDROID_ID, sharedPreference.getEmailId(),
                country_code, country, city, state, postal, Latitude, Longitude, ip,
                timeZone.getDisplayName(false, TimeZone.SHORT), timeZone.getID(), AppUtils.getDeviceName(), deviceSize,
                user_id, sharedPreference.getAccessToken(), timeStamp, token)
                .enqueue(new LocationUpdateCallback(this));
    }

    private void initViews() {
        verticalView = content.findViewById(R.id.verticalView);
        // Keeps five pages on each side of the current one alive, so nearby cards keep their views
        // and playback state while swiping.
        verticalView.setOffscreenPageLimit(5);
        progressBar = content.findViewById(R.id.loadingnewProgress);
        testR = content.findViewById(R.id.videoIconPositionRel);
        loadRel = content.findViewById(R.id.loadRel);
        LinearLayout searchLinear = content.findViewById(R.id.searchLinear_);
        LinearLayout addFactLin = content.findViewById(R.id.addFactLin);
        RelativeLayout sepcialToolsRel = content.findViewById(R.id.sepcialToolsRel);
    }

    // Loads cached facts into the pager. On a non-refresh start with news languages selected and
    // more than five cached facts, it trims both the database and the in-memory list to the first
    // five. It then appends every cached fact, marks those with an id and type as read-by-page,
    // and rebuilds the adapter. Finally it selects the first card to show. An empty cache leaves
    // mainPageAdapter null.
    final void setFromDb() {
        if (db != null) {
            if (db.getAllInfact() != null) {
                if (db.getAllInfact().size() > 0) {
                    if (refresh != null) {
                        if (!refresh.equalsIgnoreCase("refresh")) {
                            if (sharedPreference != null) {
                                if (sharedPreference.get_SelectedNewsinFact_languagesList() != null) {
                                    if (sharedPreference.get_SelectedNewsinFact_languagesList().size() > 0) {
                                        if (db.getAllInfact().size() > 5) {
                                            db.deleteLastItems();
                                            if (feedMainList != null) {
                                                // Removes from the end down to index 5, keeping
                                                // indices 0 to 4. For example, eight items lose
                                                // indices 7, 6 and 5.
                                                for (int j = feedMainList.size() - 1; j > 4; j--) {
                                                    if (feedMainList.get(j) != null) {
                                                        feedMainList.remove(j);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (feedMainList != null) {
                        // Appended after anything already present, such as the tutorial card or
                        // the preloaded list, so cached facts follow them.
                        feedMainList.addAll(db.getAllInfact());
                        for (int i = 0; i < feedMainList.size(); i++) {
                            if (feedMainList.get(i).getId() != null && feedMainList.get(i).getType() != null) {
                                if (sharedPreference != null) {
                                    // Every cached fact with an id and a type is recorded as read
                                    // on this page; callAPI later sends these ids as read_by_page.
                                    sharedPreference.setReadByPage(feedMainList.get(i).getId());
                                }
                            }
                        }
                        if (activity != null) {
                            if (feedMainList != null) {
                                mainPageAdapter = new FactPagerAdapter(activity, this, feedMainList, "READ_PAGE", AppUtils.getDeviceHeight(activity), AppUtils.getDeviceWidth(activity));
                                verticalView.setAdapter(mainPageAdapter);
                            }

                        }
                    }
                    // A non-empty refresh value skips one card and treats position 1 as current.
                    // It also deletes the first cached fact from the database, so the skipped card
                    // is not loaded again. A null refresh selects no card here.
                    if (refresh != null) {
                        if (!refresh.equalsIgnoreCase("")) {
                            if (verticalView != null) {
                                verticalView.setCurrentItem((verticalView.getCurrentItem() + 1), false);
                            }
                            setFirstItemProperties(1);
                            newPosition = 1;
                            if (db.getAllInfact().get(0) != null) {
                                db.removeInfact(db.getAllInfact().get(0));
                            }
                        } else {
                            setFirstItemProperties(0);
                        }
                    }
                    // The progress bar is filled after one second and the loading screen is closed
                    // after 1.3 seconds, so the fill shows before the close.
                    new Handler().postDelayed(() -> {
                        if (activity != null) {
                            activity.runOnUiThread(MainActivity::setFullProgress);
                        }
                    }, 1000);
                    new Handler().postDelayed(MainActivity::closeLoading, 1300);
                } else {
                    mainPageAdapter = null;
                }
            }
        }
    }

    // Shows the preloaded first-load list if there is one. The stored list is then replaced by an
    // empty one, so it is used only once. The loading screen closes after 100 ms.
    final void setFrom_SpeedList() {
        Log.e("setFrom_SpeedList", "setFrom_SpeedList");
        if (sharedPreference.getFirst_Load_List() != null) {
            if (!sharedPreference.getFirst_Load_List().isEmpty()) {
                MainActivity.setFullProgress();
                feedMainList.addAll(sharedPreference.getFirst_Load_List());
                mainPageAdapter = new FactPagerAdapter(activity, this, feedMainList, "READ_PAGE", AppUtils.getDeviceHeight(activity), AppUtils.getDeviceWidth(activity));
                verticalView.setAdapter(mainPageAdapter);
                sharedPreference.set_First_Load_List(new ArrayList<>());
                new Handler().postDelayed(MainActivity::closeLoading, 100);
            }
        }
    }

    // Requests the single fact named by factIdfromUrlclick, with the access source. The signing
    // string and token both go to DefaultFactCallback.
    final void callDefaultFactAPI() {
        String timeStamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String token_string = "phone_id" + ANDROID_ID + "email" + sharedPreference.getEmailId() + "fact_id" + factIdfromUrlclick +
                "access_type" +
                access_from + "user_id" + user_id + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timeStamp;
        String token = AppUtils.generateSign(token_string);
        ApiServices.getApiService().getReadPageDefaultFact(ANDROID_ID, sharedPreference.getEmailId(),
                factIdfromUrlclick, access_from, user_id,
                sharedPreference.getAccessToken(), timeStamp, token)
                .enqueue(new DefaultFactCallback(this, token_string, token));
    }


    @SuppressWarnings("ConstantConditions")
    final void callAPI(String kid_friendly, int pageNo1) {
        canCallApi = false;
        String pageNo = String.valueOf(pageNo1);
        if (pageNo1 == 1) {
            // The stored open count is parsed as an integer, so it must hold digits. Each
            // first-page request raises it by one.
            int d = Integer.parseInt(sharedPreference.get_AppOpendCount());
            d = d + 1;
            sharedPreference.save_AppOpenedCount(String.valueOf(d));
        }
        String jsonString = "";
        String readByUser = sharedPreference.getReadByUser(), readByPage = sharedPreference.getReadByPage();
        // Splitting an empty string gives [""]; that is why the empty checks below send an empty
        // JSON array instead of these lists.
        readByUserList = new ArrayList<>(Arrays.asList(readByUser.split(",")));
        ArrayList<String> readByPageList = new ArrayList<>(Arrays.asList(readByPage.split(",")));

        String likeByUser = sharedPreference.getLikesByUser(), bookmarksByUser = sharedPreference.getBoomkmarksByUser(),
                readmoreByUser = sharedPreference.getreadmoreByUser();
        likeByPageList = new ArrayList<>(Arrays.asList(likeByUser.split(",")));
        bookByPageList = new ArrayList<>(Arrays.asList(bookmarksByUser.split(",")));
        readMoreIdsList = new ArrayList<>(Arrays.asList(readmoreByUser.split(",")));


        if (sharedPreference.get_SelectedLearninFact_languagesList() != null) {
            if (sharedPreference.get_SelectedLearninFact_languagesList().size() > 0) {
                // Languages go out as one JSON object, for example {"learn":["en"],"news":[]},
                // with an empty array whenever a list is null or empty.
                feed_LanguagesHashMap.put("learn", new ArrayList<>(sharedPreference.get_SelectedLearninFact_languagesList()));
            } else {
                feed_LanguagesHashMap.put("learn", new ArrayList<>());
            }
        } else {
            feed_LanguagesHashMap.put("learn", new ArrayList<>());
        }

        if (sharedPreference.get_SelectedNewsinFact_languagesList() != null) {
            if (sharedPreference.get_SelectedNewsinFact_languagesList().size() > 0) {
                feed_LanguagesHashMap.put("news", new ArrayList<>(sharedPreference.get_SelectedNewsinFact_languagesList()));
            } else {
                feed_LanguagesHashMap.put("news", new ArrayList<>());
            }
        } else {
            feed_LanguagesHashMap.put("news", new ArrayList<>());
        }
        String feed_Language_jsonLearnInFact = new Gson().toJson(feed_LanguagesHashMap);
        if (readByUser.equalsIgnoreCase("")) {
            readIdsHashMap.put("read_by_user", new ArrayList<>());
            jsonString = new Gson().toJson(readIdsHashMap);
        } else {
            // For example, "12,15" becomes {"read_by_user":["12","15"]}; an empty preference
            // string becomes {"read_by_user":[]}.
            readIdsHashMap.put("read_by_user", readByUserList);
            jsonString = new Gson().toJson(readIdsHashMap);
        }
        if (readByPage.equalsIgnoreCase("")) {
            pageIdsHashMap.put("read_by_page", new ArrayList<>());
        } else {
            // Read-by-page, likes, bookmarks and read-more ids all go into one map, which is sent
            // as a single JSON string.
            pageIdsHashMap.put("read_by_page", readByPageList);
        }
        String jsonString1 = "";
        if (likeByUser.equalsIgnoreCase("")) {
            pageIdsHashMap.put("user_like", new ArrayList<>());
        } else {
            pageIdsHashMap.put("user_like", likeByPageList);
        }
        if (bookmarksByUser.equalsIgnoreCase("")) {
            pageIdsHashMap.put("user_bookmark", new ArrayList<>());
        } else {
            pageIdsHashMap.put("user_bookmark", bookByPageList);
        }
        if (readmoreByUser.equalsIgnoreCase("")) {
            pageIdsHashMap.put("user_read_more", new ArrayList<>());
        } else {
            pageIdsHashMap.put("user_read_more", readMoreIdsList);
        }

        jsonString1 = new Gson().toJson(pageIdsHashMap);
        // selected I Plus topics
        List<String> checkedIdList = new ArrayList<>();
        if (sharedPreference.get_I_Plustopics() != null) {
            // Only the short names of topics marked selected are sent; with no selected topics,
            // the key still maps to an empty array.
            for (int i = 0; i < sharedPreference.get_I_Plustopics().size(); i++) {
                if (sharedPreference.get_I_Plustopics().get(i).getIsSelected()) {
                    checkedIdList.add(sharedPreference.get_I_Plustopics().get(i).getShortName());
                }
            }
            if (sharedPreference.get_I_Plustopics().size() > 0) {
                iplustopics_hashmap.put("iplus_topic", new ArrayList<>(checkedIdList));
            } else {
                iplustopics_hashmap.put("iplus_topic", new ArrayList<>());
            }
        } else {
            iplustopics_hashmap.put("iplus_topic", new ArrayList<>());
        }
        String json_I_PlusTopic = new Gson().toJson(iplustopics_hashmap);

        // The double-tap card is appended on page 3 only while the stored counter is "0" or "1".
        // The counter is raised each time, so "0" becomes 1, then "1" becomes 2, after which the
        // string check fails. The card is therefore added at most twice.
        if (pageNo1 == 3) {
            if (sharedPreference.getThirdTtutorialFlag().equalsIgnoreCase("0")) {
                if (sharedPreference.getDoubleTap2times() != null) {
                    if (sharedPreference.getDoubleTap2times().equalsIgnoreCase("0") ||
                            sharedPreference.getDoubleTap2times().equalsIgnoreCase("1")) {
                        int tap_tutorialInt = Integer.parseInt(sharedPreference.getDoubleTap2times());
                        if (tap_tutorialInt <= 2) {
                            tap_tutorialInt++;
                            sharedPreference.setDoubleTap2times(String.valueOf(tap_tutorialInt));
                            feedMainList.add(double_tap_card);
                        }
                    }
                }
            }
        }


        // Unlike the other filters, countries are sent as an empty string, not an empty JSON
        // object, when none are selected.
        String json_countryCode = "";
        if (sharedPreference.get_SelectedCountrysList() != null) {
            if (!sharedPreference.get_SelectedCountrysList().isEmpty()) {
                countrysHashMap.put("user_country", new ArrayList<>(sharedPreference.get_SelectedCountrysList()));
                json_countryCode = new Gson().toJson(countrysHashMap);
            }
        }

        String isFirstTime = "false";

        Log.e("first_openfirst_open", "count  " + sharedPreference.get_AppOpendCount());
        // first_open is "true" only on a page-1 request in which the incremented open count
        // reaches exactly 2.
        if (sharedPreference.get_AppOpendCount() != null) {
            if (pageNo1 == 1) {
                if (sharedPreference.get_AppOpendCount().equalsIgnoreCase("2")) {
                    isFirstTime = "true";
                }
            }
        }

        Log.e("first_openfirst_open", "count  " + sharedPreference.get_AppOpendCount());
        Log.e("first_openfirst_open", "first_open  " + isFirstTime);

        String timeStamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        // The token signs this exact sequence of keys and values, so it must match the order and
        // contents of the arguments passed to get_read_page below.
        String token_string = "phone_id" + ANDROID_ID + "email" + sharedPreference.getEmailId() + "json_read_by_user" + jsonString
                + "json_read_by_page" + jsonString1 + "page" + pageNo + "kid_friendly" + kid_friendly +
                "feed_language" + feed_Language_jsonLearnInFact + "order_date" + orderDateString +
                "iplus_topic" + json_I_PlusTopic +
                "user_country" + json_countryCode +
                "first_open" + isFirstTime +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + timeStamp;
        String token = AppUtils.generateSign(token_string);

        // Cleared before the request is queued, so ids gathered from now on belong to the next
        // request.
        sharedPreference.clearReadByUser();
        sharedPreference.clearlikesByUser();
        sharedPreference.clearBookByUser();
        sharedPreference.clearreadMoreByUser();

        ApiServices.getApiService().get_read_page(ANDROID_ID, sharedPreference.getEmailId(), jsonString, jsonString1,
                pageNo, kid_friendly, feed_Language_jsonLearnInFact, orderDateString, json_I_PlusTopic,
                json_countryCode, isFirstTime, user_id, sharedPreference.getAccessToken(),
                timeStamp, token)
                .enqueue(new FeedPageCallback(this, token_string, token));
    }


    // position_ indexes feedMainList directly and must be in range. BookmarkCallback receives the
    // action so it can apply the result.
    public void bookmarkFact(int position_, String action_) {
        String timeStamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String token_string = "phone_id" + ANDROID_ID + "email" + sharedPreference.getEmailId() + "fact_id" + feedMainList.get(position_).getId()
                + "action" + action_ + "user_id" + user_id + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timeStamp;
        String token = AppUtils.generateSign(token_string);
        ApiServices.getApiService().bookmark(ANDROID_ID,
                sharedPreference.getEmailId(), feedMainList.get(position_).getId(), action_, user_id,
                sharedPreference.getAccessToken(), timeStamp, token)
                .enqueue(new BookmarkCallback(this, action_));
    }

    public void commentOpen(String fact_id) {
        // Comments need a non-empty access token. The current card's poll is passed as JSON, so
        // currentFeed must already be set. Without a token, the login popup is shown instead.
        if (sharedPreference.getAccessToken() != null && !sharedPreference.getAccessToken().equalsIgnoreCase("")) {
            Intent intent = new Intent(activity, PollActivity.class);
            intent.putExtra("fact__id", fact_id);
            Gson gson = new Gson();
            String json = gson.toJson(getCurrentItemfromReadPage());
            String exist_poll = gson.toJson(getCurrentItemfromReadPage().getUserPoll());
            intent.putExtra("poll_object", exist_poll);
            activity.startActivity(intent);
        } else {
            loginPopUp("SIGN IN TO ADD COMMENTS");
        }
    }

    // Makes the card at position1 current. It hides the loading overlay after two seconds and
    // publishes the card's url, id, author id and bookmark state to the notifier singletons. It
    // records factID, preferring fact_id over id, stores currentFeed and applies setConditions.
    // position1 must be a valid index in a non-empty list.
    final void setFirstItemProperties(int position1) {
        if (loadRel != null) {
            new Handler().postDelayed(() -> loadRel.setVisibility(View.GONE), 2000);
        }

        if (feedMainList != null) {
            if (feedMainList.get(position1).getUrl() != null) {
                UrlAndFactIdNotifier.getInstance().addURLItem(feedMainList.get(position1).getUrl());
            }
            if (feedMainList.get(position1).getId() != null) {
                UrlAndFactIdNotifier.getInstance().addFactId(feedMainList.get(position1).getId());
                FactIdNotifier.getInstance().addItem(feedMainList.get(position1).getId());

            }
            if (feedMainList.get(position1).getAdded_by() != null) {
                IdNotifier.getInstance().addItem(feedMainList.get(position1).getAdded_by());
            }
            BookmarkChangeNotifier.getInstance().addBookmarkData(feedMainList.get(position1).isBookmarked());
            if (feedMainList.get(position1).getFact_id() != null) {
                factID = feedMainList.get(position1).getFact_id();
            } else {
                factID = feedMainList.get(position1).getId();
            }


            currentFeed = feedMainList.get(position1);
            setConditions(position1);

            // The swipe-up tutorial card is recognised by its image address, and main swipe is
            // locked for it even though setConditions already ran.
            if (feedMainList.get(position1).getImage() != null) {
                String test_img = "https://trivio.example/user_data/tutorial/up.jpg";
                if (feedMainList.get(position1).getImage().equalsIgnoreCase(test_img)) {
                    MainActivity.mainSwipe(false);
                }
            }
        }

        // Set after setConditions, so it overrides the per-type value for this card.
        canDoubleTapFlag = true;
    }

    public void closeComment(String comment) {
        Log.e("comentsnum", "comentsnum" + comment);
        if (mainPageAdapter != null) {
            // The comment count is written to the card at newPosition, not the pager's current
            // item.
            mainPageAdapter.setCommentNum(newPosition, comment);
        }
        if (activity != null && myBottomSheet != null) {
            myBottomSheet.dismiss();
        }
    }

    // Asks for a rating only while the stored rated flag is "false". Ratings of 3 or less lead to
    // feedback after 500 ms: a feedback form when signed out, FeedbackPopup when signed in. Higher
    // ratings open the store listing and set the flag to "true", so the prompt is not shown again.
    public void gotoPlayStore() {

        if (activity != null) {
            if (sharedPreference.isUserRated() != null) {
                if (sharedPreference.isUserRated().equalsIgnoreCase("false")) {
                    final String appName = activity.getPackageName();
                    LayoutInflater layoutInflater;
                    layoutInflater = (LayoutInflater) activity
                            .getBaseContext().getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE);
                    final View popUpView = layoutInflater.inflate(
                            R.layout.rateuslayout, null);
                    gotoPlaypopupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    gotoPlaypopupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
                    gotoPlaypopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    TextView text = popUpView.findViewById(R.id.rate_text);
                    if (sharedPreference.get_name() != null) {
                        if (!sharedPreference.get_name().equalsIgnoreCase("")) {
                            SpannableStringBuilder mpannablestring = new SpannableStringBuilder("Hey " + sharedPreference.get_name() + ", " +
                                    activity.getResources().getString(R.string.rate_text));
                            // "Hey " is four characters, so the bold span runs from 4 to 4 plus
                            // the name length. For example, "Sam" covers characters 4 to 7.
                            mpannablestring.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 4, sharedPreference.get_name().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make the user's name bold
                            text.setText(mpannablestring);
                        }
                    }


                    RatingBar startRate = popUpView.findViewById(R.id.ratebar1);
                    startRate.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                        gotoPlaypopupWindow.dismiss();
                        // The popup is dismissed before either branch, so a rating always closes
                        // it.
                        if (rating <= 3) {
                            new Handler().postDelayed(() -> {
                                if (sharedPreference.getAccessToken() == null || sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                                    leaveFeedbackPopup();
                                } else {
                                    FeedbackPopup popup = new FeedbackPopup();
                                    popup.sentchat(activity);
                                }

                            }, 500);

                        } else {
                            try {
                                // The market scheme opens the store app. If no activity handles
                                // it, ActivityNotFoundException is caught and the web listing is
                                // opened instead.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                            } catch (ActivityNotFoundException anfe) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                            }
                            sharedPreference.userRated("true");
                        }

                    });
                    View ignore = popUpView.findViewById(R.id.nothanks);
                    ignore.setOnClickListener(v -> gotoPlaypopupWindow.dismiss());
                }
            }
        }
    }

    // Full-screen, focusable feedback form. Sending requires non-empty text; otherwise a toast
    // asks for feedback. The popup is passed through to FeedbackCallback together with this
    // fragment.
    private void leaveFeedbackPopup() {
        LayoutInflater layoutInflater;

        layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(
                R.layout.leave_feedback_popup, null);
        final PopupWindow popUp = new PopupWindow(activity);
        popUp.setContentView(layout);
        popUp.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popUp.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(true);
        popUp.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#26000000")));
        popUp.showAtLocation(layout, Gravity.CENTER, 0, 0);

        TextView login_textview = layout.findViewById(R.id.send_feedback_txt);
        EditText feedback_text_editText = layout.findViewById(R.id.feedback_Txt);
        login_textview.setOnClickListener(view -> {
            if (!feedback_text_editText.getText().toString().equalsIgnoreCase("")) {
                feedbackAPI(feedback_text_editText.getText().toString(), popUp);
            } else {
                ToastHelper helper = new ToastHelper();
                helper.showtoast(activity, "Enter feedback !!");
            }
        });

        LinearLayout cancel = layout.findViewById(R.id.cancelLinear);
        cancel.setOnClickListener(v -> popUp.dismiss());

    }

    private void feedbackAPI(final String feedback_text, final PopupWindow popUp) {
        String timeStamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        // Here phone_id comes from the stored phone id in preferences, not from ANDROID_ID, both
        // in the signed string and in the request.
        String token_string = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "feedback" + feedback_text + "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() + "timestamp" + timeStamp;
        String token = AppUtils.generateSign(token_string);
        ApiServices.getApiService().getUserFeedback(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(), feedback_text, user_id, sharedPreference.getAccessToken(),
                timeStamp, token)
                .enqueue(new FeedbackCallback(this, popUp));
    }

    // Sends a like (action "1") for the card at position, which must be a valid index;
    // LikeCallback receives the position. Half a second later, it shows the upward-arrow hint only
    // when all four tutorial flags are in the shown states.
    public void likeFact(final int position) {
        new Handler().postDelayed(() -> {
            if (sharedPreference.getTapTargetFlag().equalsIgnoreCase("0")) {
                if (sharedPreference.getFirstTtutorialFlag().equalsIgnoreCase("0")) {
                    if (sharedPreference.getSecondTtutorialSwipeRightFlag().equalsIgnoreCase("1")) {
                        if (sharedPreference.getThirdTtutorialFlag().equalsIgnoreCase("0")) {
                            MainActivity.arrowUPAnim();
                        }
                    }
                }
            }
        }, 500);
        String timeStamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String action = "1";
        String token_string = "phone_id" + ANDROID_ID + "email" + sharedPreference.getEmailId() + "fact_id" + feedMainList.get(position).getId()
                + "action" + action + "user_id" + user_id + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timeStamp;
        String token = AppUtils.generateSign(token_string);
        // The request sends the stored phone id, while the signed string above uses ANDROID_ID.
        ApiServices.getApiService().like(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(), feedMainList.get(position).getId(), action, user_id,
                sharedPreference.getAccessToken(), timeStamp, token)
                .enqueue(new LikeCallback(this, position));
    }

    // Same request as likeFact with action "0". Its response goes to SilentFeedCallback and no
    // tutorial hint is shown.
    public void unlikeFact(final int position) {
        String timeStamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String action = "0";
        String token_string = "phone_id" + ANDROID_ID + "email" + sharedPreference.getEmailId() + "fact_id" + feedMainList.get(position).getId()
                + "action" + action + "user_id" + user_id + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timeStamp;
        String token = AppUtils.generateSign(token_string);
        ApiServices.getApiService().like(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(), feedMainList.get(position).getId(), action, user_id,
                sharedPreference.getAccessToken(), timeStamp, token)
                .enqueue(new SilentFeedCallback(this));
    }

    public void showKidfriendlyPOPUP() {
        // The prompt appears only while the child-friendly setting is "0".
        if (sharedPreference.ischildFrendly().equalsIgnoreCase("0")) {
            makeChildFriendly();
        }
    }

    // Reuses the gotoPlaypopupWindow field for the popup. Choosing to make the feed child friendly
    // dismisses it and opens HomeFragment's settings page; ignoring just dismisses it.
    private void makeChildFriendly() {
        if (activity != null) {
            LayoutInflater layoutInflater;
            layoutInflater = (LayoutInflater) activity.getBaseContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View popUpView = layoutInflater.inflate(
                    R.layout.kidfriendly_popup, null);
            gotoPlaypopupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            gotoPlaypopupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            gotoPlaypopupWindow.setOutsideTouchable(false);

            View view1 = popUpView.findViewById(R.id.make_kidFriendly);
            view1.setOnClickListener(v -> {
                        gotoPlaypopupWindow.dismiss();
                        HomeFragment.settingsPage();
                    }
            );
            View view2 = popUpView.findViewById(R.id.ignore);
            view2.setOnClickListener(v -> gotoPlaypopupWindow.dismiss());
        }
    }

    // Shows the invite popup at most five times in total. The stored count is parsed, and only
    // values below 5 show it and save the count plus one. For example, "4" shows the popup and
    // stores "5", after which it no longer appears. The count must be numeric.
    public void inViteFriendsPopUp() {
        if (activity != null) {
            int count = Integer.parseInt(sharedPreference.get_InviteCount());
            if (count < 5) {
                count = count + 1;
                sharedPreference.saveInviteCount(String.valueOf(count));
                LayoutInflater layoutInflater;

                layoutInflater = (LayoutInflater) activity.getBaseContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View popUpView = layoutInflater.inflate(
                        R.layout.invite_popup, null);
                invitepopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                invitepopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
                invitepopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                RelativeLayout closeInvite_rel = popUpView.findViewById(R.id.cloceinviteRel);
                closeInvite_rel.setOnClickListener(v -> invitepopup.dismiss());

                // A tap anywhere on the popup, apart from the close control, opens the settings
                // page and then the invite screen.
                popUpView.setOnClickListener(v -> {
                            invitepopup.dismiss();
                            invite_flag = false;
                            HomeFragment.gotosettingsPage();
                            Intent intent = new Intent(activity, InviteActivity.class);
                            activity.startActivity(intent);
                        }
                );

            }
        }
    }

    // Shows a full-screen sign-in prompt with the given heading. The two buttons hand off to
    // MainActivity's signIn and fbSignIn, so the host activity must be MainActivity. A tap on the
    // main layout dismisses it.
    public void loginPopUp(String heading) {
        LayoutInflater layoutInflater;

        layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(
                R.layout.login_popup, null);
        loginPopup = new PopupWindow(activity);
        loginPopup.setContentView(layout);
        loginPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        loginPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        loginPopup.setFocusable(true);
        loginPopup.setOutsideTouchable(true);
        loginPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        loginPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        loginPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView heading_txt = layout.findViewById(R.id.loginHeadingTxt);
        heading_txt.setText(heading);

        loginPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

        LinearLayout google = layout.findViewById(R.id.googleLoginBtnLinear);
        LinearLayout fb = layout.findViewById(R.id.fbLoginBtnLinear);
        LinearLayout main_layout = layout.findViewById(R.id.login_mainLinear);

        google.setOnClickListener(view -> {
            ((MainActivity) activity).signIn();
            loginPopup.dismiss();
        });

        fb.setOnClickListener(v -> {
            ((MainActivity) activity).fbSignIn();
            loginPopup.dismiss();
        });

        main_layout.setOnClickListener(v -> loginPopup.dismiss());
    }


    // Offers two ways to add a fact, each opening AddinFactActivity without animation, with
    // inFacttype set to "news" or "learn".
    void addinFactPopup() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        final View popUpView = inflater.inflate(R.layout.addinfact_popup, null);
        loginPopup = new PopupWindow(activity);
        loginPopup.setContentView(popUpView);
        loginPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        loginPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        loginPopup.setFocusable(true);
        loginPopup.setOutsideTouchable(true);
        loginPopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        loginPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
        loginPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        LinearLayout newsInFact = popUpView.findViewById(R.id.addnewsinFactLin);
        LinearLayout learnInFact = popUpView.findViewById(R.id.addfactinFactLinear);


        loginPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

        newsInFact.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddinFactActivity.class);
            intent.putExtra("inFacttype", "news");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // requireNonNull throws at once if the fragment has been detached when the option is
            // tapped.
            Objects.requireNonNull(getActivity()).startActivity(intent);
            loginPopup.dismiss();
        });
        learnInFact.setOnClickListener(v -> {

            Intent intent = new Intent(getActivity(), AddinFactActivity.class);
            intent.putExtra("inFacttype", "learn");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Objects.requireNonNull(getActivity()).startActivity(intent);
            loginPopup.dismiss();
        });

    }

    // Shows a custom toast with the unread count 250 pixels above the bottom edge; an activity
    // must be attached.
    public void showRemainingToast(String remainingFactsCount1) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_layout, null);
        TextView text = view.findViewById(R.id.text);
        text.setText(remainingFactsCount1 + " unread Trivios ");
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    // Sets swipe, double-tap, invite and add-fact state from the card type. Main swipe stays
    // enabled for custom_infact, learn, news and newslink. It is locked for poll, invite,
    // tutorial, topic_add_infact, newsplus and any unknown type. Only newsplus shows the plus
    // control, and a null type enables swipe without double tap. It then starts the card's video
    // and sets its poll button.
    final void setConditions(final int position) {
        if (feedMainList != null) {
            if (!feedMainList.isEmpty()) {
                if (feedMainList.get(position).getType() != null) {
                    if (feedMainList.get(position).getType().equalsIgnoreCase("custom_infact")) {
                        MainActivity.mainSwipe(true);
                        invite_flag = false;
                        dontSwipe = false;
                        addfactFlag = false;
                        canDoubleTapFlag = false;

                        if (mainPageAdapter != null) {
                            mainPageAdapter.showPlus(false, position);
                        }
                    } else if (feedMainList.get(position).getType().equalsIgnoreCase("poll")) {
                        MainActivity.mainSwipe(false);
                        invite_flag = false;
                        dontSwipe = true;
                        addfactFlag = false;
                        canDoubleTapFlag = false;
                        if (mainPageAdapter != null) {
                            mainPageAdapter.showPlus(false, position);
                        }
                    } else if (feedMainList.get(position).getType().equalsIgnoreCase("invite")) {
                        invite_flag = true;
                        MainActivity.mainSwipe(false);
                        dontSwipe = true;
                        addfactFlag = false;
                        canDoubleTapFlag = false;
                        if (mainPageAdapter != null) {
                            mainPageAdapter.showPlus(false, position);
                        }
                    } else if (feedMainList.get(position).getType().equalsIgnoreCase("tutorial")) {
                        invite_flag = false;
                        MainActivity.mainSwipe(false);
                        dontSwipe = true;
                        addfactFlag = false;
                        canDoubleTapFlag = true;
                        if (mainPageAdapter != null) {
                            mainPageAdapter.showPlus(false, position);
                        }
                    } else if (feedMainList.get(position).getType().equalsIgnoreCase("learn")) {
                        addfactFlag = false;
                        invite_flag = false;
                        MainActivity.mainSwipe(true);
                        dontSwipe = false;
                        canDoubleTapFlag = true;
                        if (mainPageAdapter != null) {
                            mainPageAdapter.showPlus(false, position);
                        }
                    } else if (feedMainList.get(position).getType().equalsIgnoreCase("news")) {
                        invite_flag = false;
                        MainActivity.mainSwipe(true);
                        dontSwipe = false;
                        addfactFlag = false;
                        canDoubleTapFlag = true;
                        if (mainPageAdapter != null) {
                            mainPageAdapter.showPlus(false, position);
                        }
                    } else if (feedMainList.get(position).getType().equalsIgnoreCase("topic_add_infact")) {
                        invite_flag = false;
                        MainActivity.mainSwipe(false);
                        dontSwipe = true;
                        addfactFlag = true;
                        canDoubleTapFlag = false;
                        if (mainPageAdapter != null) {
                            mainPageAdapter.showPlus(false, position);
                        }
                    } else if (feedMainList.get(position).getType().equalsIgnoreCase("newsplus")) {
                        invite_flag = false;
                        MainActivity.mainSwipe(false);
                        dontSwipe = true;
                        addfactFlag = false;
                        canDoubleTapFlag = true;
                        if (mainPageAdapter != null) {
                            mainPageAdapter.showPlus(true, position);
                        }
                    } else if (feedMainList.get(position).getType().equalsIgnoreCase("newslink")) {
                        invite_flag = false;
                        MainActivity.mainSwipe(true);
                        dontSwipe = false;
                        addfactFlag = false;
                        canDoubleTapFlag = true;
                        if (mainPageAdapter != null) {
                            mainPageAdapter.showPlus(false, position);
                        }
                    } else {
                        invite_flag = false;
                        MainActivity.mainSwipe(false);
                        dontSwipe = true;
                        addfactFlag = false;
                        canDoubleTapFlag = false;
                        if (mainPageAdapter != null) {
                            mainPageAdapter.showPlus(false, position);
                        }
                    }
                } else {
                    addfactFlag = false;
                    invite_flag = false;
                    dontSwipe = false;
                    MainActivity.mainSwipe(true);
                    canDoubleTapFlag = false;
                    if (mainPageAdapter != null) {
                        mainPageAdapter.showPlus(false, position);
                    }
                }

                // Runs for every type, so a card's video playback and poll button are set each
                // time it becomes current.
                if (mainPageAdapter != null) {
                    mainPageAdapter.setVideoAndPlay(position);
                    mainPageAdapter.open_poll_Button(position);
                }
            }
        }

    }

    public void setBookmark(boolean flag) {
        // Uses the pager's current item, which can differ from newPosition.
        feedMainList.get(verticalView.getCurrentItem()).setBookmarked(flag);
    }


    public FeedItem getCurrentItemfromReadPage() {

        // Null until setFirstItemProperties has run at least once.
        return currentFeed;
    }


    // Creates a feed screen with a refresh mode and sort date. Both values only take effect in
    // onCreateView. Exceptions from HomeFragment.setIcon are ignored, because the icon may not be
    // ready yet.
    public static ReadPageFragment newInstance(String refresh, String orderDateString) {
        ReadPageFragment fragment = new ReadPageFragment();
        fragment.feedMainList = new ArrayList<>();
        fragment.newPosition = 0;
        fragment.refresh = refresh;
        fragment.orderDateString = orderDateString;
        if (fragment.handler != null) {
            fragment.handler.removeCallbacksAndMessages(null);
        }
        try {
            HomeFragment.setIcon();
        } catch (Exception ignored) {
        }
        return fragment;
    }


    // Creates a feed screen that opens on one fact. A non-empty notification-comment value makes
    // onCreateView report the access as "notification".
    public static ReadPageFragment newInstance(String factIdfromUrlclick, String fact_from_notification_comment_, String weburl_fact_id) {
        ReadPageFragment fragment = new ReadPageFragment();
        fragment.factIdfromUrlclick = factIdfromUrlclick;
        fragment.fact_from_notification_comment_ = fact_from_notification_comment_;
        fragment.feedMainList = new ArrayList<>();
        fragment.newPosition = 0;
        if (fragment.handler != null) {
            fragment.handler.removeCallbacksAndMessages(null);
        }
        try {
            HomeFragment.setIcon();
        } catch (Exception ignored) {
        }
        return fragment;
    }

    // After 5 ms, if the card at newPosition is the left-swipe tutorial card, it marks that
    // tutorial step done and jumps to the next card without animation.
    public void changeto_nextFactSpeedly() {
        new Handler().postDelayed(() -> {
            String test_img;
            test_img = "https://trivio.example/user_data/tutorial/left.jpg";
            if (feedMainList.get(newPosition).getImage() != null && feedMainList.get(newPosition).getImage().equalsIgnoreCase(test_img)) {
                sharedPreference.setSecondtutorialSwipeRightFlag("1");
                verticalView.setCurrentItem((verticalView.getCurrentItem() + 1), false);
            }
        }, 5);
    }

    // Passes the image reset to the adapter when one exists.
    public void clearImage() {
        if (mainPageAdapter != null) {
            mainPageAdapter.invaliImage();
        }
    }

    @Override
    public void onPollChanged(QuizQuestion question) {
        // Applies the changed poll to the card at newPosition; mainPageAdapter must already exist.
        mainPageAdapter.setUser_Poll(question, newPosition);
    }

    // Moves to the next card with animation after one second.
    public void NextFact() {
        new Handler().postDelayed(() -> verticalView.setCurrentItem((verticalView.getCurrentItem() + 1)), 1000
        );
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video of the card at newPosition so playback does not continue while the
        // fragment is in the background.
        if (mainPageAdapter != null) {
            mainPageAdapter.pauseVideo(newPosition);
        }
    }
}
