/*
 * Runs the app's main screen: a three-page swipeable pager, a full-screen loading overlay that
 * shows a random quote while startup requests run, an error panel with tap-to-refresh, tutorial
 * hints, and Facebook and Google sign-in. onCreate binds views through initViews, shows the
 * loading overlay, then starts device registration through the dynamic-link handler, the update
 * check, the location lookup and the push-token upload. Each request builds a string of field
 * names and values, signs it with AppUtils.generateSign, and hands both to its callback. Views,
 * the pager, preferences and the progress thread sit in static fields, so the static helpers that
 * fragments and callbacks call need onCreate to have run first. onResume points the static
 * activity and pager at the current instance and registers the connectivity receiver that onPause
 * unregisters.
 */
package com.zentator.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.CustomClasses.CustomViewPager;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.NetworkChangeListener;
import com.zentator.main.CustomClasses.NumberUtils;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.database.FeedDatabase;
import com.zentator.main.CustomClasses.tutorial.TutorialHelper;
import com.zentator.main.CustomClasses.tutorial.TutorialTarget;
import com.zentator.main.Holder.CountryDateInfo;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.HomeResponse;
import com.zentator.main.Holder.VersionInfo;
import com.zentator.qz.adapter.TabPagerAdapter;
import com.zentator.qz.comments.ShareBottomSheet;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.data.NetworkInfoProvider;
import com.zentator.qz.feed.GridClickFragment;
import com.zentator.qz.feed.HomeFragment;
import com.zentator.qz.feed.ProfileFragment;
import com.zentator.qz.feed.ReadPageFragment;
import com.zentator.qz.feed.SettingsFragment;
import com.zentator.qz.feed.TopicFragment;
import com.zentator.qz.feed.TopicsSwitchingFragment;
import com.zentator.qz.feed.TrendFragment;
import com.zentator.qz.network.ApiServices;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;
import com.squareup.picasso.Picasso;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;

/**
 * Implements OnConnectionFailedListener so this activity can be passed as the failure listener to
 * enableAutoManage when the Google API client is built in onCreate.
 */
