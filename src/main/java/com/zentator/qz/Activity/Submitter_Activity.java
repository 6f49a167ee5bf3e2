/*
 * Shows another user's profile screen: it loads that user's profile and posts through signed
 * network calls, lets the viewer switch between three post tabs (featured, liked, bookmarked), and
 * offers follow or unfollow, chat, followers lists, badges and a full-size profile picture. Each
 * request builds a signature from its parameters and a single UTC timestamp, and the callback
 * objects built in each call handle the response. The boolean callAPIFlag lets only one list
 * request start at a time. A static ViewPager, FragmentManager and post list are shared with the
 * static pager adapter and with the static setGrid entry point, which opens a full-screen detail
 * pager over the grid. Actions that need an account open a popup offering Google or Facebook
 * sign-in; both paths save the profile in AppPreferences and then call signinUser.
 */
package com.zentator.qz.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.CustomClasses.CustomViewPager;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.main.CustomClasses.database.FeedDatabase;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.ProfileResponse2;
import com.zentator.main.R;
import com.zentator.qz.adapter.BadgesAdapter;
import com.zentator.qz.comments.ProfileOptionsSheet;
import com.zentator.qz.comments.BottomDialogFragment;
import com.zentator.qz.feed.GridClickFragment;
import com.zentator.qz.feed.HomeFragment;
import com.zentator.qz.feed.FactWebFragment;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.InfactApiService;
import com.zentator.qz.network.ApiServices;
import com.zentator.qz.dialog.VerifiedPopupHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Implements OnConnectionFailedListener because onCreate passes this activity to enableAutoManage
 * as the failure listener of the Google API client.
 */
public class Submitter_Activity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    TextView textSubmitterStatus;
    TextView nameTxt, usernameTxt, viewsTxt;
    CircleImageView pro_pic;
    TextView featuredNumTxt;
    private TextView userlikesNumTxt;
    /**
     * Static so the static nested MainPagerAdapter can read it; setGrid replaces it with the list
     * behind the tapped grid cell.
     */
    private static List<FeedItem> feedsList = new ArrayList<>();
    /**
     * Static so mainSwipe, openWeb and setGrid can reach the pager without an instance; onResume
     * reassigns it and onDestroy may clear it.
     */
    private static CustomViewPager viewpager;
    ImageView verifiedImg, eyeImg, user_followImg;
    AVLoadingIndicatorView contentLoadingProgressBar, piccontentLoadingProgressBar;
    RelativeLayout loadingRel, picloadingRel;
    RecyclerView recyclerView, badgesRecycler;
    GridLayoutManager recyclerLayoutmanager;
    LinearLayout followLin, chatLin;
    TextView followTxt, followersNumTxt, followingNumTxt, followersText, followingText;
    private LinearLayout backLinear;
    private String vpersonName, vpersonemail;
    private String profile_pic;
    View v1;
    PopupWindow popupWindow, unfollowPopup;
    private PopupWindow profilePicPopup;
    private LinearLayout likedLinear,bookmarkLinear,followersLin,followingLin,
            profile_OptionsLinear;
    /**
     * Both are written by setGrid and read by MainPagerAdapter.getItem when it builds page 0.
     */
    private static String profileID,tabname;
    /**
     * Index of the tapped post within feedsList, handed to the detail fragment.
     */
    private static int clickedPosition;
    private LinearLayout featuredLinear;
    AppPreferences sharedPreference;
    ProfileResponse2 profileDatamainHolder_submitter;
    String ANDROID_ID, profileId;
    InfactApiService apiRestService;
    com.zentator.qz.adapter.FactGridAdapter recyclerviewAdapter;
    BadgesAdapter badgesAdapter;
    AppBarLayout app_bar_layout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * A true flag means that tab may be selected. The flag of the tab on show is false, so tapping
     * the current tab again does nothing. featuredFlag starts false because featured is the first
     * tab shown.
     */
    private boolean featuredFlag,likedFlag,bookmarksFlag;
    private TextView featuredText,likedTxt,bookmarksTxt;
    Toast toast;
    private View featuredView,likedView,bookmarkView;
    CallbackManager callbackManager;
    /**
     * Kept static so the static setGrid can build a MainPagerAdapter; it is refreshed in onResume
     * and cleared in onDestroy.
     */
    private static FragmentManager fragmentManager;
    private static MainPagerAdapter mainPagerAdapter;
    private PopupWindow loginpopup;
    /**
     * Sent to the profile API as the string "false" unless the launching intent supplies an
     * is_search extra. Tab switches always send "false".
     */
    private String is_searchFlag = "false";
    List<FeedItem> factsList = new ArrayList<>();
    /**
     * Reset to 1 on every tab switch.
     */
    int page_no = 1;
    /**
     * Empty on the first profile request, which passes it as last_fact_id.
     */
    String lastfact_id = "";
    /**
     * An empty string means not known yet. Tapping the photo or the verified badge does nothing
     * while its string is empty.
     */
    String proPicString = "", verifiedImgString = "";
    boolean readmoreFlag = false, isBookmarkedTab = false;
    List<FeedItem> likesList = new ArrayList<>(),bookmarksList = new ArrayList<>();
    /**
     * Each call* method proceeds only while this is true and sets it false before enqueuing. The
     * tab click handlers also need it true, so a tab switch cannot start while such a request is
     * pending.
     */
    boolean callAPIFlag = true;
    /**
     * Name of the selected tab: "featured", "liked" or "bookmarked".
     */
    String tabName = "featured";
    /**
     * Request code given to startActivityForResult in signIn and matched in onActivityResult.
     */
    private final int RC_SIGN_IN = 1001;
    private GoogleApiClient mGoogleApiClient;
    private LoginButton loginButton;
    private boolean mIsResolving = false;

    /**
     * Lets pager fragments turn swiping on or off. The null check covers the window after
     * onDestroy has cleared the static pager.
     */
    public static void mainSwipe(boolean enabled) {
        if (viewpager != null) {
            viewpager.setPagingEnabled(enabled);
        }
    }

    /**
     * Selects page index 2 through the static reference, so it needs viewpager to have been set by
     * an existing instance.
     */
    public static void openWeb() {
        viewpager.setCurrentItem(2);
    }

    /**
     * When true, a tap on the verified badge shows toastMessage instead of the badge popup.
     */
    boolean toastFlag = false;
    String toastMessage = "";
    public BottomDialogFragment myBottomSheet = null;
    String badgeurl = "";


    /**
     * Static nested adapter, so it reads the static fields set by setGrid rather than any instance
     * state. FragmentStatePagerAdapter removes fragments for pages that leave the cached range.
     */
    public static class MainPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        private int mNumOfTabs;

        /**
         * setGrid always creates it with two tabs.
         */
        MainPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Invalidates the container after a page is removed so it is redrawn without the
            // removed fragment.
            container.invalidate();
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the detail view of the tapped grid post, built from the static list,
            // position, profile id and tab name with source "SUBMITTER". Page 1 is a web fragment.
            // With a count of 2, the default branch is not reached through normal paging.
            switch (position) {
                case 0:
                    return GridClickFragment.newInstance(feedsList, clickedPosition, profileID, tabname, "SUBMITTER");

                case 1:
                    return FactWebFragment.newInstance(false);

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation bar color setter exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.submitter_page);
        sharedPreference = new AppPreferences(this);
        // The device's ANDROID_ID is used as phone_id in the signatures built by signinUser and
        // enterUserNamePopup.
        ANDROID_ID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Binds every view field. The calls that follow use those fields, so this must run first.
        initViews();
        // Created before the Facebook button registers its callback below, and used again in
        // onActivityResult to forward Facebook results.
        callbackManager = CallbackManager.Factory.create();
        // Three-column grid. Orientation 1 is GridLayoutManager.VERTICAL, and items are not
        // reversed.
        recyclerLayoutmanager = new GridLayoutManager(Submitter_Activity.this, 3, 1, false);
        recyclerView.setLayoutManager(recyclerLayoutmanager);
        setFonts();
        Intent intent = getIntent();
        // The profile owner's id. Every API call, the chat intent and the followers intents use
        // it.
        profileId = intent.getStringExtra("added_by_user_id");
        if (intent.getStringExtra("is_search") != null) {
            is_searchFlag = intent.getStringExtra("is_search");
        }
        apiRestService = ApiServices.getApiService();
        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(),
                "OpenSans-Regular.ttf");
        textSubmitterStatus.setTypeface(myTypeface1);
        // Shows a default face until the profile response supplies a picture.
        Picasso.get().load(R.drawable.fb_face).into(pro_pic);
        // Saved into the static field so that setGrid can later create the pager adapter.
        fragmentManager = getSupportFragmentManager();
        badgesRecycler.setLayoutManager(new LinearLayoutManager(Submitter_Activity.this, LinearLayoutManager.HORIZONTAL, false));
        loginButton = findViewById(R.id.login_button);
        loginButton.registerCallback(callbackManager, new SubmitterFacebookCallback(this));
        // The Google sign-in options request an ID token and the email address, both of which
        // handleSignInResult needs.
        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gso.requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com");
        gso.requestEmail();
        GoogleSignInOptions gso_ = gso.build();
        // enableAutoManage connects and disconnects the client along with this activity's
        // lifecycle and reports failures to onConnectionFailed.
        if (mGoogleApiClient == null) {
            GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
            apiClientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso_);
            apiClientBuilder.enableAutoManage(this, this);
            mGoogleApiClient = apiClientBuilder.build();
        }
        // The full-screen loader covers the page during the first load. Its touch listener returns
        // true, so it consumes taps before they reach the views beneath.
        loadingRel.setVisibility(View.VISIBLE);
        loadingRel.setOnTouchListener((v, event) -> true);
        // First request: page 1, the empty last-fact id, and the is_search value taken from the
        // intent.
        callProfileAPI(profileId, 1, lastfact_id, is_searchFlag);
        backLinear.setOnClickListener(v -> onBackPressed());
        // Follow needs a connection and a stored access token. followLin is made unclickable to
        // block double taps. A tag of "Follow" sends action "1" straight away. Any other tag opens
        // the unfollow confirmation, which sends "0".
        followLin.setOnClickListener(v -> {
            if (NetChecker.isConnected(Submitter_Activity.this)) {
                if (!sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                    followLin.setClickable(false);
                    if (followLin.getTag().toString().equalsIgnoreCase("Follow")) {
                        followAPI("1");
                    } else {
                        unFollowopUp(usernameTxt.getText().toString(), proPicString);
                    }
                } else {
                    loginPopUp("Login to Follow");
                }
            } else {
                showtoast("No internet connection!");
            }
        });
        // Starting state is the featured tab. The liked and bookmarked tabs stay selectable, and
        // its underline and label are blue (#4A94C2) while the others are grey (#A4A4A4).
        likedFlag = bookmarksFlag = true;
        isFeaturedTab = true;
        bookmarkView.setVisibility(View.INVISIBLE);
        likedView.setVisibility(View.INVISIBLE);
        featuredView.setVisibility(View.VISIBLE);
        featuredNumTxt.setTextColor(Color.parseColor("#4A94C2"));
        featuredText.setTextColor(Color.parseColor("#4A94C2"));
        likedTxt.setTextColor(Color.parseColor("#A4A4A4"));
        bookmarksTxt.setTextColor(Color.parseColor("#A4A4A4"));
        userlikesNumTxt.setTextColor(Color.parseColor("#A4A4A4"));

        // Switching to featured clears the list, removes the grid adapter so old posts vanish at
        // once, shows the small loader and asks for page 1 with an empty last-fact id and
        // is_search "false". The two other tabs become selectable again.
        featuredLinear.setOnClickListener(v -> {
            if (featuredFlag && callAPIFlag) {
                factsList.clear();
                tabName = "featured";
                isFeaturedTab = true;
                isBookmarkedTab = isLikedTab = false;
                page_no = 1;
                featuredFlag = false;
                picloadingRel.setVisibility(View.VISIBLE);
                piccontentLoadingProgressBar.show();
                piccontentLoadingProgressBar.smoothToShow();
                likedFlag = true;
                bookmarksFlag =true;
                recyclerView.setAdapter(null);
                callProfileAPI(profileId, 1, "", "false");
                bookmarkView.setVisibility(View.INVISIBLE);
                likedView.setVisibility(View.INVISIBLE);
                featuredView.setVisibility(View.VISIBLE);
                featuredNumTxt.setTextColor(Color.parseColor("#4A94C2"));
                featuredText.setTextColor(Color.parseColor("#4A94C2"));
                likedTxt.setTextColor(Color.parseColor("#A4A4A4"));
                bookmarksTxt.setTextColor(Color.parseColor("#A4A4A4"));
                userlikesNumTxt.setTextColor(Color.parseColor("#A4A4A4"));
            }
        });
        // Same switch pattern as featured, but page 1 is loaded from the likes endpoint and the
        // liked tab is highlighted.
        likedLinear.setOnClickListener(v -> {
            if (likedFlag && callAPIFlag) {
                tabName = "liked";
                isFeaturedTab = false;
                isBookmarkedTab = false;
                isLikedTab = true;
                page_no = 1;
                bookmarksFlag = true;
                featuredFlag = true;
                likedFlag = false;
                factsList.clear();
                recyclerView.setAdapter(null);
                picloadingRel.setVisibility(View.VISIBLE);
                piccontentLoadingProgressBar.show();
                piccontentLoadingProgressBar.smoothToShow();
                calllikesAPI(apiRestService, 1);
                bookmarkView.setVisibility(View.INVISIBLE);
                likedView.setVisibility(View.VISIBLE);
                featuredView.setVisibility(View.INVISIBLE);
                featuredNumTxt.setTextColor(Color.parseColor("#A4A4A4"));
                featuredText.setTextColor(Color.parseColor("#A4A4A4"));
                likedTxt.setTextColor(Color.parseColor("#4A94C2"));
                userlikesNumTxt.setTextColor(Color.parseColor("#4A94C2"));
                bookmarksTxt.setTextColor(Color.parseColor("#A4A4A4"));
            }
        });
        // Same switch pattern for the bookmarks endpoint. The bookmarked tab's label turns blue,
        // and the liked count text goes grey.
        bookmarkLinear.setOnClickListener(v -> {
            if (bookmarksFlag && callAPIFlag) {
                factsList.clear();
                isFeaturedTab = false;
                isBookmarkedTab = true;
                isLikedTab = false;
                page_no = 1;
                tabName = "bookmarked";
                likedFlag = true;
                featuredFlag = true;
                bookmarksFlag = false;
                picloadingRel.setVisibility(View.VISIBLE);
                piccontentLoadingProgressBar.show();
                piccontentLoadingProgressBar.smoothToShow();
                recyclerView.setAdapter(null);
                callBookmarksApi(apiRestService, 1);
                bookmarkView.setVisibility(View.VISIBLE);
                likedView.setVisibility(View.INVISIBLE);
                featuredView.setVisibility(View.INVISIBLE);
                featuredNumTxt.setTextColor(Color.parseColor("#A4A4A4"));
                featuredText.setTextColor(Color.parseColor("#A4A4A4"));
                likedTxt.setTextColor(Color.parseColor("#A4A4A4"));
                userlikesNumTxt.setTextColor(Color.parseColor("#A4A4A4"));
                bookmarksTxt.setTextColor(Color.parseColor("#4A94C2"));
            }
        });

        verifiedImg.setOnClickListener(view -> {
            if (toastFlag) {
                showtoast(toastMessage);
            } else {
                VerifiedPopupHelper verifiedPopupHelper = new VerifiedPopupHelper();
                // The badge popup opens only when a badge image URL is known and is not the one
                // default verified-thumbnail URL compared here.
                if (!verifiedImgString.equalsIgnoreCase("")
                        && !verifiedImgString.equalsIgnoreCase("http://quizhub.example/adminPanel/img/user_badge/verified_thumb.png")) {
                    verifiedPopupHelper.VerifiedPopup(Submitter_Activity.this, verifiedImgString);
                }
            }
        });
        // Taken before any items are laid out. It starts the record of the last visible grid
        // position.
        myLastVisiblePos = recyclerLayoutmanager.findFirstVisibleItemPosition();
        // Scroll events on the grid go to SubmitterScrollListener, which is given this activity.
        recyclerView.addOnScrollListener(new SubmitterScrollListener(this));
        // The options bottom sheet needs a non-null, non-empty access token. Otherwise the login
        // popup asks the user to sign in.
        profile_OptionsLinear.setOnClickListener(view -> {
            if (sharedPreference.getAccessToken() != null && !sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                myBottomSheet = ProfileOptionsSheet.newInstance(Submitter_Activity.this, profileId);
                myBottomSheet.show(getSupportFragmentManager(), myBottomSheet.getTag());
            } else {
                loginPopUp("Please Login");
            }
        });

        // Opens a chat with the profile owner, passing the displayed name, the picture URL and
        // profileId as to_user_id. It needs a login, like the options sheet.
        chatLin.setOnClickListener(view -> {
            if (sharedPreference.getAccessToken() != null && !sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                Intent intent1 = new Intent(Submitter_Activity.this, ChatActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent1.putExtra("name", nameTxt.getText().toString());
                intent1.putExtra("pic", proPicString);
                intent1.putExtra("to_user_id", profileId);
                intent1.putExtra("admin", "no");
                startActivity(intent1);
            } else {
                loginPopUp("Please Login");
            }
        });

        // The followers and following screens share one activity. The "list" extra picks which
        // list it shows for this profileId.
        followersLin.setOnClickListener(view -> {
            Intent intent1 = new Intent(Submitter_Activity.this, FollowersActivity.class);
            intent1.putExtra("from", "submitter");
            intent1.putExtra("list", "followers");
            intent1.putExtra("profileId", profileId);
            startActivity(intent1);
        });
        followingLin.setOnClickListener(view -> {
            Intent intent1 = new Intent(Submitter_Activity.this, FollowersActivity.class);
            intent1.putExtra("from", "submitter");
            intent1.putExtra("list", "following");
            intent1.putExtra("profileId", profileId);
            startActivity(intent1);
        });
        // Shows the profile photo full screen in a focusable popup, only once a picture URL is
        // known. #84000000 is black with alpha 0x84, which dims the page behind.
        pro_pic.setOnClickListener(view -> {
            if (!proPicString.equalsIgnoreCase("")) {
                LayoutInflater inflater = (LayoutInflater) getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.photoview_popup, null);
                profilePicPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                profilePicPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                profilePicPopup.setOutsideTouchable(true);
                LinearLayout mainLin = popupView.findViewById(R.id.imagepopupMainLin);
                mainLin.setBackgroundColor(Color.parseColor("#84000000"));
                ImageView viewimg = popupView.findViewById(R.id.imageViewImg);
                LinearLayout cancelLin = popupView.findViewById(R.id.closeImgLin);
                RequestCreator creator = Picasso.get().load(proPicString);
                creator.placeholder(R.drawable.galimgnew);
                creator.into(viewimg);
                // Hides the close button and clears the dim background before dismissing.
                cancelLin.setOnClickListener(view1 -> {
                    cancelLin.setVisibility(View.GONE);
                    mainLin.setBackgroundColor(0);
                    profilePicPopup.dismiss();
                });
            }
        });

    }

    /**
     * Looks up every view used by the activity and assigns the static viewpager.
     */
    private void initViews() {
        nameTxt = findViewById(R.id.byprofilenameTxt);
        usernameTxt = findViewById(R.id.submitterusernameTxt);
        pro_pic = findViewById(R.id.byprofile_pic);
        chatLin = findViewById(R.id.chatLin);
        featuredNumTxt = findViewById(R.id.featuredNumTxt);
        userlikesNumTxt = findViewById(R.id.likesNumTxt);
        featuredText = findViewById(R.id.featuredText);
        likedTxt = findViewById(R.id.likedTxt);
        bookmarksTxt = findViewById(R.id.bookmarksTxt);
        followersNumTxt = findViewById(R.id.followersNumTxt);
        followingNumTxt = findViewById(R.id.followingNumTxt);
        followersText = findViewById(R.id.followersText);
        followingText = findViewById(R.id.followingText);
        followLin = findViewById(R.id.followLin);
        followTxt = findViewById(R.id.followTxt);
        eyeImg = findViewById(R.id.eyeImg);
        user_followImg = findViewById(R.id.user_followImg);
        verifiedImg = findViewById(R.id.verifiedImg);
        viewsTxt = findViewById(R.id.viewsTxt);
        textSubmitterStatus = findViewById(R.id.txt_submitter_status);
        recyclerView = findViewById(R.id.recyclerView);
        contentLoadingProgressBar = findViewById(R.id.loadingsub);
        piccontentLoadingProgressBar = findViewById(R.id.loadingpic);
        loadingRel = findViewById(R.id.loadingRelsub);
        picloadingRel = findViewById(R.id.picloading_loaderlayout);
        v1 = findViewById(R.id.v1);
        featuredLinear = findViewById(R.id.addfactsLinear);
        likedLinear = findViewById(R.id.likedLinear);
        bookmarkLinear = findViewById(R.id.bookmarkLinear);
        backLinear = findViewById(R.id.backLinear);
        followersLin = findViewById(R.id.followersLin);
        followingLin = findViewById(R.id.followingLin);
        profile_OptionsLinear = findViewById(R.id.profile_OptionsLinear);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        app_bar_layout = findViewById(R.id.app_bar_layout);
        featuredView = findViewById(R.id.featuredView);
        likedView = findViewById(R.id.likedView);
        bookmarkView = findViewById(R.id.bookmarkView);
        viewpager = findViewById(R.id.viewpager);
        badgesRecycler = findViewById(R.id.badgesRecycler);
        badgesRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Called from onCreate and again from onResume. The typefaces are loaded from assets on each
     * call, and FontUtils.setDefaultFont is applied to the four default family names.
     */
    private void setFonts() {
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "OpenSans-Bold.ttf");
        nameTxt.setTypeface(typeface);
        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(),
                "OpenSans-Regular.ttf");
        textSubmitterStatus.setTypeface(myTypeface1);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(),
                "OpenSans-Regular.ttf");
        featuredNumTxt.setTypeface(typeface1);
        viewsTxt.setTypeface(typeface1);
        userlikesNumTxt.setTypeface(typeface1);
        usernameTxt.setTypeface(typeface);

        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
    }


    /**
     * Static entry point that opens the detail pager over the grid. It stores the list, position,
     * profile id and tab name in the statics read by MainPagerAdapter.getItem, installs a new
     * two-page adapter on page 0, and tags the pager "visible" for onBackPressed. It needs
     * viewpager and fragmentManager to be non-null, which holds only while an instance of this
     * activity exists.
     */
    public static void setGrid(List<FeedItem> feedsList_, int clickedPosition_,String profileID_,String tabName) {
        Log.e("Click","from setGrid");
        feedsList = feedsList_;
        profileID = profileID_;
        clickedPosition = clickedPosition_;
        tabname = tabName;
        viewpager.setVisibility(View.VISIBLE);
        mainPagerAdapter = new MainPagerAdapter(fragmentManager, 2);
        viewpager.setAdapter(mainPagerAdapter);
        viewpager.setCurrentItem(0);
        viewpager.setTag("visible");
    }


    /**
     * Asks for confirmation before unfollowing. The window that is shown is the second
     * PopupWindow, built full screen and focusable with a transparent background. Cancel only
     * dismisses it. Unfollow sends action "0" through followAPI.
     */
    private void unFollowopUp(String name, String pic) {
        LayoutInflater layoutInflater
                = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_unfollow, null);
        unfollowPopup = new PopupWindow(this);
        unfollowPopup.setContentView(popupView);
        unfollowPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        unfollowPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        unfollowPopup.setFocusable(true);
        unfollowPopup.setOutsideTouchable(true);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        boolean focusable = true;
        unfollowPopup = new PopupWindow(popupView, width, height, focusable);
        unfollowPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        unfollowPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout unfollowLin = popupView.findViewById(R.id.unfollowLinear);
        LinearLayout cancelLin = popupView.findViewById(R.id.cancelLinear);
        CircleImageView picImg = popupView.findViewById(R.id.picImg);
        TextView unfollowTxt = popupView.findViewById(R.id.unfollowTxt);
        unfollowTxt.setText("Unfollow " + name);
        // The owner's picture loads only when a non-empty URL is given. Otherwise the layout's own
        // image stays.
        if (pic != null && !pic.equalsIgnoreCase("")) {
            RequestCreator creator = Picasso.get().load(pic);
            creator.placeholder(R.drawable.fb_face);
            creator.into(picImg);
        }
        cancelLin.setOnClickListener(v -> unfollowPopup.dismiss());
        unfollowLin.setOnClickListener(v -> followAPI("0"));

    }

    /**
     * Sends a follow ("1") or unfollow ("0") for profileId. The signature text is each field name
     * followed by its value, in the order phone_id, email, following_id, action, user_id,
     * access_token, timestamp. The timestamp is read once, so the signed value and the sent value
     * match. For example, action "1" puts "action1" into the signed string.
     */
    private void followAPI(String action) {
        String currentDateandTime = AppUtils.getUtcTime();
        String secure_userId = sharedPreference.get_SecureUserId();
        String sign = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "following_id" + profileId +
                "action" + action + "user_id" + secure_userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + currentDateandTime;
        String signature = AppUtils.generateSign(sign);
        ApiServices.getApiService().FollowUser(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                profileId, action,
                sharedPreference.get_SecureUserId(),
                sharedPreference.getAccessToken(),
                currentDateandTime, signature)
                .enqueue(new FollowCallback(this, action));

    }


    /**
     * Builds the Graph picture URL for a Facebook user id, asking for the large size. If URL
     * construction throws, imageURL stays null and String.valueOf returns the text "null".
     */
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
     * Starts Facebook login by clicking the hidden LoginButton. Its result returns through
     * onActivityResult to callbackManager.
     */
    public void fbSignIn() {
        loginButton.callOnClick();
    }

    /**
     * After a Facebook login, fetches the current user's id, email and name. It saves them with
     * the login type "fb" and signs in to the backend. If the response lacks any of those keys,
     * JSONException is caught and printed, and sign-in is not attempted.
     */
    final void graphapi() {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (object, response) -> {
                    try {
                        profile_pic = getFacebookProfilePicture(response.getJSONObject().getString("id"));
                        loginButton.setVisibility(View.GONE);
                        vpersonemail = response.getJSONObject().getString("email");
                        vpersonName = response.getJSONObject().getString("name");
                        sharedPreference.save_profilepic(profile_pic);
                        sharedPreference.save_name(vpersonName);
                        sharedPreference.saveEmailId(vpersonemail);
                        sharedPreference.logined_using("fb");
                        callRegisterAPI_fb(sharedPreference.get_phoneID(), vpersonemail, profile_pic, vpersonName);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,age_range,cover,link,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }


    /**
     * Forwards to signinUser with the phone id stored in preferences, not the phoneID argument,
     * and with sign-in type "fb".
     */
    private void callRegisterAPI_fb(String phoneID,
                                    String email,
                                    String profile_pic,
                                    String name) {
        signinUser(sharedPreference.get_phoneID(), email, profile_pic, name, "fb");
    }


    /**
     * Shows the sign-in choice with the given heading. The Google and Facebook buttons each start
     * their flow and then dismiss the popup, and a tap on the background also dismisses it.
     */
    public void loginPopUp(String text){
        LayoutInflater layoutInflater
                = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.login_popup, null);
        loginpopup = new PopupWindow(this);
        loginpopup.setContentView(popupView);
        loginpopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        loginpopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        loginpopup.setFocusable(true);
        loginpopup.setOutsideTouchable(true);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        boolean focusable = true;
        loginpopup = new PopupWindow(popupView, width, height, focusable);
        loginpopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        loginpopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView loginHeadingTxt = popupView.findViewById(R.id.loginHeadingTxt);
        loginHeadingTxt.setText(text);
        loginpopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        LinearLayout googleloginBtn = popupView.findViewById(R.id.googleLoginBtnLinear);
        LinearLayout fbloginBtn = popupView.findViewById(R.id.fbLoginBtnLinear);
        LinearLayout main_linear = popupView.findViewById(R.id.login_mainLinear);
        googleloginBtn.setOnClickListener(view -> {
            signIn();
            loginpopup.dismiss();
        });
        fbloginBtn.setOnClickListener(view -> {
            fbSignIn();
            loginpopup.dismiss();
        });
        main_linear.setOnClickListener(view -> loginpopup.dismiss());
    }

    /**
     * Launches the Google account picker. The result arrives in onActivityResult under RC_SIGN_IN.
     */
    public void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Facebook request codes are checked first and go to callbackManager. Only then is RC_SIGN_IN
     * handled as a Google result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * A failed Google result is ignored. On success, the name, email, photo URL and login type
     * "google" are saved before the backend sign-in starts. An account without a photo yields the
     * string "null" through String.valueOf.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String personName = acct.getDisplayName();
            String personEmail = acct.getEmail();
            profile_pic = String.valueOf(acct.getPhotoUrl());
            sharedPreference.save_profilepic(profile_pic);
            sharedPreference.save_name(personName);
            sharedPreference.saveEmailId(personEmail);
            sharedPreference.logined_using("google");
            callRegisterAPI_google(sharedPreference.get_phoneID(), personEmail, profile_pic, personName);
        }
    }

    /**
     * Forwards to signinUser with the stored phone id and sign-in type "google".
     */
    private void callRegisterAPI_google(String phoneID,
                                        String email,
                                        String profile_pic,
                                        String name) {
        signinUser(sharedPreference.get_phoneID(), email, profile_pic, name, "google");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only clears mIsResolving. The failure is not otherwise handled.
        boolean mIsInResolution = mIsResolving;
        mIsResolving = false;

    }

    /**
     * Back first unwinds the detail pager. On page 1 it returns to page 0. On page 0 with the tag
     * "visible", it removes the adapter and sets the tag "hide". In every other case the activity
     * closes normally. Example: setGrid runs, and the first back hides the pager; the second back
     * sees "hide" and finishes.
     */
    @Override
    public void onBackPressed() {
        if (viewpager != null) {
            if (mainPagerAdapter != null) {
                if (viewpager.getCurrentItem() == 0) {
                    if (viewpager.getTag() != null) {
                        if (viewpager.getTag().toString().equalsIgnoreCase("visible")) {
                            viewpager.setAdapter(null);
                            viewpager.setTag("hide");
                        } else {
                            super.onBackPressed();
                        }
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    viewpager.setCurrentItem(0);
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setFonts();
        // The statics are shared by every instance of this activity, so they are pointed back at
        // this instance's pager and fragment manager whenever it resumes.
        viewpager = findViewById(R.id.viewpager);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        // Clears the statics only if they still refer to this instance's pager, so destroying an
        // older instance does not wipe references a newer instance is using.
        if (viewpager == findViewById(R.id.viewpager)) {
            viewpager = null;
            fragmentManager = null;
            mainPagerAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Cancels any earlier toast so that quick messages replace each other instead of queuing. The
     * custom layout shows 250 px above the bottom edge.
     */
    public void showtoast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null);
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(this);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Asks the user to pick a username, prefilled with the given name with all whitespace removed
     * ("Jane Doe" becomes "JaneDoe") and limited to 13 characters on input. Dismissing the popup
     * by any route calls HomeFragment.YouPage("").
     */
    public void enterUserNamePopup(String username,String picUrl) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.enter_username_popup, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 20);
        popupWindow.setOutsideTouchable(false);
        LinearLayout okLinear = popupView.findViewById(R.id.linearOK);
        LinearLayout cancelLinear = popupView.findViewById(R.id.linearCancel);
        EditText editText = popupView.findViewById(R.id.usernameEdtTxt);
        String str= username;
        str = str.replaceAll("\\s+", "");
        editText.setText(str.replaceAll("\\s+","") );
        editText.setSelection(editText.getText().length());
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
        okLinear.setOnClickListener(view -> {
            // \w* accepts only letters, digits and underscores. It also matches an empty field, so
            // "a_b1" and "" are sent, while "a.b" gets the warning toast.
            if (editText.getText().toString().matches("\\w*")) {
                String currentDateandTime = AppUtils.getUtcTime();
                String secure_userId = sharedPreference.get_SecureUserId();
                // Signed in the order phone_id (ANDROID_ID), username, user_id, timestamp, and
                // sent with the same values.
                String sign = "phone_id" + ANDROID_ID + "username" + editText.getText().toString() +
                        "user_id" + secure_userId + "timestamp" + currentDateandTime;
                String signature = AppUtils.generateSign(sign);
                ApiServices.getApiService().register_User(ANDROID_ID,
                        editText.getText().toString(), secure_userId,
                        currentDateandTime, signature)
                        .enqueue(new UsernameCallback(this,editText,username,picUrl));
            } else {
                ToastHelper toastHelper = new ToastHelper();
                toastHelper.showtoast(this, "White space not allowed !");
            }
        });
        cancelLinear.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.setOnDismissListener(() -> {
            HomeFragment.YouPage("");
        });
    }


    /**
     * Registers the signed-in account with the backend. The signature embeds ANDROID_ID as
     * phone_id, followed by name, email, pro_pic, sign_in_type, user_id and timestamp. A new
     * FeedDatabase, the sign-in type, the name and the email are handed to SignInCallback.
     */
    public void signinUser(String phoneID,
                           String email,
                           String profile_pic,
                           String name,
                           String sign_in_type) {
        FeedDatabase database = new FeedDatabase(this);
        String currentDateandTime = AppUtils.getUtcTime();
        Log.e("SecureUserId", "SecureUserId" + sharedPreference.get_SecureUserId());
        String secure_userId = sharedPreference.get_SecureUserId();
        String sign = "phone_id" + ANDROID_ID + "name" + name +
                "email" + email + "pro_pic" + profile_pic
                + "sign_in_type" + sign_in_type + "user_id" + secure_userId + "timestamp" + currentDateandTime;
        String signature = AppUtils.generateSign(sign);
        ApiServices.getApiService().signin_User(phoneID,
                name, email, profile_pic, sign_in_type, secure_userId,
                currentDateandTime, signature)
                .enqueue(new SignInCallback(this,database,sign_in_type,name,email));
    }

    /**
     * Loads one page of the profile owner's bookmarks. The page_no parameter hides the field of
     * the same name, so the field is not changed here. Nothing is sent while callAPIFlag is false.
     */
    final void callBookmarksApi(InfactApiService apiRestService, int page_no) {
        if (callAPIFlag) {
            callAPIFlag = false;
            String currentDateandTime = AppUtils.getUtcTime();
            String secure_userId = sharedPreference.get_SecureUserId();
            String sign = "submitter_id" + profileId + "phone_id" + sharedPreference.get_phoneID() +
                    "email" + sharedPreference.getEmailId() +
                    "kid_friendly" + sharedPreference.ischildFrendly() +
                    "page" + page_no + "user_id" + secure_userId +
                    "access_token" + sharedPreference.getAccessToken() + "timestamp" + currentDateandTime;
            String signature = AppUtils.generateSign(sign);
            apiRestService.getBookmarks(profileId,
                    sharedPreference.get_phoneID(),
                    sharedPreference.getEmailId(),
                    sharedPreference.ischildFrendly(),
                    page_no, secure_userId, sharedPreference.getAccessToken(), currentDateandTime, signature)
                    .enqueue(new ProfileFactsCallback(this));
        }
    }

    /**
     * Loads one page of the owner's posts. Pages above 1 show the small loader here, while page 1
     * relies on the loader shown by onCreate or the tab click. Example: page 2 with last id "x"
     * signs "page2last_fact_idx" in the middle of the signed string.
     */
    final void callProfileAPI(String user_id, int page_no, String last_fact_id, String is_search) {
        if (callAPIFlag) {
            if (page_no > 1) {
                picloadingRel.setVisibility(View.VISIBLE);
                piccontentLoadingProgressBar.show();
                piccontentLoadingProgressBar.smoothToShow();
            }
            callAPIFlag = false;
            String currentDateandTime = AppUtils.getUtcTime();
            String secure_userId = sharedPreference.get_SecureUserId();
            String sign = "submitter_id" + user_id + "phone_id" + sharedPreference.get_phoneID() +
                    "email" + sharedPreference.getEmailId() +
                    "kid_friendly" + sharedPreference.ischildFrendly() +
                    "page" + page_no + "last_fact_id" + last_fact_id
                    + "is_search" + is_search + "user_id" + secure_userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + currentDateandTime;
            String signature = AppUtils.generateSign(sign);
            ApiServices.getApiService().getProfileBy(user_id,
                    sharedPreference.get_phoneID(),
                    sharedPreference.getEmailId(),
                    sharedPreference.ischildFrendly(),
                    page_no, last_fact_id, is_search, secure_userId, sharedPreference.getAccessToken(), currentDateandTime, signature)
                    .enqueue(new ProfileLoadCallback(this,page_no,user_id));
        }
    }

    /**
     * Position record, first taken in onCreate before any items exist.
     */
    int myLastVisiblePos;
    /**
     * isFeaturedTab starts true in onCreate. Each tab click sets the flag for its own tab and
     * clears the others.
     */
    boolean isFeaturedTab, isLikedTab;

    /**
     * Loads one page of the posts the owner liked. It uses the same signature order as
     * callBookmarksApi, but its response goes to ProfileFactsRefreshCallback.
     */
    final void calllikesAPI(InfactApiService apiRestService, int pageNo) {
        if (callAPIFlag) {
            callAPIFlag = false;
            String currentDateandTime = AppUtils.getUtcTime();
            String secure_userId = sharedPreference.get_SecureUserId();
            String sign = "submitter_id" + profileId + "phone_id" + sharedPreference.get_phoneID() +
                    "email" + sharedPreference.getEmailId() +
                    "kid_friendly" + sharedPreference.ischildFrendly() +
                    "page" + pageNo + "user_id" + secure_userId +
                    "access_token" + sharedPreference.getAccessToken() + "timestamp" + currentDateandTime;
            String signature = AppUtils.generateSign(sign);
            apiRestService.getuserLikes(profileId, sharedPreference.get_phoneID(), sharedPreference.getEmailId(),
                    sharedPreference.ischildFrendly(), pageNo, secure_userId, sharedPreference.getAccessToken(), currentDateandTime, signature)
                    .enqueue(new ProfileFactsRefreshCallback(this));
        }
    }

}