public class MainActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Read from Settings.Secure in onCreate and sent as phone_id, both as a request argument and
     * inside the signed string, by the registration, update-check, device-token and sign-in calls;
     * it is null until onCreate runs.
     */
    static String ANDROID_ID;
    /**
     * Set in onCreate; the static tutorial methods use it to look up the fragment tagged
     * READ_FRAGMENT and check whether it is visible before they animate anything.
     */
    static FragmentManager fragmentManager;
    /**
     * Static handle on the live instance, set in onCreate and again in onResume. Every static
     * helper that touches resources, views, popups or toasts goes through it, so these helpers
     * assume an instance has already been created.
     */
    static Activity activity = null;
    /**
     * Starts at 1 and is returned by currentTAB; nothing in this class assigns it again.
     */
    static int tab = 1;
    static CircleImageView loadingImgView;
    static AppPreferences sharedPreference = null;
    static String firebaseToken = null;
    /**
     * First of three parallel lists filled by setLoadingFacts. The same index selects a quote
     * text, its author line and its share image, so the three must keep the same order.
     */
    private static List<String> loadingFacts = new ArrayList<>();
    private static List<String> loadingFactsby = new ArrayList<>();
    private static List<String> loadingFactsshareImg = new ArrayList<>();
    static TextView loadingTxt;
    static TextView loadingTextBy;
    /**
     * Reset to 10 each time showLoadingMain runs.
     */
    static int p = 10;
    /**
     * Set by serverProblem while the error panel is up and cleared by its refresh handlers;
     * nointernetSnakbar does nothing while it is true, so the snackbar is never stacked on top of
     * the error panel.
     */
    static boolean error_view_Showing = false;
    static RelativeLayout swipToRightRel, working_on_serverRel, sortTutRel;
    private static RelativeLayout tapto_refresh_Rel;
    static ImageView tutAnimImg, tutAnimImgUP, tutSwipeToLeftAnimImg;
    static ProgressBar progressBar;
    static Animation tut_swipe_rightAnim, swipeToRightAnim;
    /**
     * Progress thread created by showLoadingMain; setFullProgress, setUpLoading's offline path and
     * serverProblem's delayed task interrupt it.
     */
    private static Thread thread;
    private static RelativeLayout addfact_tutRel, loadingLinearMain, loadingRelMain;
    static private ImageView specialLoaderImg;
    static PopupWindow popupWindow;
    static private TextView taptorefreshTxt;
    static private TextView serverissuebottomTxt_, serverTopText_;
    static TextView loadingmsgTxt;
    private static LinearLayout loadingLinear, tapToRefresh, shareQuoteLinear, tapToRefreshArea;
    private static Snackbar no_internet_snakbar;
    /**
     * False from ACTION_DOWN on the loading overlay until ACTION_UP; closeLoading only hides the
     * overlay while this is true, so a quote the user is holding stays on screen even if requests
     * finish.
     */
    private static boolean dismisloadingFlag = true;
    private static View snackbar;
    /**
     * Cleared by showLoadingMain and set by setFullProgress; releasing the overlay away from the
     * share area closes it only once this is true and the device is online.
     */
    private static boolean api_completed = false;
    /**
     * Index chosen by showLoadingMain into the three fact lists and the random_imgs array; the
     * touch handler reuses it so the shared image belongs to the quote on screen.
     */
    private static int random;
    /**
     * Static so that fragments can switch pages or lock swiping through openWeb, showSubmitter,
     * setViewpagercurrentitem and mainSwipe; all of these except openWeb check it for null first.
     */
    private static CustomViewPager viewPager;
    /**
     * Static, so it outlives a single instance; onCreate reconnects an existing client instead of
     * building another one.
     */
    private static GoogleApiClient mGoogleApiClient;
    HomeResponse updateHolder;
    PopupWindow server_maintenance_popup;
    /**
     * URI of the launching intent, read in onCreate and parsed later by loadEverything for a fact
     * id or the /getfact and /getnews language shortcuts.
     */
    private Uri data;
    private PopupWindow update_Popup;
    /**
     * Package versionCode held as a float and cast back to int when UpdatCheckAPI sends it as
     * version_code; it stays 0 if the package lookup fails.
     */
    private float verCode;
    private TabPagerAdapter adapter;
    private LoginButton loginButton;
    private NetworkChangeListener networkReceiver;
    private TextView swipeleftHeadingTxt, swipeleftTxt, swiperightTxt, swiperightHeadingTxt;
    private InterstitialAd mInterstitialAd;
    private DatabaseReference pollFishFirebase;
    /**
     * Rebuilt on every update check with the keys learn and news, then serialized with Gson and
     * sent as feed_language.
     */
    private HashMap<String, ArrayList> feed_LanguagesHashMap;
    CallbackManager callbackManager;
    ImageView fullScreenImage;
    RelativeLayout fullscreenImageRel;
    private LinearLayout continueLinear;
    private TextView continueTxt;

    /**
     * Referrer id sent by registerAPI. A dynamic link whose tail is not numeric sets it; otherwise
     * registerAPI falls back to the stored install referrer. While it is null, the request passes
     * null and the signed string leaves referrer_id out.
     */
    private static String refferreid = null;

    /**
     * onBackPressed reads this to decide whether a back press finishes the activity instead of
     * showing the press-again snackbar.
     */
    boolean snackbarVisible = false;
    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to tell that result
     * apart from Facebook's request codes.
     */
    private final int RC_SIGN_IN = 1001;
    private boolean mIsResolving = false;

    /**
     * Shows the full-screen error panel for the failure key a. For every key except No Internet,
     * the details are first saved in preferences. Header and body texts are then chosen by
     * matching a case-insensitively against a fixed set of keys; an unmatched key leaves the
     * previous texts and starts no bounce. The api, data and throwable arguments are only stored,
     * never displayed. Both refresh targets restart the activity.
     */
    public static void serverProblem(String a, String api, String data, String throwable) {
        error_view_Showing = true;
        Log.e("problem", "problem" + a);

        // No Internet is shown to the user but not written to the saved error fields.
        if (!a.equalsIgnoreCase("No Internet !")) {     //not in no internet case
            sharedPreference.saveErrorData(a);
            sharedPreference.saveErrorApi(api);
            sharedPreference.saveErrorData(data);
            sharedPreference.saveErrorThrowable(throwable);
        }


        // Endless bounce: the view moves 100 px down over 1.5 s and back, linearly; only the
        // matched branches below attach it to the image.
        Animation anim = new TranslateAnimation(0, 0, 0, 100); // 100 is the y value to which the view moves
        anim.setDuration(1500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new LinearInterpolator());

        final ImageView serverIssueImg = (ImageView) activity.findViewById(R.id.salmanImg);
        working_on_serverRel.setVisibility(View.VISIBLE);
        // Each matched key starts the bounce and sets its own header and message; Unauthorised API
        // and Unauthorised end up with the same texts.
        if (a.equalsIgnoreCase("Connection Timed Out!")) {
            serverIssueImg.setAnimation(anim);
            serverTopText_.setText("Oops... SIGNAL LOST !");
            serverissuebottomTxt_.setText("Keep calm");

        } else if (a.equalsIgnoreCase("Server issue!")) {
            serverIssueImg.setAnimation(anim);
            serverTopText_.setText("Oops... Shame on us!!");
            serverissuebottomTxt_.setText("Technical problem. We will get back soon.");

        } else if (a.equalsIgnoreCase("Server Problem !")) {
            serverIssueImg.setAnimation(anim);
            serverTopText_.setText("Oops...  Shame on us!");
            serverissuebottomTxt_.setText("Technical issue. We will get back soon.");

        } else if (a.equalsIgnoreCase("Server maintenance !")) {
            serverIssueImg.setAnimation(anim);
            serverTopText_.setText("Oops... Shame on us !");
            serverissuebottomTxt_.setText("Server maintenance . We will get back soon.");

        } else if (a.equalsIgnoreCase("Unauthorised API")) {
            serverIssueImg.setAnimation(anim);
            serverTopText_.setText("Oops...  !");
            serverissuebottomTxt_.setText("Connection not secure.");
        } else if (a.equalsIgnoreCase("No Internet !")) {
            serverIssueImg.setAnimation(anim);
            serverTopText_.setText("Oops...  !");
            serverissuebottomTxt_.setText("No Internet connection!");
        } else if (a.equalsIgnoreCase("Unauthorised")) {
            serverIssueImg.setAnimation(anim);
            serverTopText_.setText("Oops...  !");
            serverissuebottomTxt_.setText("Connection not secure.");
        }

        taptorefreshTxt.setTextColor(Color.BLACK);

        // After 2.5 s, forces the refresh row and the tap area visible and interrupts the progress
        // thread, so a panel raised during loading also stops the progress thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                tapToRefresh.setVisibility(View.VISIBLE);
                if (tapToRefreshArea.getVisibility() == View.GONE)
                    tapToRefreshArea.setVisibility(View.VISIBLE);
                if (thread != null)
                    thread.interrupt();
            }
        }, 2500);

        tapToRefresh.setVisibility(View.VISIBLE);

        // Refresh restarts the whole screen: finish followed by startActivity with the same intent
        // rebuilds everything and reruns every startup request, and the zero transitions make it
        // look like an in-place reload. The saved fact id is cleared first so the restart does not
        // reuse it.
        tapto_refresh_Rel.setOnClickListener(view -> {
            error_view_Showing = false;
            if (sharedPreference != null)
                sharedPreference.save_FactId("");
            loadingLinear.setVisibility(View.GONE);

            activity.finish();
            activity.startActivity(activity.getIntent());
            activity.overridePendingTransition(0, 0);
        });

        // An empty click listener still makes the panel clickable, so taps on it are consumed
        // instead of reaching the pager underneath.
        working_on_serverRel.setOnClickListener(view -> {
        });


        // Same restart as the panel's refresh area, attached to the refresh row itself.
        tapToRefresh.setOnClickListener(view -> {
            error_view_Showing = false;
            if (sharedPreference != null)
                sharedPreference.save_FactId("");
            loadingLinear.setVisibility(View.GONE);
            activity.finish();
            activity.startActivity(activity.getIntent());
            activity.overridePendingTransition(0, 0);

        });
    }

    /**
     * Appends the 46 quote texts, author lines and share-image strings in matching order. For
     * example, index 5 holds fact6, fact6_by and fact6_image, which showLoadingMain and the share
     * handler rely on when they use one index for all three lists.
     */
    private static void setLoadingFacts() {
        loadingFacts.add(activity.getResources().getString(R.string.fact1));
        loadingFacts.add(activity.getResources().getString(R.string.fact2));
        loadingFacts.add(activity.getResources().getString(R.string.fact3));
        loadingFacts.add(activity.getResources().getString(R.string.fact4));
        loadingFacts.add(activity.getResources().getString(R.string.fact5));
        loadingFacts.add(activity.getResources().getString(R.string.fact6));
        loadingFacts.add(activity.getResources().getString(R.string.fact7));
        loadingFacts.add(activity.getResources().getString(R.string.fact8));
        loadingFacts.add(activity.getResources().getString(R.string.fact9));
        loadingFacts.add(activity.getResources().getString(R.string.fact10));
        loadingFacts.add(activity.getResources().getString(R.string.fact11));
        loadingFacts.add(activity.getResources().getString(R.string.fact12));
        loadingFacts.add(activity.getResources().getString(R.string.fact13));
        loadingFacts.add(activity.getResources().getString(R.string.fact14));
        loadingFacts.add(activity.getResources().getString(R.string.fact15));
        loadingFacts.add(activity.getResources().getString(R.string.fact16));
        loadingFacts.add(activity.getResources().getString(R.string.fact17));
        loadingFacts.add(activity.getResources().getString(R.string.fact18));
        loadingFacts.add(activity.getResources().getString(R.string.fact19));
        loadingFacts.add(activity.getResources().getString(R.string.fact20));
        loadingFacts.add(activity.getResources().getString(R.string.fact21));
        loadingFacts.add(activity.getResources().getString(R.string.fact22));
        loadingFacts.add(activity.getResources().getString(R.string.fact23));
        loadingFacts.add(activity.getResources().getString(R.string.fact24));
        loadingFacts.add(activity.getResources().getString(R.string.fact25));
        loadingFacts.add(activity.getResources().getString(R.string.fact26));
        loadingFacts.add(activity.getResources().getString(R.string.fact27));
        loadingFacts.add(activity.getResources().getString(R.string.fact28));
        loadingFacts.add(activity.getResources().getString(R.string.fact29));
        loadingFacts.add(activity.getResources().getString(R.string.fact30));
        loadingFacts.add(activity.getResources().getString(R.string.fact31));
        loadingFacts.add(activity.getResources().getString(R.string.fact32));
        loadingFacts.add(activity.getResources().getString(R.string.fact33));
        loadingFacts.add(activity.getResources().getString(R.string.fact34));
        loadingFacts.add(activity.getResources().getString(R.string.fact35));
        loadingFacts.add(activity.getResources().getString(R.string.fact36));
        loadingFacts.add(activity.getResources().getString(R.string.fact37));
        loadingFacts.add(activity.getResources().getString(R.string.fact38));
        loadingFacts.add(activity.getResources().getString(R.string.fact39));
        loadingFacts.add(activity.getResources().getString(R.string.fact40));
        loadingFacts.add(activity.getResources().getString(R.string.fact41));
        loadingFacts.add(activity.getResources().getString(R.string.fact42));
        loadingFacts.add(activity.getResources().getString(R.string.fact43));
        loadingFacts.add(activity.getResources().getString(R.string.fact44));
        loadingFacts.add(activity.getResources().getString(R.string.fact45));
        loadingFacts.add(activity.getResources().getString(R.string.fact46));

        // Author lines, in the same order as the texts above.
        loadingFactsby.add(activity.getResources().getString(R.string.fact1_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact2_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact3_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact4_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact5_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact6_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact7_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact8_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact9_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact10_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact11_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact12_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact13_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact14_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact15_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact16_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact17_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact18_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact19_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact20_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact21_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact22_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact23_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact24_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact25_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact26_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact27_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact28_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact29_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact30_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact31_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact32_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact33_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact34_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact35_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact36_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact37_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact38_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact39_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact40_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact41_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact42_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact43_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact44_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact45_by));
        loadingFactsby.add(activity.getResources().getString(R.string.fact46_by));


        // Share-image strings, in the same order; the release-over-share handler passes the one at
        // random to ShareBottomSheet.
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact1_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact2_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact3_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact4_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact5_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact6_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact7_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact8_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact9_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact10_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact11_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact12_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact13_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact14_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact15_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact16_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact17_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact18_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact19_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact20_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact21_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact22_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact23_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact24_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact25_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact26_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact27_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact28_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact29_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact30_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact31_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact32_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact33_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact34_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact35_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact36_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact37_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact38_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact39_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact40_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact41_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact42_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact43_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact44_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact45_image));
        loadingFactsshareImg.add(activity.getResources().getString(R.string.fact46_image));
    }
    /**
     * Child key under the PollFish_ node for the next stored survey; it starts at 0.
     */
    String pollfish_listSize = "0";

    /**
     * Feed database opened in onCreate with this activity as its context.
     */
    static FeedDatabase db = null;

    public static String getFacebookProfilePicture(String userID) {
        URL imageURL = null;
        try {
            imageURL = new URL("https://graph.facebook.com/" + userID + "/picture?type=large");
        } catch (MalformedURLException e) {
            e.printStackTrace();

        }
        return String.valueOf(imageURL);
    }

    /**
     * Marks the startup requests as done: sets api_completed so a release can close the overlay,
     * interrupts the progress thread and fills the bar to 100.
     */
    public static void setFullProgress() {
        api_completed = true;
        if (thread != null)
            thread.interrupt();
        progressBar.setProgress(100);
    }

    /**
     * Turns swiping on the main pager on or off; it does nothing before the pager exists.
     */
    public static void mainSwipe(boolean a) {
        if (viewPager != null)
            viewPager.setPagingEnabled(a);
    }


    /**
     * One second after the overlay appears, checks connectivity. Online, it hides the
     * tap-to-refresh area and tints the bar grey. Offline, it shows the area, opens the No
     * Internet panel, tints the bar red and interrupts the progress thread. setProgressTintList
     * exists only from API 21, hence the version checks.
     */
    @SuppressLint("RestrictedApi")
    public static void setUpLoading() {
        new Handler().postDelayed(() -> {
            if (NetChecker.isConnected(activity)) {

                if (tapToRefreshArea.getVisibility() == View.VISIBLE) {
                    tapToRefreshArea.setVisibility(View.GONE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#666666")));
            } else {
                if (tapToRefreshArea.getVisibility() == View.GONE) {
                    tapToRefreshArea.setVisibility(View.VISIBLE);
                }
                serverProblem("No Internet !", "", "", "");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
                thread.interrupt();
            }
        }, 1000);

    }

    /**
     * Resets and shows the loading overlay: clears api_completed, schedules the connectivity
     * check, applies any dated custom loader image, restores the dark-on-light colours, picks a
     * random quote and image, and starts a fresh progress thread. The stored open count must parse
     * as an integer.
     */
    public static void showLoadingMain() {
        api_completed = false;
        shareQuoteLinear.setBackgroundResource(R.drawable.nocolor);
        setUpLoading();
        // The hint is hidden once the app has been opened more than three times; for example,
        // count 4 hides Press and hold, while counts up to 3 keep it.
        if (Integer.parseInt(sharedPreference.get_AppOpendCount()) > 3) {
            loadingmsgTxt.setVisibility(View.GONE);
        }
        specialImg();
        loadingmsgTxt.setTextColor(Color.BLACK);
        loadingmsgTxt.setText("Press and hold");
        loadingmsgTxt.setTextColor(Color.BLACK);
        loadingTxt.setTextColor(Color.parseColor("#2E2E2E"));
        loadingTextBy.setTextColor(Color.parseColor("#2E2E2E"));
        loadingImgView.setBorderColor(Color.parseColor("#2E2E2E"));
        loadingLinear.setVisibility(View.VISIBLE);
        loadingLinear.setClickable(true);
        p = 10;
        loadingFacts.clear();
        setLoadingFacts();
        // nextInt(size - 1) + 1 gives 1 to size - 1. With 46 facts, nextInt(45) returns 0 to 44,
        // so random falls in 1 to 45 and is a valid index for all three lists.
        random = new Random().nextInt(loadingFacts.size() - 1) + 1;
        loadingTxt.setText(loadingFacts.get(random));
        loadingTextBy.setText(loadingFactsby.get(random));
        // random_imgs is read at the same index, so it needs at least as many entries as that
        // index; getResourceId returns -1 when the entry is absent.
        TypedArray randomImages = activity.getResources().obtainTypedArray(R.array.random_imgs);
        randomImages.getResourceId(random, -1);
        loadingImgView.setImageResource(randomImages.getResourceId(random, -1));
        // Replaces the static reference, so later interrupts reach only this new thread.
        thread = new ProgressUpdateThread();
        thread.start();
    }

    /**
     * Gives fragments the static tab value.
     */
    public static int currentTAB() {
        return tab;
    }

    /**
     * Order matters: views are bound before showLoadingMain uses them, preferences exist before
     * the dynamic-link and update-check code reads them, and the overlay is shown before any
     * request can finish and close it. The method then wires the press-and-hold share gesture,
     * defaults the feed languages to English, and sets up Facebook and Google sign-in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setNavigationBarColor exists only from API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        // Full-screen flags are set before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Must be set before showLoadingMain and the other static helpers, which reach resources
        // and views through it.
        activity = this;

        ANDROID_ID = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        networkReceiver = new NetworkChangeListener();
        callbackManager = CallbackManager.Factory.create();

        initViews();
        feed_LanguagesHashMap = new HashMap<>();
        fragmentManager = this.getSupportFragmentManager();
        // Applied for all four default families; onResume applies them again.
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");

        // Kept for loadEverything, which parses fact ids and language shortcuts from it.
        data = getIntent().getData();

        Fresco.initialize(this);

        FirebaseMessaging.getInstance().subscribeToTopic("international");

        MobileAds.initialize(this, getString(R.string.admob_appID));

        // Created here, after initViews; serverProblem, showLoadingMain, the dynamic-link handler
        // and the token callback below all use it.
        sharedPreference = new AppPreferences(this);
        FireBaseDynamicLink();
        translationKeyFromFirebase();
        db = new FeedDatabase(this);

        // If the package lookup fails, verCode stays 0 and the update check reports build 0.
        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            verCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        showLoadingMain();

        // When the push token arrives, it is cached in firebaseToken and, if a secure user id is
        // stored, uploaded together with the stored phone id.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener((OnSuccessListener<InstanceIdResult>) instanceIdResult -> {

            firebaseToken = instanceIdResult.getToken();

            if (sharedPreference.get_SecureUserId() != null &&
                    !sharedPreference.get_SecureUserId().equalsIgnoreCase("")) {
                UpdateDeviceID_API(firebaseToken, sharedPreference.get_phoneID());
            }
        });

        // The update check runs only online and for a user with a stored secure id; offline, the
        // No Internet panel opens at once.
        if (NetChecker.isConnected(MainActivity.this)) {

            if (sharedPreference != null && sharedPreference.get_SecureUserId() != null &&
                    !sharedPreference.get_SecureUserId().equalsIgnoreCase(""))
                UpdatCheckAPI();

        } else
            serverProblem("No Internet !", "secure_app_update_check", "", "");


        sharedPreference.clearpageyUser();

        // The main loading view consumes every touch, so nothing beneath it reacts while it is
        // shown.
        loadingRelMain.setOnTouchListener((v, event) -> true);
        pollFishFirebase = FirebaseDatabase.getInstance().getReference("PollFish_");

        Typeface typeface_bold = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        Typeface typeface_simple = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        swipeleftHeadingTxt.setTypeface(typeface_simple);
        swipeleftTxt.setTypeface(typeface_bold);

        swiperightHeadingTxt.setTypeface(typeface_simple);
        swiperightTxt.setTypeface(typeface_bold);

        loadingTxt.setTypeface(typeface_bold);
        loadingTextBy.setTypeface(typeface_bold);

        taptorefreshTxt.setTypeface(typeface_bold);

        continueTxt.setTypeface(typeface_simple);

        // Screen size places the share hotspot: a 200 px wide box centred horizontally, placed
        // relative to height/10 above the bottom. On a 1080 x 1920 screen, half_width is 540 and
        // the margin is 192, so x must lie in (440, 640) and y in (1578, 1778).
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int width = size.x;
        final int height = size.y;

        final int half_width = width / 2;

        final int bottom_Margin_Layout_height = height / 10;

        // The share strip's bottom margin becomes height/10 + 50, which is 242 px on a 1920 px
        // screen, so the strip sits inside that hotspot band.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) shareQuoteLinear.getLayoutParams();
        marginParams.bottomMargin = bottom_Margin_Layout_height + 50;

        final MainActivity mainActivity = this;

        // Press-and-hold gesture on the loading overlay. Pressing pauses it: closeLoading is
        // blocked and the colours invert to white on grey. Releasing over the share hotspot opens
        // the share sheet for the current quote. Releasing elsewhere restores the normal look and
        // closes the overlay if requests have finished and the device is online.
        loadingLinear.setOnTouchListener((view, motionEvent) -> {

            switch (motionEvent.getAction()) {

                // Returning true here keeps the later MOVE and UP events coming and also skips the
                // highlight code below for the down event.
                case (MotionEvent.ACTION_DOWN):
                    dismisloadingFlag = false;


                    loadingmsgTxt.setText("Quote Paused\nRelease to continue");

                    progressBar.setVisibility(View.GONE);
                    loadingmsgTxt.setTextColor(Color.WHITE);
                    loadingLinearMain.setBackgroundResource(R.color.greyx);

                    specialLoaderImg.setImageResource(R.color.greyx);
                    loadingImgView.setBorderColor(Color.parseColor("#FFFFFF"));

                    progressBar.setVisibility(View.INVISIBLE);
                    loadingTxt.setTextColor(Color.WHITE);
                    loadingTextBy.setTextColor(Color.WHITE);

                    return true;
                // Moves break out to the highlight check below, which lights the share area while
                // the finger is inside the hotspot.
                case (MotionEvent.ACTION_MOVE):
                    break;

                case (MotionEvent.ACTION_UP):
                    dismisloadingFlag = true;
                    float upX = motionEvent.getX();
                    float upY = motionEvent.getY();

                    // Same bounds as the highlight check below, so the area that lights up is
                    // exactly the area that shares.
                    if (upX > half_width - 100 && upX < half_width + 100 &&
                            upY < height - bottom_Margin_Layout_height + 50 && upY > height - bottom_Margin_Layout_height - 150) {
                        progressBar.setVisibility(View.VISIBLE);
                        specialImg();
                        loadingmsgTxt.setTextColor(Color.BLACK);

                        loadingImgView.setBorderColor(Color.parseColor("#2E2E2E"));

                        loadingTxt.setTextColor(Color.parseColor("#2E2E2E"));
                        loadingTextBy.setTextColor(Color.parseColor("#2E2E2E"));

                        shareQuoteLinear.setBackgroundResource(R.drawable.nocolor);
                        // From API 23, sharing waits for the stored storage flag to be 1;
                        // otherwise permissionCheck asks for it, and the user has to release over
                        // the area again after granting.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (sharedPreference.getStoragePermission().equalsIgnoreCase("1"))
                            {
                                // loadingFactsshareImg.get(random) ties the shared image to the
                                // quote on screen; the empty strings and the new FeedItem are what
                                // the quote-share mode is given.
                                ShareBottomSheet shareBottomSheet = ShareBottomSheet.newInstance(activity, loadingFactsshareImg.get(random), "QuoteShare", "", "", new FeedItem());
                                shareBottomSheet.show(mainActivity.getSupportFragmentManager(), shareBottomSheet.getTag());
                            } else {
                                permissionCheck();
                            }
                        } else {
                            ShareBottomSheet shareBottomSheet = ShareBottomSheet.newInstance(activity, loadingFactsshareImg.get(random), "QuoteShare", "", "", new FeedItem());
                            shareBottomSheet.show(mainActivity.getSupportFragmentManager(), shareBottomSheet.getTag());
                        }

                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        loadingmsgTxt.setText("Press and hold");
                        loadingLinearMain.setBackgroundResource(R.color.white);
                        specialImg();
                        loadingmsgTxt.setTextColor(Color.BLACK);

                        loadingImgView.setBorderColor(Color.parseColor("#2E2E2E"));

                        loadingTxt.setTextColor(Color.parseColor("#2E2E2E"));
                        loadingTextBy.setTextColor(Color.parseColor("#2E2E2E"));
                        // Both conditions must hold: while offline, or before setFullProgress has
                        // run, the overlay stays up after release.
                        if (NetChecker.isConnected(MainActivity.this) && api_completed) {
                            loadingLinear.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Any other action, such as a cancel, is reported as not consumed and skips the
                // highlight update.
                default:
                    return false;
            }

            // highlight the share area while the finger is over it
            float x = motionEvent.getX();
            float y = motionEvent.getY();

            if (x > half_width - 100 && x < half_width + 100 &&
                    y < height - bottom_Margin_Layout_height + 50 && y > height - bottom_Margin_Layout_height - 150) {
                shareQuoteLinear.setBackgroundResource(R.drawable.round_blue);
            } else {
                shareQuoteLinear.setBackgroundResource(R.drawable.nocolor);
            }
            return true;
        });

        // First run: English is stored for both the learn and news feeds, which UpdatCheckAPI
        // sends later.
        if (sharedPreference.get_SelectedLearninFact_languagesList() == null) {
            List<String> a = new ArrayList<>();
            List<String> b = new ArrayList<>();
            a.add("en");
            b.add("en");
            sharedPreference.set_SelectedLearninFact_languagesList(a);
            sharedPreference.set_SelectedNewsinFact_languagesList(b);
        }

        // Starts the location-details request on the second API service; CountryInfoCallback
        // receives this activity.
        getLocalIpAddress();

        loginButton = (LoginButton) findViewById(R.id.login_button);


        // Facebook login results reach FacebookLoginCallback through callbackManager, which
        // onActivityResult feeds.
        loginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        // A client left over from an earlier instance is reused and reconnected. Only the first
        // instance builds one, and enableAutoManage ties that client's connection to that
        // activity's lifecycle.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        } else {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .enableAutoManage(this, this)
                    .build();
        }

        // Continue hides the full-screen image layer.
        continueLinear.setOnClickListener(view -> runOnUiThread(() -> fullscreenImageRel.setVisibility(View.GONE)));


        // The image layer consumes every touch, so the pager beneath does not react while it is
        // shown.
        fullscreenImageRel.setOnTouchListener((view, motionEvent) -> true);



    }


    /**
     * Reads a Firebase dynamic link from the launch intent and decides whether to register. A link
     * path containing fact with a numeric tail stores the fact id and a shared source, and
     * registers only on first open. A non-numeric tail becomes the referrer id and always
     * registers. A path without fact does nothing. With no link, or on failure, it registers only
     * while no secure user id is stored.
     */
    private void FireBaseDynamicLink() {
        Task<PendingDynamicLinkData> getFb = FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent());

        getFb.addOnSuccessListener(this, (OnSuccessListener<PendingDynamicLinkData>) pendingDynamicLinkData -> {

                    // Get deep link from result (may be null if no link is found)
                    Uri deepLink = null;
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink();
                        if (deepLink != null && deepLink.getEncodedPath() != null
                                && deepLink.getEncodedPath().contains("fact")) {

                            // substring(6) drops a six-character prefix; for example, /fact/1234
                            // leaves 1234, which is saved as the fact id.
                            if (NumberUtils.isInteger(deepLink.getEncodedPath().
                                    substring(6, deepLink.getEncodedPath().length()))) {
                                Log.e("firebase", "deeplink" + deepLink.getEncodedPath());
                                sharedPreference.save_FactId(deepLink.getEncodedPath().
                                        substring(6, deepLink.getEncodedPath().length()));


                                if (deepLink.getEncodedPath() != null && !deepLink.getEncodedPath().equalsIgnoreCase("")) {
                                    sharedPreference.save_AccessFrom("shared");
                                }

                                if (sharedPreference.get_AppOpendCount() != null &&
                                        sharedPreference.get_AppOpendCount().equalsIgnoreCase("1")) {
                                    registerAPI();
                                }

                            } else {
                                refferreid = deepLink.getEncodedPath().substring(6, deepLink.getEncodedPath().length());
                                registerAPI();
                            }
                        }
                    } else {
                        // get_SecureUserId must not be null here; an empty id means the device has
                        // not registered yet.
                        if (sharedPreference.get_SecureUserId().equalsIgnoreCase("")) {
                            registerAPI();
                        }
                    }
                }
        );
        getFb.addOnFailureListener(this, (OnFailureListener) e -> {
            if (sharedPreference.get_SecureUserId().equalsIgnoreCase("")) {
                registerAPI();
            }
        });
    }

    /**
     * Binds every view field, static and instance, from activity_main; it must run before any code
     * touches them, including static helpers called from fragments. An offscreen limit of 3 keeps
     * all three pager pages alive.
     */
    private void initViews() {
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(3);
        snackbar = findViewById(R.id.snackbar);
        loadingLinear = (LinearLayout) findViewById(R.id.loadingLinear);
        shareQuoteLinear = (LinearLayout) findViewById(R.id.shareQuoteLinear);
        loadingLinearMain = (RelativeLayout) findViewById(R.id.loadingRelativeMain);
        loadingTxt = (TextView) findViewById(R.id.loadingTxt);
        loadingTextBy = (TextView) findViewById(R.id.loadingTextBy);
        loadingImgView = (CircleImageView) findViewById(R.id.loadingImgView);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        tapToRefresh = (LinearLayout) findViewById(R.id.linear_tap_refresh);
        tapToRefreshArea = (LinearLayout) findViewById(R.id.liner_tap_area);
        loadingmsgTxt = (TextView) findViewById(R.id.msgTxt);
        loadingRelMain = (RelativeLayout) findViewById(R.id.loadingRelaMain);
        working_on_serverRel = (RelativeLayout) findViewById(R.id.working_on_serverRel);
        tapto_refresh_Rel = (RelativeLayout) findViewById(R.id.tapto_refresh_Rel);
        sortTutRel = (RelativeLayout) findViewById(R.id.sortTutRel);
        swipToRightRel = (RelativeLayout) findViewById(R.id.swipeToRightRel);
        tutAnimImg = (ImageView) findViewById(R.id.tut_anim_img);
        tutSwipeToLeftAnimImg = (ImageView) findViewById(R.id.tut_anim_img_right);
        tutAnimImgUP = (ImageView) findViewById(R.id.tut_anim_img2);
        taptorefreshTxt = (TextView) findViewById(R.id.taprefreshTxt);
        serverTopText_ = (TextView) findViewById(R.id.serverReasonTopText_);
        serverissuebottomTxt_ = (TextView) findViewById(R.id.serverreasonBottomText_);
        swipeleftHeadingTxt = (TextView) findViewById(R.id.swipeleftHeadingTxt);
        swipeleftTxt = (TextView) findViewById(R.id.swipeleftTxt);
        swiperightHeadingTxt = (TextView) findViewById(R.id.swiperightHeadingTxt);
        swiperightTxt = (TextView) findViewById(R.id.swiperightTxt);
        specialLoaderImg = (ImageView) findViewById(R.id.specialLoaderImg);
        fullScreenImage = (ImageView) findViewById(R.id.fullScreenImage);
        continueTxt = (TextView) findViewById(R.id.continueTxt);
        continueLinear = (LinearLayout) findViewById(R.id.continueLinear);
        fullscreenImageRel = (RelativeLayout) findViewById(R.id.fullscreenImageRel);
        addfact_tutRel = (RelativeLayout) findViewById(R.id.addfact_tutRel);

    }

    /**
     * Sends the signed update check. first_open is true only when the stored open count is exactly
     * 1; the initial value is always overwritten. feed_language is the JSON of the learn and news
     * language lists, and each side falls back to an empty list when it is null or empty.
     * UpdateCheckCallback receives the signed string and the sign.
     */
    final void UpdatCheckAPI() {

        String app_open_count = "true";
        if (sharedPreference.get_AppOpendCount() != null && sharedPreference.get_AppOpendCount().equalsIgnoreCase("1"))
            app_open_count = "true";
        else
            app_open_count = "false";


        if (sharedPreference.get_SelectedLearninFact_languagesList() != null) {

            if (sharedPreference.get_SelectedLearninFact_languagesList().size() > 0) {

                // A new ArrayList copy goes into the map, so later edits to the preference list do
                // not change what is serialized.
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

        // With the defaults, this gives a JSON object mapping learn and news to the list holding
        // en. The same string goes into both the signature and the request, so HashMap key order
        // cannot make them differ.
        String feed_language = new Gson().toJson(feed_LanguagesHashMap);

        NetworkInfoProvider networkInfoProvider = new NetworkInfoProvider();

        // The cast drops the float fraction; for example, 57.0 becomes 57.
        String build = String.valueOf((int) verCode);

        String time = AppUtils.getUtcTime();
        String userid = sharedPreference.get_SecureUserId();
        // Field name and value alternate in the same order as the request arguments below, ending
        // with the timestamp. The sign is computed over this exact string, so changing a field
        // here without changing the request would make the two disagree.
        String data_signature = "phone_id" + ANDROID_ID + "data_access_source"
                + networkInfoProvider.netConnection(this)
                + "version_code" +
                build + "first_open" + app_open_count +
                "feed_language" + feed_language +
                "user_id" + userid + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + time;
        String sign = AppUtils.generateSign(data_signature);


        ApiServices.getApiService()
                .updateCheck(ANDROID_ID, networkInfoProvider.netConnection(this),
                        build, app_open_count, feed_language,
                        userid, sharedPreference.getAccessToken(), time, sign)
                .enqueue(new UpdateCheckCallback(this, data_signature, sign));

    }

    private void getLocalIpAddress() {

        ApiServices.getApiService2()
                .getLocationDetails()
                .enqueue(new CountryInfoCallback(this));

    }

    /**
     * Shows a tutorial overlay on the add-fact view with the title and description given here; the
     * colour arguments are resource ids, and AddFactTutorialListener receives the outcome.
     */
    public static void show_Tap_Sort_Tutorial() {

        Activity activity1 = MainActivity.activity;
        TutorialTarget target3 = TutorialTarget.forView(addfact_tutRel, "Tap here to add inFact", "You can add inFacts with article URL.");
        target3.outerCircleColor(R.color.text_greyshadow);
        target3.outerCircleAlpha(.86f);
        target3.targetCircleColor(R.color.no_color);
        target3.titleTextSize(20);
        target3.titleTextColor(R.color.white);
        target3.descriptionTextSize(12);
        target3.descriptionTextColor(R.color.white);
        target3.textColor(R.color.white);
        target3.textTypeface(Typeface.SANS_SERIF);
        target3.dimColor(R.color.text_greyshadow);
        target3.drawShadow(true);
        target3.cancelable(true);
        target3.tintTarget(true);
        target3.transparentTarget(true);
        target3.targetRadius(24);

        TutorialHelper.showFor(activity1, target3, new AddFactTutorialListener());
    }

    /**
     * Jumps to page 2, the last of the three; there is no null check, so the pager must already
     * exist.
     */
    public static void openWeb() {
        viewPager.setCurrentItem(2);
    }

    /**
     * Returns to page 1, the page loadEverything opens on, if the pager exists.
     */
    public static void setViewpagercurrentitem() {
        if (viewPager != null)
            viewPager.setCurrentItem(1);
    }


    /**
     * Uploads the push token with ANDROID_ID, the stored email, the secure user id and the access
     * token, signed over those fields in the same order; DeviceNotifIdCallback receives the signed
     * string and the sign.
     */
    public static void UpdateDeviceID_API(String deviceToken, String phoneId) {
        Log.e("token", "tokentoken" + deviceToken);
        String time = AppUtils.getUtcTime();

        String userid = sharedPreference.get_SecureUserId();
        String data_signature = "device_notif_id" + deviceToken +
                "phone_id" + ANDROID_ID + "email" + sharedPreference.getEmailId() +
                "user_id" + userid + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + time;


        String sign = AppUtils.generateSign(data_signature);


        ApiServices.getApiService()
                .UpdateDeviceId(deviceToken, ANDROID_ID, sharedPreference.getEmailId(),
                        userid, sharedPreference.getAccessToken(), time, sign)
                .enqueue(new DeviceNotifIdCallback(data_signature, sign));
    }

    /**
     * Hides the loading overlay unless a finger is holding it; before initViews it does nothing
     * because of the null check.
     */
    public static void closeLoading() {
        Log.e("closeLoading", "closeLoading 1");
        if (dismisloadingFlag) {
            Log.e("closeLoading", "closeLoading 2");
            if (loadingLinear != null) {
                Log.e("closeLoading", "closeLoading 3");
                loadingLinear.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Cancels the swipe-hand hint and hides it, but only if its container is showing.
     */
    public static void dismissSwipeHandAnim() {
        if (sortTutRel.getVisibility() == View.VISIBLE) {
            if (tut_swipe_rightAnim != null)
                tut_swipe_rightAnim.cancel();
            sortTutRel.setVisibility(View.GONE);
            tutAnimImg.setVisibility(View.GONE);
        }
    }

    /**
     * Only while the read page fragment is visible, schedules StartSwipeUpTimer to run after one
     * second.
     */
    public static void arrowUPAnim() {

        ReadPageFragment fragment = (ReadPageFragment) fragmentManager.findFragmentByTag("READ_FRAGMENT");
        if (fragment != null && fragment.isVisible()) {
            new Handler().postDelayed(new StartSwipeUpTimer(), 1000);
        }
    }

    /**
     * While the read page is visible, shows the swipe-right hint 400 ms later and starts its
     * animation; SwipeHandAnimListener receives its events, and dismissSwipeHandAnim cancels it
     * through tut_swipe_rightAnim.
     */
    public static void arrowswipeAnim() {

        ReadPageFragment fragment = (ReadPageFragment) fragmentManager.findFragmentByTag("READ_FRAGMENT");
        if (fragment != null && fragment.isVisible()) {
            new Handler().postDelayed(() -> {

                tutAnimImg.setVisibility(View.VISIBLE);
                sortTutRel.setVisibility(View.VISIBLE);

                tut_swipe_rightAnim = AnimationUtils.loadAnimation(activity,
                        R.anim.arrow_animation);

                tutAnimImg.startAnimation(tut_swipe_rightAnim);
                tut_swipe_rightAnim.setAnimationListener(new SwipeHandAnimListener());


            }, 400);
        }


    }

    /**
     * Same pattern for the swipe-left hint: 400 ms after the visibility check, shows it, animates
     * it and hands its events to SwipeAnimationListener.
     */
    public static void swipToLeftArrowAnim() {

        ReadPageFragment fragment = (ReadPageFragment) fragmentManager.findFragmentByTag("READ_FRAGMENT");
        if (fragment != null && fragment.isVisible()) {
            new Handler().postDelayed(() -> {

                tutSwipeToLeftAnimImg.setVisibility(View.VISIBLE);

                swipToRightRel.setVisibility(View.VISIBLE);

                swipeToRightAnim = AnimationUtils.loadAnimation(activity,
                        R.anim.swipe_to_left_anim);

                tutSwipeToLeftAnimImg.startAnimation(swipeToRightAnim);
                swipeToRightAnim.setAnimationListener(new SwipeAnimationListener());
            }, 400);
        }


    }

    /**
     * Sends the sign-in details for the given type. The signed string holds ANDROID_ID, name,
     * email, picture, type, the secure user id and the timestamp, with no access token.
     * SignInCallback receives the type, name and email.
     */
    public static void signinUser(String phoneId, String email, String profile_pic, String name, final String signinType) {

        String time = AppUtils.getUtcTime();

        Log.e("SecureUserId", "SecureUserId" + sharedPreference.get_SecureUserId());

        String userid = sharedPreference.get_SecureUserId();
        String data_signature = "phone_id" + ANDROID_ID + "name" + name +
                "email" + email + "pro_pic" + profile_pic +
                "sign_in_type" + signinType +
                "user_id" + userid + "timestamp" + time;
        String sign = AppUtils.generateSign(data_signature);

        ApiServices.getApiService()
                .signin_User(phoneId, name, email, profile_pic, signinType,
                        userid, time, sign)
                .enqueue(new SignInCallback(signinType, name, email));


    }

    /**
     * Shows or hides the main loading view; it does nothing before initViews.
     */
    public static void showLoadingview(boolean a) {
        if (loadingRelMain != null)
            if (a)
                loadingRelMain.setVisibility(View.VISIBLE);
            else
                loadingRelMain.setVisibility(View.GONE);
    }


    /**
     * Picks today's loader background. Among the stored custom loaders, the first entry dated
     * today for the saved country code, or for ALL, that has an image is loaded with Picasso into
     * the loader view, with LoadingColorCallback as its callback. With no match, the background
     * turns white. An empty stored list, or an entry whose image string is empty, leaves the
     * previous image. Any exception is swallowed.
     */
    private static void specialImg() {

        ArrayList<String> dateList = new ArrayList<>();
        try {
            Calendar calendar = Calendar.getInstance();
            // The pattern gives a two-digit day, the short month name and a four-digit year in the
            // device locale; stored dates must use the same form, although the comparison ignores
            // case.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

            String currentDate = dateFormat.format(calendar.getTime());
            if (currentDate == null)
                currentDate = String.valueOf(DateFormat.format("dd-MMM-yyyy", new Date().getTime()));

            if (sharedPreference.getCustomLoaderList() != null) {
                if (!sharedPreference.getCustomLoaderList().isEmpty()) {
                    List<CountryDateInfo> customLoaderList = sharedPreference.getCustomLoaderList();
                    String country_code = sharedPreference.get_Country_code();

                    boolean aBoolean = false;
                    for (int i = 0; i < customLoaderList.size(); i++) {


                        if (currentDate.equalsIgnoreCase(customLoaderList.get(i).getDate()) && (customLoaderList.get(i).getCountry().equalsIgnoreCase(country_code) || customLoaderList.get(i).getCountry().equalsIgnoreCase("ALL"))) {
                            if (!aBoolean) {
                                if (customLoaderList.get(i).getLoaderImage() != null) {
                                    if (!customLoaderList.get(i).getLoaderImage().toString().equalsIgnoreCase(""))
                                        Picasso.get()
                                                .load(customLoaderList.get(i).getLoaderImage().toString())
                                                .into(specialLoaderImg, new LoadingColorCallback());
                                    aBoolean = true;
                                }
                            }
                        }
                    }

                    if (!aBoolean) {
                        specialLoaderImg.setImageResource(R.color.white);
                    }
                }
            } else {
                specialLoaderImg.setImageResource(R.color.white);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Switches to page 0 if the pager exists.
     */
    public static void showSubmitter() {
        if (viewPager != null)
            viewPager.setCurrentItem(0);
    }


    /**
     * Requests the Facebook profile for the current token. From the response it builds the picture
     * URL from the id, hides the login button and signs in as fb with the email and name. A
     * missing email or name throws JSONException, which is logged and stops the sign-in; any other
     * exception, such as a null JSON body, is silently dropped.
     */
    final void graphapi() {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (object, response) -> {
                    try {
                        try {

                            String fb_image_url = getFacebookProfilePicture(response.getJSONObject().getString("id"));
                            loginButton.setVisibility(View.GONE);

                            signinUser(sharedPreference.get_phoneID(), response.getJSONObject().getString("email"), fb_image_url, response.getJSONObject().getString("name"), "fb");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {

                    }
                }

        );
        Bundle parameters = new Bundle();
        // Several fields are requested, but only id, name and email are read above.
        parameters.putString("fields", "id,name,email,gender,age_range,cover,link,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Reports an error with its type, API name, raw response and error text, plus phone id, email,
     * user id and token, signed in that order; ErrorClearCallback handles the reply.
     */
    public static void sentErrorCodeToServer(String report_type, String report_api, String response_data, String error) {
        String time = AppUtils.getUtcTime();
        String userid = sharedPreference.get_SecureUserId();
        String data_signature = "phone_id" + sharedPreference.get_phoneID()
                + "email" + sharedPreference.getEmailId()
                + "report_api" + report_api
                + "response" + response_data
                + "report_type" + report_type
                + "report_error" + error
                + "user_id" + userid
                + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + time;

        String sign = AppUtils.generateSign(data_signature);

        ApiServices.getApiService()
                .sent_error_response(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), report_api,
                        response_data, report_type, error,
                        userid, sharedPreference.getAccessToken(), time, sign)
                .enqueue(new ErrorClearCallback());


    }

    /**
     * Opens a full-screen focusable popup pre-filled with the email stripped of all whitespace,
     * with input limited to 13 characters. OK hands the field, the email and the picture URL to
     * UsernameSubmitClickListener. Every dismissal, including Cancel, opens the You page through
     * HomeFragment.YouPage.
     */
    public static void enterUserNamePopup(String email, final String profile_url) {


        if (activity != null) {
            LayoutInflater layoutInflater
                    = (LayoutInflater) activity.getBaseContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.enter_username_popup, null);
            popupWindow = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);

            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 20);
            popupWindow.setOutsideTouchable(false);

            LinearLayout OkLayout = (LinearLayout) popupView.findViewById(R.id.linearOK);
            LinearLayout CancelLayout = (LinearLayout) popupView.findViewById(R.id.linearCancel);
            final EditText usernameEdtTxt = (EditText) popupView.findViewById(R.id.usernameEdtTxt);
            email.replaceAll("\\s+", "");
            usernameEdtTxt.setText(email.replaceAll("\\s+", ""));
            usernameEdtTxt.setSelection(usernameEdtTxt.getText().length());
            usernameEdtTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            OkLayout.setOnClickListener(new UsernameSubmitClickListener(usernameEdtTxt, email, profile_url));
            CancelLayout.setOnClickListener(view -> popupWindow.dismiss());

            popupWindow.setOnDismissListener(
                    () -> {
                        HomeFragment.YouPage("");
                    }
            );

        }

    }

    public static void enterEmailIdPopup(String name, String profile_url) {
        if (activity != null) {
            LayoutInflater layoutInflater
                    = (LayoutInflater) activity.getBaseContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.enter_username_popup, null);
            popupWindow = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);

            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 20);
            popupWindow.setOutsideTouchable(false);

            LinearLayout OkLayout = (LinearLayout) popupView.findViewById(R.id.linearOK);
            LinearLayout CancelLayout = (LinearLayout) popupView.findViewById(R.id.linearCancel);
            final EditText usernameEdtTxt = (EditText) popupView.findViewById(R.id.usernameEdtTxt);
            TextView HeadingTxt = (TextView) popupView.findViewById(R.id.HeadingTxt);
            usernameEdtTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            HeadingTxt.setText("Enter email");
            OkLayout.setOnClickListener(view -> {

                if (!usernameEdtTxt.getText().toString().matches("\\w*")) {

                    if (AppUtils.isValidEmail(usernameEdtTxt.getText().toString())) {
                        popupWindow.dismiss();
                        signinUser(sharedPreference.get_phoneID(), "" + usernameEdtTxt.getText().toString(), profile_url, "" + name, "fb");
                    } else {
                        new ToastHelper().showtoast(activity, "Enter valid email");
                    }
                } else {
                    new ToastHelper().showtoast(activity, "White space not allowed !");
                }
            });
            CancelLayout.setOnClickListener(view -> popupWindow.dismiss());

            popupWindow.setOnDismissListener(
                    () -> {
                        HomeFragment.YouPage("");

                    }
            );

        }
    }

    /**
     * Short toast using the white_toast layout, centred and raised 100 px.
     */
    public static void showWhitetoast(String text) {


        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.white_toast,
                null);

        TextView textView = (TextView) layout.findViewById(R.id.text);
        textView.setText(text);
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, -100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * true shows an indefinite No internet snackbar and false dismisses one that is showing;
     * nothing happens while the error panel is up. Tapping the snackbar dismisses it only once the
     * device is back online.
     */
    public static void nointernetSnakbar(boolean a) {
        if (!error_view_Showing) {
            if (a) {
                no_internet_snakbar = Snackbar.make(snackbar, Html.fromHtml("<font color=\"#ffffff\">No internet Connection</font>"), Snackbar.LENGTH_INDEFINITE);
                no_internet_snakbar.addCallback(new SnackbarCallback());
                no_internet_snakbar.show();
            } else {
                if (no_internet_snakbar != null && no_internet_snakbar.isShown()) {
                    no_internet_snakbar.dismiss();
                }
            }

            if (no_internet_snakbar != null)
                no_internet_snakbar.getView().setOnClickListener((View v) -> {
                    if (activity != null && NetChecker.isConnected(activity)) {
                        no_internet_snakbar.dismiss();
                    }
                });
        }
    }


    /**
     * Attaches a persistent value listener to the TranslationKey node; TranslationKeyListener
     * receives this activity and runs on each change to that node.
     */
    public void translationKeyFromFirebase() {

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();

        if (firebaseDatabase.getReference("TranslationKey") != null) {
            Query databaseReference = firebaseDatabase.getReference("TranslationKey");

            if (databaseReference != null) {
                databaseReference.addValueEventListener(new TranslationKeyListener(MainActivity.this));
            }

        }


    }


    /**
     * Shows a full-screen update popup listing each version detail behind an asterisk, so an entry
     * Bug fixes appears as * Bug fixes. For a forced update, Not now is hidden and every dismissal
     * finishes the activity. Update opens the Play Store page for this package and then dismisses
     * the popup.
     */
    final void optionalUpdateDialog(HomeResponse getUpdate) {
        final String packagename = getPackageName();
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.forceupdate_layout, null);
        update_Popup = new PopupWindow(this);
        update_Popup.setContentView(popupView);
        update_Popup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        update_Popup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        update_Popup.setFocusable(true);
        update_Popup.setOutsideTouchable(false);

        update_Popup = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        update_Popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        LinearLayout notNowLayout = (LinearLayout) popupView.findViewById(R.id.notNowLinear);
        LinearLayout updateLayout = (LinearLayout) popupView.findViewById(R.id.updateLinear);
        ListView list_of_update = (ListView) popupView.findViewById(R.id.list_of_update);

        if (getUpdate.getForced()) {

            notNowLayout.setVisibility(View.GONE);

        }

        final List<String> stringList = new ArrayList<>();
        for (int i = 0; i < getUpdate.getUpdateData().size(); i++) {
            // Entries are cast to VersionInfo; any other element type throws ClassCastException
            // here.
            stringList.add("* " + ((VersionInfo) getUpdate.getUpdateData().get(i)).getVersionDetail());
        }

        ArrayAdapter<String> arrayAdapter
                = new ArrayAdapter<>(this, R.layout.listview_singleitem, stringList);
        list_of_update.setAdapter(arrayAdapter);
        notNowLayout.setOnClickListener(view -> update_Popup.dismiss());

        updateLayout.setOnClickListener(view -> {


            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
            update_Popup.dismiss();

        });

        update_Popup.setOnDismissListener(
                () -> {

                    if (getUpdate.getForced()) {
                        finish();
                    }
                }
        );


    }

    /**
     * Asks for write-storage permission with request code 1, but only when it is not granted and
     * Android reports that no rationale is due; when a rationale is due, nothing is requested.
     */
    private void permissionCheck() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

    }

    /**
     * Request code 1 stores 1 on grant and 0 otherwise; the share handler reads this flag instead
     * of querying the permission. An empty result array, as from a cancelled request, counts as
     * denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sharedPreference.setStoragePermission("1");
                } else {
                    sharedPreference.setStoragePermission("0");
                }
            }
        }

    }

    /**
     * Writes the survey info under the pollfish_listSize child of PollFish_. The parse-and-format
     * step normalises the key, so 05 becomes 5, and it throws NumberFormatException if the key is
     * not an integer.
     */
    final void pollFishSUrvey_to_Firebase(String surveyInfo) {
        pollfish_listSize = String.valueOf(Integer.parseInt(pollfish_listSize));
        pollFishFirebase.child(pollfish_listSize).setValue((Object) surveyInfo).addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
        });
    }

    /**
     * Attaches a PollSizeListener to PollFish_ on every call; then, for a true argument, decides
     * whether to start Pollfish. Users with a non-empty access token get one start on the first
     * call of a new day and up to three more that day, counted in preferences. An empty token
     * starts it on every call. A null token, or a null saved date, starts nothing.
     */
    public void pollFish_(boolean a) {

        pollFishFirebase.addValueEventListener(new PollSizeListener(this));

        if (a) {
            if (sharedPreference != null && sharedPreference.getAccessToken() != null) {
                if (!sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                    Date todaytime = Calendar.getInstance().getTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    String today = dateFormat.format(todaytime);

                    if (sharedPreference.getDate_pollfish() != null) {


                        Log.e("today", "today> @ " + today);
                        Log.e("today", "today saved " + sharedPreference.getDate_pollfish());
                        // Example: the saved date is an earlier day, so the counter is reset to 0,
                        // Pollfish starts and today is saved. Later calls today see 0, 1 and 2,
                        // raise the counter to 1, 2 and 3 and start Pollfish each time; once it
                        // reads 3, nothing more starts.
                        if (!sharedPreference.getDate_pollfish().equalsIgnoreCase(today)) {
                            Log.e("today", "123 ");
                            sharedPreference.save_PollfishNumber("0");
                            Log.e("today", "number less than 3 ");

                            PollFish.initWith(this, new PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY")
                                    .indicatorPosition(Position.BOTTOM_LEFT).indicatorPadding(120).releaseMode(true)
                                    .pollfishReceivedSurveyListener(surveyInfo -> Log.e("pollFish_", "onPollfishSurveyReceived"))
                                    .pollfishSurveyNotAvailableListener(() -> Log.e("pollFish_", "onPollfishSurveyNotAvailable"))
                                    .pollfishUserRejectedSurveyListener(() -> Log.e("pollFish_", "onUserRejectedSurvey"))
                                    .pollfishCompletedSurveyListener(new PollfishSurveyListener2(this))
                                    .build());

                            Date todaytime_ = Calendar.getInstance().getTime();
                            SimpleDateFormat dateFormat_ = new SimpleDateFormat("dd-MMM-yyyy");
                            String today_ = dateFormat_.format(todaytime_);
                            Log.e("today", "todaytoday " + today_);

                            sharedPreference.saveDate_pollfish(today_);

                        } else {
                            Log.e("today", "This is today ");
                            if (sharedPreference.get_PollfishNumber() != null && !sharedPreference.get_PollfishNumber().equalsIgnoreCase("")) {
                                int pollfishNumber = Integer.parseInt(sharedPreference.get_PollfishNumber());
                                if (pollfishNumber < 3) {
                                    String nextNumber = String.valueOf(pollfishNumber + 1);
                                    sharedPreference.save_PollfishNumber(nextNumber);

                                    Log.e("today", "This is today num < 3 ");
                                    PollFish.initWith(this, new PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY")
                                            .indicatorPosition(Position.BOTTOM_LEFT).indicatorPadding(120).releaseMode(true)
                                            .pollfishReceivedSurveyListener(surveyInfo -> Log.e("pollFish_", "onPollfishSurveyReceived"))
                                            .pollfishSurveyNotAvailableListener(() -> Log.e("pollFish_", "onPollfishSurveyNotAvailable"))
                                            .pollfishUserRejectedSurveyListener(() -> Log.e("pollFish_", "onUserRejectedSurvey"))
                                            .pollfishCompletedSurveyListener(new PollfishSaveSurveyListener(this))
                                            .build());
                                }
                            }

                        }
                    }


                } else {
                    // Empty access token: Pollfish starts with PollfishSurveyListener for
                    // completions, whereas the signed-in paths use PollfishSurveyListener2 and
                    // PollfishSaveSurveyListener.
                    Log.e("not login ", "poll");
                    PollFish.initWith(this, new PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY")
                            .indicatorPosition(Position.BOTTOM_LEFT).indicatorPadding(120).releaseMode(true)
                            .pollfishReceivedSurveyListener(surveyInfo -> Log.e("pollFish_", "onPollfishSurveyReceived"))
                            .pollfishSurveyNotAvailableListener(() -> Log.e("pollFish_", "onPollfishSurveyNotAvailable"))
                            .pollfishUserRejectedSurveyListener(() -> Log.e("pollFish_", "onUserRejectedSurvey"))
                            .pollfishCompletedSurveyListener(new PollfishSurveyListener(this))
                            .build());

                }
            }
        }
    }

    /**
     * Handles intents delivered to the running activity. A notification extra opens that fact,
     * with an optional comment id, marked as accessed from a notification. A data path whose part
     * after six characters is numeric opens that fact marked as shared; for example, /fact/77
     * gives 77. Both can apply to one intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            if (intent.getStringExtra("fact_from_notification") != null && !intent.getStringExtra("fact_from_notification").equalsIgnoreCase("")) {
                String comment_id = "";
                if (intent.getStringExtra("fact_from_notification_comment") != null)
                    comment_id = intent.getStringExtra("fact_from_notification_comment");

                sharedPreference.save_AccessFrom("notification");
                HomeFragment.ReadPageWithFactIdForNotification(intent.getStringExtra("fact_from_notification"), comment_id);
            }

            if (intent.getData() != null && intent.getData().getEncodedPath() != null
                    && intent.getData().getEncodedPath().length() > 5) {
                if (NumberUtils.isInteger(intent.getData().getEncodedPath().
                        substring(6, intent.getData().getEncodedPath().length()))) {
                    sharedPreference.save_AccessFrom("shared");
                    HomeFragment.ReadPageWithFactIdForNotification(intent.getData().getEncodedPath().
                            substring(6, intent.getData().getEncodedPath().length()), "");
                }
            }
        }
    }

    /**
     * Registers the device anonymously: sets the bar to 10, then signs phone_id, an optional
     * referrer_id and the timestamp and sends them. Without a referrer, the request passes null
     * and the signed string has no referrer_id at all. PublicRegisterCallback receives the signed
     * string and the signature. get_InstallReferrer must not return null.
     */
    public void registerAPI() {

        progressBar.setProgress(10);
        String bundle = "";
        String time = AppUtils.getUtcTime();
        String signature;
        // Without a dynamic link's referrer, the one an install brought (InstallReferrerReceiver).
        if (refferreid == null && !sharedPreference.get_InstallReferrer().equalsIgnoreCase(""))
            refferreid = sharedPreference.get_InstallReferrer();
        if (refferreid == null) {
            bundle = "phone_id" + ANDROID_ID
                    + "timestamp" + time;

            signature = AppUtils.generateSign(bundle);
        } else {
            bundle = "phone_id" + ANDROID_ID + "referrer_id" + refferreid
                    + "timestamp" + time;

            signature = AppUtils.generateSign(bundle);
        }

        ApiServices.getApiService().publicRegister(ANDROID_ID, refferreid, time, signature)
                .enqueue(new PublicRegisterCallback(this, bundle, signature));
    }

    /**
     * Unregisters the connectivity receiver that onResume registered; the two calls must stay
     * paired, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        Log.e("MAIN", "onPause");
        super.onPause();

        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
    }

    /**
     * Points the static activity and pager at this instance, since static helpers use them, and
     * registers the receiver for connectivity broadcasts.
     */
    @Override
    public void onResume() {
        super.onResume();
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
        activity = this;
        viewPager = (CustomViewPager) findViewById(R.id.pager);

        if (networkReceiver != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, intentFilter);
        }
    }

    /**
     * Applies the launch URI, then builds the three-page pager on page 1. A path containing fact
     * but not referrer, with a numeric tail after six characters, stores that fact id with a
     * shared source. The exact paths /getfact and /getnews switch the feeds to English learn only
     * or English news only. requireNonNull throws if the URI has no path.
     */
    final void loadEverything() {
        if (data != null) {


            if (Objects.requireNonNull(data.getEncodedPath()).contains("fact") &&
                    !data.getEncodedPath().contains("referrer")) {

                if (NumberUtils.isInteger(data.getEncodedPath().
                        substring(6, data.getEncodedPath().length()))) {
                    sharedPreference.save_FactId(data.getEncodedPath().
                            substring(6, data.getEncodedPath().length()));
                    Log.e("DATA>>", "ID>> " + sharedPreference.get_Factid());


                    if (data.getEncodedPath() != null && !data.getEncodedPath().equalsIgnoreCase("")) {
                        sharedPreference.save_AccessFrom("shared");
                    }
                }
            }
            Log.e("DATA>>", "encoded " + data.getEncodedPath());
            if (data.getEncodedPath() != null) {
                if (data.getEncodedPath().equalsIgnoreCase("/getfact")) {
                    List<String> a = new ArrayList<>();
                    List<String> b = new ArrayList<>();
                    a.add("en");
                    sharedPreference.set_SelectedLearninFact_languagesList(a);
                    sharedPreference.set_SelectedNewsinFact_languagesList(b);
                } else if (data.getEncodedPath().equalsIgnoreCase("/getnews")) {
                    ArrayList<String> a = new ArrayList<>();
                    List<String> b = new ArrayList<>();
                    b.add("en");
                    sharedPreference.set_SelectedLearninFact_languagesList(a);
                    sharedPreference.set_SelectedNewsinFact_languagesList(b);
                }
            }
        }


        // Swiping is enabled here; the adapter gets 3 pages, the pager opens on the middle one,
        // and TabPageChangeListener receives page changes.
        viewPager.setPagingEnabled(true);
        adapter = new TabPagerAdapter(getSupportFragmentManager(), 3);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);


        viewPager.addOnPageChangeListener(new TabPageChangeListener(MainActivity.this));
    }

    /**
     * Asks the read page fragment, if it is attached, to clear its image.
     */
    public void clear() {
        ReadPageFragment readPageFragment = (ReadPageFragment) getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT");
        if (readPageFragment != null) {
            readPageFragment.clearImage();
        }
    }

    // Facebook === google signin

    public void fbSignIn() {
        // Clicks the Facebook login button in code; the result returns through onActivityResult
        // into callbackManager.
        loginButton.callOnClick();
    }

    /**
     * Launches Google's sign-in screen; the result comes back to onActivityResult under RC_SIGN_IN
     * and goes on to handleSignInResult.
     */
    public void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Signs out of Google. On status code 0 it clears the stored email, picture, name, token and
     * secure id, switches IPlus off, disconnects and refreshes the icon; two seconds later it
     * registers the device anonymously again and opens the You page. A client that is not
     * connected is connected first and checked again after two seconds; if it is still not
     * connected, only a Something went wrong toast appears.
     */
    public void LogoutGoogle() {

        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback((ResultCallback<Status>) status -> {

                    if (status != null && status.getStatusCode() == 0) {
                        sharedPreference.saveEmailId("");
                        sharedPreference.save_profilepic("");
                        sharedPreference.save_name("");
                        sharedPreference.save_AccessToken("");
                        sharedPreference.save_SecureUserId("");
                        sharedPreference.set_IPlusSwitch("OFF");
                        mGoogleApiClient.disconnect();

                        ProfileFragment.closeLoading();
                        HomeFragment.setIcon();
                        new Handler().postDelayed(() -> {
                            registerAPI();
                            showLoadingview(false);
                            new ToastHelper().showtoast(activity, "Logout success");

                            HomeFragment.YouPage("");
                        }, 2000);
                    }

                });
            } else {
                if (mGoogleApiClient != null) {
                    mGoogleApiClient.connect();
                    new Handler().postDelayed(() -> {
                        if (mGoogleApiClient.isConnected()) {
                            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback((ResultCallback<Status>) status -> {

                                if (status != null && status.getStatusCode() == 0) {
                                    sharedPreference.saveEmailId("");
                                    sharedPreference.save_profilepic("");
                                    sharedPreference.save_name("");
                                    sharedPreference.save_AccessToken("");
                                    sharedPreference.save_SecureUserId("");
                                    mGoogleApiClient.disconnect();


                                    ProfileFragment.closeLoading();
                                    sharedPreference.set_IPlusSwitch("OFF");
                                    HomeFragment.setIcon();
                                    new Handler().postDelayed(() -> {
                                        registerAPI();
                                        showLoadingview(false);
                                        new ToastHelper().showtoast(activity, "Logout success");

                                        HomeFragment.YouPage("");
                                    }, 2200);
                                }

                            });
                        } else {
                            new ToastHelper().showtoast(activity, "Something went wrong!");
                        }
                    }, 2000);
                }
            }
        }

    }

    /**
     * Sends Facebook request codes to callbackManager and RC_SIGN_IN to handleSignInResult. Then,
     * for any result of RESULT_OK, it reads extras: val=reload shows the loading overlay again and
     * the read page, addfact=true opens the You page in notification mode, and pagename selects
     * the read, you, topic or alert page.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            // Logic to handle the facebook login and share
            callbackManager.onActivityResult(requestCode, responseCode, intent);
        } else if (requestCode == RC_SIGN_IN) {

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            handleSignInResult(result);
        }


        // -1 is Activity.RESULT_OK; the extras below are read only for successful results.
        if (responseCode == -1) {
            if (intent.getStringExtra("val") != null && intent.getStringExtra("val").equalsIgnoreCase("reload")) {
                showLoadingMain();
                HomeFragment.ReadPage("", "");
            }

            if (intent.getStringExtra("addfact") != null && intent.getStringExtra("addfact").equalsIgnoreCase("true")) {
                HomeFragment.YouPage("notification");
            }

            if (intent.getStringExtra("pagename") != null) {
                if (intent.getStringExtra("pagename").equalsIgnoreCase("read")) {
                    HomeFragment.ReadPage("", "");
                } else if (intent.getStringExtra("pagename").equalsIgnoreCase("you")) {
                    HomeFragment.YouPage("");
                } else if (intent.getStringExtra("pagename").equalsIgnoreCase("topic")) {
                    HomeFragment.Topics();
                } else if (intent.getStringExtra("pagename").equalsIgnoreCase("alert")) {
                    HomeFragment.alertPage();
                }

            }
        }
    }

    /**
     * Back handling in order: a showing maintenance popup closes the whole app. Otherwise, when no
     * popupWindow is showing, a press-again snackbar is prepared. Off the middle page, back
     * returns to page 1. On the middle page, the first visible tagged fragment is removed or
     * popped; with none, the read page shows the snackbar, a second press finishes, and other
     * pages return to the read page.
     */
    @Override
    public void onBackPressed() {


        ReadPageFragment fragment = (ReadPageFragment) getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT");
        Log.e("Main", "onBackPressed");
        // When the maintenance popup exists but is not showing, back goes on to the normal
        // handling below.
        if (server_maintenance_popup != null) {
            Log.e("Main", "null");
            if (server_maintenance_popup.isShowing()) {
                Log.e("Main", "isShowing");
                server_maintenance_popup.dismiss();
                finish();
                finishAffinity();
                System.exit(0);
            }
        }


        // A showing username or email popup is focusable, so it takes the back press itself and
        // nothing is done here.
        if (popupWindow == null || !popupWindow.isShowing()) {
            final Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar), Html.fromHtml("<font color=\"#ffffff\">Press back again to quit</font>"), Snackbar.LENGTH_SHORT);

            snackbar.addCallback(new SnackbarVisibilityCallback(MainActivity.this));
            if (viewPager != null) {
                Log.e("back", "back" + viewPager.getCurrentItem());


                // Offline, a second press while the snackbar is visible exits. This check does not
                // return, so the page logic below still runs after the snackbar is shown.
                if (!NetChecker.isConnected(this)) {
                    if (snackbarVisible) {
                        finish();

                        finishAffinity();
                        System.exit(0);
                    } else {
                        snackbar.show();
                    }
                }

                // From page 0 or 2, back returns to the middle page, and notifyDataSetChanged
                // refreshes the pager's pages.
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);

                    if (adapter != null)
                        adapter.notifyDataSetChanged();


                    Log.e("999", "999");


                    TopicsSwitchingFragment topicfragment = (TopicsSwitchingFragment) getSupportFragmentManager().findFragmentByTag("TOPIC_SWITCHING_FRAGMENT");
                    GridClickFragment gridDetails = (GridClickFragment) getSupportFragmentManager().findFragmentByTag("GRID_DETAILS_FRAGMENT_BY");
                    GridClickFragment from_your_page = (GridClickFragment) getSupportFragmentManager().findFragmentByTag("FROM_YOU_PAGE_NEW");


                    // If a topic-switching or grid fragment is visible, only the page change
                    // happens; with none of them, HomeFragment steps back from topic details.
                    if (topicfragment != null && topicfragment.isVisible()) {

                        Log.e("123123", "123123");

                    } else if (gridDetails != null && gridDetails.isVisible()) {

                        Log.e("234234", "234234");

                    } else if (from_your_page != null && from_your_page.isVisible()) {

                        Log.e("dgdg", "asdgasve");
                    } else {
                        Log.e("345345", "345345");
                        runOnUiThread(() -> {
                            HomeFragment.backFromTopicDetailsFragment();

                        });

                    }


                } else {

                    GridClickFragment topic_item_click_fragment = (GridClickFragment) getSupportFragmentManager().findFragmentByTag("GRID_DETAILS_TOPICFRAGMENT");
                    GridClickFragment gridDetails = (GridClickFragment) getSupportFragmentManager().findFragmentByTag("GRID_DETAILS_FRAGMENT_BY");
                    GridClickFragment from_your_page = (GridClickFragment) getSupportFragmentManager().findFragmentByTag("FROM_YOU_PAGE_NEW");
                    SettingsFragment Settings = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");

                    TopicFragment tags_fragment = (TopicFragment) getSupportFragmentManager().findFragmentByTag("TAGS_FRAGMENT");
                    TrendFragment trend_fragment = (TrendFragment) getSupportFragmentManager().findFragmentByTag("TREND_FRAGMENT");

                    // Each branch handles one visible fragment, checked in this order, so when
                    // several are visible only the first one found is handled.
                    if (topic_item_click_fragment != null && topic_item_click_fragment.isVisible()) {
                        Log.e("back", "topic_item click _fragment");


                        getSupportFragmentManager().popBackStack();
                        mainSwipe(false);
                        HomeFragment.backToTagFragment();


                    } else if (tags_fragment != null && tags_fragment.isVisible()) {
                        Log.e("back", "tags_fragment");


                        Log.e("gridClick", "show topic");
                        HomeFragment.backFromTopicDetailsFragment();

                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(tags_fragment);
                        fragmentTransaction.commitAllowingStateLoss();

                    } else if (gridDetails != null && gridDetails.isVisible()) {
                        Log.e("444", "444");


                        // Collects every back-stack entry except the top one; an empty stack gives
                        // a = -1 and skips the scan. For example, with 3 entries, entries 0 and 1
                        // are scanned.
                        final List<FragmentManager.BackStackEntry> fragments = new ArrayList<>();
                        int a = getSupportFragmentManager().getBackStackEntryCount() - 1;

                        if (a >= 0) {
                            for (int i = 0; i < a; i++) {
                                fragments.add(getSupportFragmentManager().getBackStackEntryAt(i));
                            }


                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i) != null && fragments.get(i).getName() != null) {
                                    // A YOU_FRAGMENT entry removes that fragment and locks
                                    // swiping; any other name is checked for the grid-details and
                                    // topic-details cases.
                                    if (Objects.requireNonNull(fragments.get(i).getName()).equalsIgnoreCase("YOU_FRAGMENT")) {
                                        Log.e("444", "123");
                                        Fragment youpage = getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT");

                                        if (youpage != null) {
                                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                            fragmentTransaction.remove(youpage);
                                            fragmentTransaction.commit();
                                        }
                                        mainSwipe(false);
                                    } else {
                                        Log.e("444", "234" + fragments.get(i).getName());
                                        if (Objects.requireNonNull(fragments.get(i).getName()).equalsIgnoreCase("GRID_DETAILS_FRAGMENT_BY")) {
                                            Log.e("444", "345");
                                            Fragment youpage = getSupportFragmentManager().findFragmentByTag("GRID_DETAILS_FRAGMENT_BY");
                                            if (youpage != null) {

                                                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                                fragmentTransaction.remove(youpage);
                                                fragmentTransaction.commit();
                                            }
                                        }

                                        if (Objects.requireNonNull(fragments.get(i).getName()).equalsIgnoreCase("TOPIC_DETAILS1")) {
                                            getSupportFragmentManager().popBackStack();
                                            HomeFragment.backFromTopicDetailsFragment();
                                            mainSwipe(false);

                                            Log.e("444", "456");

                                        }
                                    }


                                }
                            }
                        }
                        // After the scan, moves to page 0 and pops the top entry, whatever the
                        // scan found.
                        if (viewPager != null)
                            viewPager.setCurrentItem(0);
                        getSupportFragmentManager().popBackStack();

                    } else if (from_your_page != null && from_your_page.isVisible()) {
                        Log.e("333", "333");
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(from_your_page);
                        fragmentTransaction.commit();

                        mainSwipe(false);
                        HomeFragment.setIcon();
                        HomeFragment.backFromTopicDetailsFragment();
                    } else if (Settings != null && Settings.isVisible()) {
                        Log.e("222", "222");
                        getSupportFragmentManager().popBackStack();
                        // Swiping is turned back on only when online; the final branch below
                        // follows the same rule.
                        if (NetChecker.isConnected(this)) {
                            mainSwipe(true);
                        } else {
                            mainSwipe(false);
                        }
                    } else if (trend_fragment != null && trend_fragment.isVisible()) {
                        Log.e("back", "topic_item trend_fragment _fragment))");
                        Fragment trendFrag = getSupportFragmentManager().findFragmentByTag("TREND_FRAGMENT");
                        if (trendFrag != null) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.remove(trendFrag);
                            fragmentTransaction.commit();
                        }
                        HomeFragment.Topics();

                    } else {

                        Log.e("111", "111");
                        if (NetChecker.isConnected(this)) {
                            mainSwipe(true);
                        } else {
                            mainSwipe(false);
                        }
                        if (snackbarVisible) {
                            finish();
                        } else if (fragment != null && fragment.isVisible()) {
                            snackbar.show();
                        } else {
                            HomeFragment.ReadPage("", "");

                            HomeFragment.setIcon();

                        }


                    }

                }

            } else {
                // Before the pager exists: a second press exits, a visible read page shows the
                // snackbar, and otherwise online goes to the read page while offline finishes.
                if (snackbarVisible) {
                    finish();
                    System.exit(0);
                } else if (fragment != null && fragment.isVisible()) {
                    snackbar.show();
                } else {
                    if (NetChecker.isConnected(this)) {
                        HomeFragment.ReadPage("", "");
                    } else {
                        finish();
                    }

                }
            }
        }

    }

    /* Google  start*/
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        // Could not connect to Google Play Services.
        mIsResolving = false;

    }

    /**
     * On success, signs in as google with the account's name, email and photo URL; an account
     * without a photo sends the text null. Failed results are ignored.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            String personName = acct.getDisplayName();

            String personEmail = acct.getEmail();
            String personPhoto = String.valueOf(acct.getPhotoUrl());

            signinUser(sharedPreference.get_phoneID(), personEmail, personPhoto, personName, "google");

        }
    }
    /*Google  end*/
}
