/*
 * Runs the signed-in user's profile screen: a header with name, status, picture and follower
 * counts, a tab strip for bookmarks, likes, featured and pending facts, and sign-in buttons when
 * there is no session. onCreateView inflates the layout, looks up the views with initViews and
 * wires every click handler. onResume runs initViews again and reloads whichever tab the four
 * is*Flag fields mark as active. Each call*API method sets those flags, shows a loader that
 * depends on the page number, builds a signed request and hands the response to a callback object
 * that holds this fragment. Views, lists and the host activity sit in static fields, so the static
 * helpers and any other instance share the state left by the last onCreateView.
 */
package com.zentator.qz.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zentator.qz.Activity.AddinFactActivity;
import com.zentator.qz.Activity.EditProfileActivity;
import com.zentator.qz.Activity.FollowersActivity;
import com.zentator.qz.Activity.NewMessagesActivity;
import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.CustomClasses.GoogleAnalytics.AnalyticsApplication;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.Holder.FactDetails;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.Holder.InfactStatusResponse;
import com.zentator.main.Holder.ProfileResponse;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.adapter.BadgesAdapter;
import com.zentator.qz.adapter.ImageGridAdapter;
import com.zentator.qz.adapter.PendingFactAdapter;
import com.zentator.qz.comments.BottomDialogFragment;
import com.zentator.qz.comments.ProfileOptionsSheet;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.dialog.VerifiedPopupHelper;
import com.zentator.qz.network.ApiServices;
import com.zentator.qz.network.InfactApiService;
import com.zentator.qz.notifiers.ClickNotifier;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.wang.avi.AVLoadingIndicatorView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProfileFragment extends Fragment {
    /**
     * Root of the most recently inflated layout. initViews resolves every view through it, so it
     * has to be assigned before initViews runs, and being static it is shared by all instances.
     */
    private static View content;
    static FragmentManager manager;
    static FragmentManager fragmentManager;
    /**
     * Options sheet opened from settingsLinear2. It is static so that closeOptionsSheet can
     * dismiss it without an instance, and it stays null until the first tap.
     */
    public static BottomDialogFragment myBottomSheet = null;
    /**
     * Small loader for later pages. It is static so that closeLoading can hide it from outside,
     * which means onCreateView must already have assigned it.
     */
    static AVLoadingIndicatorView loading_more_pic;
    static ImageGridAdapter recyclerviewAdapter;
    static LoginButton loginButton;

    /**
     * Host activity captured in onCreateView. openAddIcons, drawText and the toasts read it, so
     * they depend on onCreateView having run at least once.
     */
    static Activity activity;
    /**
     * Rows for the pending tab. The list is static, and the stories tab handler and onResume clear
     * it before they reload page 1.
     */
    static List<FactDetails> facts_status_list = new ArrayList<>();
    /**
     * Profile text handed unchanged to EditProfileActivity and ProfileOptionsSheet. All four
     * strings start empty, and none of the code here assigns them.
     */
    static String nameString = "";
    static String statusString = "";
    static String profilepicString = "";
    static String usernameString = "";
    static AppPreferences sharedPreference;
    /**
     * True while the status field is read-only, so the next tap on editImg enables editing. False
     * while editing, so the next tap saves.
     */
    private boolean editClicked;
    private ImageView bookmarkedIcon, likedIcon, featuredIcon, storiesIcon, editImg;
    ImageView verifiedImg;

    private RelativeLayout addinFactBtnImg;

    private TextView bookmarksTxt, likedTxt, storyTxt, featuredText;
    TextView viewsTxt, inFactViewsTxt, statusTxtView;

    private View bookmarkView, likedView, storyView, featuredView;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout app_bar_layout;
    private HorizontalScrollView horizontalScrollView;

    FeedResponse newsFeedMainHolder;
    RelativeLayout picloading_more_Rel, loading_Main_Rel;
    GridLayoutManager recyclerLayoutmanager;
    InfactApiService apiRestService;
    private CallbackManager callbackManager;
    private LinearLayout fbLoginBtnLinear, editProfileLin, googleLoginBtnLinear, settingsLinear2;
    private TextView quicksigninTxt;
    TextView followersText;
    static RecyclerView recyclerView;
    RecyclerView badgesRecycler;
    private static LinearLayout profiledetailsLinear, loginLinear;
    private LinearLayout chatLin, followersLin, followingLin, bookmarksLinear, likesLinear, featuredfactsLinear,
            storiesLinear, editLinear;
    CircleImageView profile_pic_new;
    /**
     * Shared grid data for the likes, featured and profile loads. Each tab switch and onResume
     * clears it before it requests page 1.
     */
    static List<FeedItem> feedsList = new ArrayList<>();
    /**
     * Bookmarks gathered for the grid. callBookMarksAPI clears it on page 1, and refreshLogout
     * selects the bookmarks tab when it is empty.
     */
    static List<FeedItem> f_bookmarks = new ArrayList<>();

    TextView nameTxt, followersNumTxt, followingNumTxt, usernameTxt, featuredNumberTxt, userlikesTxt,
            followingText;
    int myLastVisiblePos;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    boolean read = false;
    AVLoadingIndicatorView avLoadingIndicatorView_Main;
    PendingFactAdapter pendingFactsAdapter;
    InfactStatusResponse pendingFactsMain;
    BadgesAdapter badgesAdapter;


    /**
     * Page to request next. Tab switches and onResume reset it to 1, and page 1 uses the
     * full-screen loader while later pages use the small bottom loader.
     */
    int page_no = 1;
    /**
     * Device id that goes into the signature strings. onCreateView first reads it from preferences
     * and then replaces it with Settings.Secure.ANDROID_ID.
     */
    private String phoneID;
    String lastfact_id = "";
    /**
     * Badge image address for the verified icon. While it is empty, or equal to one fixed
     * thumbnail address, a tap on the icon does nothing.
     */
    String verifiedImgString = "";


    /**
     * Static, set true in onAttach and onCreateView and false in onDestroy. onResume reloads the
     * tab only while it is true.
     */
    private static boolean youpagesetFlag;

    /**
     * Marks the active tab. Every tab handler and every call*API method sets one of these four and
     * clears the other three, and onResume uses them to pick which request to repeat.
     */
    boolean isFeaturedFlag = false;
    boolean isLikedFlag = false;
    boolean isBookmarkedFlag = false;
    boolean isPendingFlag = false;
    /**
     * Reset to false in each onCreateView. editLinear opens the settings page only once this flag
     * is true.
     */
    boolean apiCompletedflag = false;
    /**
     * Starts true. The likes, pending, featured and bookmarks requests set it false, and all four
     * tab handlers ignore taps while it is false, so a second switch waits until it becomes true
     * again.
     */
    boolean apicallSuccessFlag = true;
    ProfileResponse youMainHolder;
    /**
     * Launch source stored by newInstance. Because it is static, the latest newInstance call
     * decides it for whichever instance runs onCreateView next.
     */
    private static String from;
    private boolean addNewsButtonAdded = false;
    private PopupWindow popupWindow;
    public BottomDialogFragment privacyPolicySheet = null;

    boolean loading = true;


    /**
     * Stores the launch source in the static from field instead of fragment arguments. Passing
     * "notification" in any letter case makes onCreateView show the host's sort tutorial.
     */
    public static ProfileFragment newInstance(String notification) {
        ProfileFragment fragment = new ProfileFragment();
        from = notification;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated into the static content field first, because initViews and every view lookup
        // below read from it.
        content = inflater.inflate(R.layout.you_page_layout, container, false);
        // Created before registerCallback further down. onActivityResult forwards Facebook results
        // to the same manager, so both must see this instance.
        callbackManager = CallbackManager.Factory.create();
        youpagesetFlag = true;
        apiCompletedflag = false;
        activity = getActivity();
        initViews();

        // Badges are laid out three per row.
        badgesRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ClickNotifier.getInstance().clickItem("you");
        // Casts the host to MainActivity, so this path only works when MainActivity hosts the
        // fragment.
        if (from != null && from.equalsIgnoreCase("notification")) {
            ((MainActivity) getActivity()).show_Tap_Sort_Tutorial();
        }

        // The preferences object is static and every handler below reads it, so it must exist
        // before any of them can fire.
        sharedPreference = new AppPreferences(getActivity());
        fragmentManager = getFragmentManager();


        // One-time hint: the flag flips to "true" straight away, then the tab strip scrolls 250 px
        // right after 1 s and back to 0 at 1.8 s to show that it scrolls.
        if (sharedPreference.getTabTut().equalsIgnoreCase("false")) {
            sharedPreference.settabTut("true");
            Handler handler = new Handler();
            handler.postDelayed(() -> horizontalScrollView.smoothScrollTo(250, 0), 1000);
            Handler handler2 = new Handler();
            handler2.postDelayed(() -> horizontalScrollView.smoothScrollTo(0, 0), 1800);
        }

        // Disables the bookmarks, likes and featured rows; the stories row is not part of
        // setenabled. They stay disabled until setenabled(true) is called.
        setenabled(false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // With the collapsing title disabled, the "inFact" title set next is not drawn by the
        // collapsing layout.
        collapsingToolbarLayout.setTitleEnabled(false);
        collapsingToolbarLayout.setTitle("inFact");
        // Main grid of three columns scrolling vertically. Every tab switch and onResume installs
        // a fresh manager like this one.
        recyclerLayoutmanager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerLayoutmanager);
        apiRestService = ApiServices.getApiService();

        followersText.setText("");
        followingText.setText("");


        phoneID = sharedPreference.get_phoneID();
        // requireNonNull throws if the fragment is already detached. The tracker is tagged with
        // this screen name.
        AnalyticsApplication application = (AnalyticsApplication) Objects.requireNonNull(getActivity()).getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("YouPage");

        manager = getFragmentManager();

        // Header text comes from stored preferences, so it shows before any network response
        // arrives.
        nameTxt.setText(sharedPreference.get_name());
        statusTxtView.setText(sharedPreference.get_status());
        usernameTxt.setText("@" + sharedPreference.getUsername());


        // Editor actions on the status field are handled by SearchEditorActionListener.
        statusTxtView.setOnEditorActionListener(new SearchEditorActionListener(this));


        // The loading overlay consumes every touch, which keeps the grid underneath from reacting
        // while a page-1 load is showing.
        loading_Main_Rel.setOnTouchListener((v, event) -> true);

        // Opens AddinFactActivity, flagged "fromyou", only when the stored access token is
        // non-null and non-empty. A null or empty token gets a sign-in toast instead.
        addinFactBtnImg.setOnClickListener(v -> {
            if (sharedPreference.getAccessToken() != null) {
                if (!sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                    Intent newNewsIntent = new Intent(activity, AddinFactActivity.class);
                    newNewsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    newNewsIntent.putExtra("fromyou", "fromyou");
                    getActivity().startActivity(newNewsIntent);
                } else {
                    new ToastHelper().showtoast(activity, "Sign in to add inFact");
                }
            } else {
                new ToastHelper().showtoast(activity, "Sign in to add inFact");
            }
        });


        // Must run after initViews, because it sets fonts on the views found there.
        setFots();


        // Records the storage permission as the string "1" when granted and "0" otherwise.
        if (checkWriteExternalPermission()) {
            sharedPreference.setStoragePermission("1");
        } else {
            sharedPreference.setStoragePermission("0");
        }


        // Whatever the "null" comparison yields, a non-empty stored value is loaded as an image
        // address, and an empty or null value falls back to the fb_face drawable.
        if (getActivity() != null) {
            if (sharedPreference.get_profilepic() != null) {
                if (sharedPreference.get_profilepic().equalsIgnoreCase("null")) {
                    if (!sharedPreference.get_profilepic().equalsIgnoreCase("")) {
                        Picasso.get().load(sharedPreference.get_profilepic()).into(profile_pic_new);
                    } else {
                        Picasso.get().load(R.drawable.fb_face).into(profile_pic_new);
                    }
                } else {
                    if (!sharedPreference.get_profilepic().equalsIgnoreCase("")) {
                        Picasso.get().load(sharedPreference.get_profilepic()).into(profile_pic_new);
                    } else {
                        Picasso.get().load(R.drawable.fb_face).into(profile_pic_new);
                    }
                }
            } else {
                Picasso.get().load(R.drawable.fb_face).into(profile_pic_new);

            }
        }


        // A non-empty token shows the profile details and hides the login panel; a null or empty
        // token does the reverse. onResume repeats this check.
        if (sharedPreference.getAccessToken() != null) {
            if (!sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                profiledetailsLinear.setVisibility(View.VISIBLE);
                loginLinear.setVisibility(View.GONE);
            } else {
                profiledetailsLinear.setVisibility(View.GONE);
                loginLinear.setVisibility(View.VISIBLE);
            }
        } else {
            profiledetailsLinear.setVisibility(View.GONE);
            loginLinear.setVisibility(View.VISIBLE);
        }


        // Bookmarks is the default tab on each fresh view, and the static lists are emptied so
        // data from an earlier instance does not show.
        isBookmarkedFlag = true;
        isFeaturedFlag = false;
        isPendingFlag = false;
        isLikedFlag = false;

        feedsList.clear();
        f_bookmarks.clear();


        // Acts only when online, not already on bookmarks and apicallSuccessFlag is true. Example:
        // tapping Bookmarks while Likes is active passes the checks, while a second tap finds
        // isBookmarkedFlag true and is ignored.
        bookmarksLinear.setOnClickListener(v -> {

            if (NetChecker.isConnected(ProfileFragment.activity)) {
                if (!isBookmarkedFlag && apicallSuccessFlag) {
                    isFeaturedFlag = false;
                    isLikedFlag = false;
                    isPendingFlag = false;
                    isBookmarkedFlag = true;
                    bookmarkedIcon.setImageResource(R.drawable.bookmark_ic_black);
                    likedIcon.setImageResource(R.drawable.like_ic_grey);
                    featuredIcon.setImageResource(R.drawable.star_ic_grey);
                    storiesIcon.setImageResource(R.drawable.storiess_ic_grey);

                    recyclerView.setVisibility(View.VISIBLE);
                    loading_Main_Rel.setVisibility(View.VISIBLE);
                    // Clears both lists and detaches the adapter before requesting page 1, so old
                    // rows disappear while the new page loads.
                    feedsList.clear();
                    f_bookmarks.clear();
                    recyclerView.setAdapter(null);
                    page_no = 1;
                    callBookMarksAPI(apiRestService, page_no);

                    // Installs a new three-column manager after the request has been queued. This
                    // is safe because the response arrives later through the callback.
                    recyclerLayoutmanager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(recyclerLayoutmanager);
                    bookmarkView.setVisibility(View.VISIBLE);
                    likedView.setVisibility(View.INVISIBLE);
                    featuredView.setVisibility(View.INVISIBLE);
                    storyView.setVisibility(View.INVISIBLE);

                    // The active tab's label gets one colour and every other label gets the grey.
                    bookmarksTxt.setTextColor(Color.parseColor("#4A94C2"));
                    likedTxt.setTextColor(Color.parseColor("#A4A4A4"));
                    userlikesTxt.setTextColor(Color.parseColor("#A4A4A4"));
                    featuredNumberTxt.setTextColor(Color.parseColor("#A4A4A4"));
                    featuredText.setTextColor(Color.parseColor("#A4A4A4"));
                    storyTxt.setTextColor(Color.parseColor("#A4A4A4"));

                }
            } else {
                new ToastHelper().showtoast(activity, "No internet connection!");
            }
        });


        // Same guards as the bookmarks tab. It clears only feedsList and always asks for page 1.
        likesLinear.setOnClickListener(v -> {
            if (NetChecker.isConnected(getActivity())) {
                if (!isLikedFlag && apicallSuccessFlag) {
                    isFeaturedFlag = false;
                    isBookmarkedFlag = false;
                    isPendingFlag = false;
                    isLikedFlag = true;
                    bookmarkedIcon.setImageResource(R.drawable.bookmark_ic_grey);
                    likedIcon.setImageResource(R.drawable.like_ic_black);
                    featuredIcon.setImageResource(R.drawable.star_ic_grey);
                    storiesIcon.setImageResource(R.drawable.storiess_ic_grey);

                    recyclerView.setVisibility(View.VISIBLE);
                    loading_Main_Rel.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(null);
                    feedsList.clear();
                    page_no = 1;
                    calllikesAPI(apiRestService, 1);

                    bookmarkView.setVisibility(View.INVISIBLE);
                    likedView.setVisibility(View.VISIBLE);
                    featuredView.setVisibility(View.INVISIBLE);
                    storyView.setVisibility(View.INVISIBLE);


                    bookmarksTxt.setTextColor(Color.parseColor("#A4A4A4"));
                    likedTxt.setTextColor(Color.parseColor("#4A94C2"));
                    userlikesTxt.setTextColor(Color.parseColor("#4A94C2"));
                    featuredNumberTxt.setTextColor(Color.parseColor("#A4A4A4"));
                    featuredText.setTextColor(Color.parseColor("#A4A4A4"));
                    storyTxt.setTextColor(Color.parseColor("#A4A4A4"));

                }
            } else {
                new ToastHelper().showtoast(activity, "No internet connection!");

            }
        });


        // Flags, icons, scroll position and loader change before the token check. Without a
        // non-empty token only the sign-in toast follows, and the request, list reset and tab
        // colours stay inside the token branch.
        featuredfactsLinear.setOnClickListener(v -> {
            if (NetChecker.isConnected(getActivity())) {
                if (!isFeaturedFlag && apicallSuccessFlag) {
                    isBookmarkedFlag = false;
                    isLikedFlag = false;
                    isFeaturedFlag = true;
                    isPendingFlag = false;
                    bookmarkedIcon.setImageResource(R.drawable.bookmark_ic_grey);
                    likedIcon.setImageResource(R.drawable.like_ic_grey);
                    featuredIcon.setImageResource(R.drawable.star_ic_black);
                    storiesIcon.setImageResource(R.drawable.storiess_ic_grey);
                    // Scrolls the tab strip back to its start so the featured tab is in view.
                    horizontalScrollView.smoothScrollTo(0, 0);
                    page_no = 1;
                    recyclerView.setVisibility(View.VISIBLE);
                    loading_Main_Rel.setVisibility(View.VISIBLE);

                    if (sharedPreference.getAccessToken() != null) {
                        if (!sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                            likesLinear.setBackgroundColor(Color.WHITE);
                            recyclerView.setAdapter(null);
                            feedsList.clear();
                            callFeaturedAPI(apiRestService, 1, "");

                            bookmarkView.setVisibility(View.INVISIBLE);
                            likedView.setVisibility(View.INVISIBLE);
                            featuredView.setVisibility(View.VISIBLE);
                            storyView.setVisibility(View.INVISIBLE);

                            bookmarksTxt.setTextColor(Color.parseColor("#A4A4A4"));
                            likedTxt.setTextColor(Color.parseColor("#A4A4A4"));
                            userlikesTxt.setTextColor(Color.parseColor("#A4A4A4"));
                            featuredNumberTxt.setTextColor(Color.parseColor("#4A94C2"));
                            featuredText.setTextColor(Color.parseColor("#4A94C2"));
                            storyTxt.setTextColor(Color.parseColor("#A4A4A4"));
                        } else {
                            new ToastHelper().showtoast(activity, "Signin to view featured");
                        }
                    } else {
                        new ToastHelper().showtoast(activity, "Signin to view featured");
                    }
                }
            } else {
                new ToastHelper().showtoast(activity, "No internet connection!");
            }
        });


        // Pending facts use facts_status_list instead of feedsList, and the strip scrolls 200 px
        // so the stories tab is visible.
        storiesLinear.setOnClickListener(v -> {
            if (NetChecker.isConnected(getActivity())) {
                if (!isPendingFlag && apicallSuccessFlag) {
                    isFeaturedFlag = false;
                    isBookmarkedFlag = false;
                    isLikedFlag = false;
                    isPendingFlag = true;
                    bookmarkedIcon.setImageResource(R.drawable.bookmark_ic_grey);
                    likedIcon.setImageResource(R.drawable.like_ic_grey);
                    featuredIcon.setImageResource(R.drawable.star_ic_grey);
                    storiesIcon.setImageResource(R.drawable.stories_ic_black);
                    horizontalScrollView.smoothScrollTo(200, 0);

                    if (sharedPreference.getAccessToken() != null) {
                        if (!sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                            recyclerView.setAdapter(null);
                            facts_status_list.clear();
                            page_no = 1;
                            callPendingFactsAPI(page_no);

                            bookmarkView.setVisibility(View.INVISIBLE);
                            likedView.setVisibility(View.INVISIBLE);
                            featuredView.setVisibility(View.INVISIBLE);
                            storyView.setVisibility(View.VISIBLE);

                            bookmarksTxt.setTextColor(Color.parseColor("#A4A4A4"));
                            likedTxt.setTextColor(Color.parseColor("#A4A4A4"));
                            userlikesTxt.setTextColor(Color.parseColor("#A4A4A4"));
                            featuredNumberTxt.setTextColor(Color.parseColor("#A4A4A4"));
                            featuredText.setTextColor(Color.parseColor("#A4A4A4"));
                            storyTxt.setTextColor(Color.parseColor("#4A94C2"));
                        } else {
                            new ToastHelper().showtoast(activity, "Signin to view stories");
                        }
                    } else {
                        new ToastHelper().showtoast(activity, "Signin to view stories");
                    }
                }
            } else {
                new ToastHelper().showtoast(activity, "No internet connection!");
            }
        });


        // Sends the current static profile strings as extras. They are empty unless something
        // outside this file has set them.
        editProfileLin.setOnClickListener(v -> {
            Intent newIntent = new Intent(getActivity(), EditProfileActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            newIntent.putExtra("name", nameString);
            newIntent.putExtra("profile_pic", profilepicString);
            newIntent.putExtra("username", usernameString);
            newIntent.putExtra("status", statusString);
            startActivity(newIntent);
        });

        // Opens the messages screen with "from" set to "Messages", using the static activity
        // reference.
        chatLin.setOnClickListener(v -> {
            Intent newIntent = new Intent(activity, NewMessagesActivity.class);
            newIntent.putExtra("from", "Messages");
            activity.startActivity(newIntent);
        });


        // The status field starts read-only, which matches editClicked being true, so the first
        // tap on editImg enters edit mode.
        statusTxtView.setClickable(false);
        statusTxtView.setEnabled(false);
        editClicked = true;
        editImg.setOnClickListener(v -> editAction());

        // Opens the settings page only when online and apiCompletedflag is true; otherwise the tap
        // has no effect apart from the offline toast.
        editLinear.setOnClickListener(v -> {
            if (NetChecker.isConnected(getActivity())) {
                if (apiCompletedflag) HomeFragment.settingsPage();
            } else {
                new ToastHelper().showtoast(activity, "No internet connection!");
            }
        });


        // Keeps the sheet in the static field so that closeOptionsSheet can dismiss it later.
        settingsLinear2.setOnClickListener(v -> {
            if (NetChecker.isConnected(getActivity())) {
                myBottomSheet = ProfileOptionsSheet.newInstance(ProfileFragment.activity,
                        nameString, profilepicString, usernameString, statusString);
                myBottomSheet.show(fragmentManager, myBottomSheet.getTag());
            } else {
                new ToastHelper().showtoast(activity, "No internet connection!");
            }

        });


        //facebook signin
        fbLoginBtnLinear.setOnClickListener(v -> loginButton.callOnClick());

        // Asks Facebook only for the email permission. The custom fbLoginBtnLinear row forwards
        // its taps to this hidden button.
        loginButton.setReadPermissions("email");
        // The served LoginButton takes only a support-library or framework Fragment, not this
        // one, so its result returns to the host activity's callback manager.
        loginButton.registerCallback(callbackManager, new FacebookLoginCallback2(this));


        //google signin
        googleLoginBtnLinear.setOnClickListener(new SignInClickListener(this));

        // Replaces the preference value with the platform ANDROID_ID. From here on the phoneID
        // field, and every signature built from it, uses this id; getContext() must be non-null at
        // this point.
        phoneID = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        // Opens a full-screen, focusable popup showing the stored picture, with a placeholder
        // while it loads. Nothing happens when the stored value is empty.
        profile_pic_new.setOnClickListener(v -> {

            if (!sharedPreference.get_profilepic().equalsIgnoreCase("")) {

                LayoutInflater inflater1 = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater1.inflate(R.layout.photoview_popup, null);
                popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                popupWindow.setOutsideTouchable(true);
                LinearLayout imagepopupMainLin = popupView.findViewById(R.id.imagepopupMainLin);
                imagepopupMainLin.setBackgroundColor(Color.parseColor("#84000000"));
                ImageView imageViewImg = popupView.findViewById(R.id.imageViewImg);
                final LinearLayout closeImgLin = popupView.findViewById(R.id.closeImgLin);

                RequestCreator requestCreator = Picasso.get().load(sharedPreference.get_profilepic());
                requestCreator.placeholder(R.drawable.galimgnew);
                requestCreator.into(imageViewImg);

                // The close control hides itself, clears the dim background and then dismisses the
                // popup.
                closeImgLin.setOnClickListener(v13 -> {
                    closeImgLin.setVisibility(View.GONE);
                    imagepopupMainLin.setBackgroundColor(Color.TRANSPARENT);
                    popupWindow.dismiss();
                });

            }

        });

        // Paging is left to InfiniteScrollListener, which receives this fragment so it can reach
        // the paging fields and call* methods.
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));

        // Both follower screens open with "from" set to "submitter"; only the "list" extra differs
        // between them.
        followersLin.setOnClickListener(v -> {
            Intent newIntent = new Intent(getActivity(), FollowersActivity.class);
            newIntent.putExtra("from", "submitter");
            newIntent.putExtra("list", "followers");
            startActivity(newIntent);
        });
        followingLin.setOnClickListener(v -> {
            Intent newIntent = new Intent(getActivity(), FollowersActivity.class);
            newIntent.putExtra("from", "submitter");
            newIntent.putExtra("list", "following");
            startActivity(newIntent);
        });

        // Shows the verified popup only for a non-empty badge address that differs from the one
        // fixed thumbnail address.
        verifiedImg.setOnClickListener(v -> {
            VerifiedPopupHelper popupHelper = new VerifiedPopupHelper();
            if (!verifiedImgString.equalsIgnoreCase("")) {
                if (!verifiedImgString.equalsIgnoreCase("http://app-host.example/adminPanel/img/user_badge/verified_thumb.png")) {
                    popupHelper.VerifiedPopup(getActivity(), verifiedImgString);
                }
            }
        });

        return content;
    }

    /**
     * Static entry point that reads the static activity, so onCreateView must have run first.
     * Unlike the add button, it sets no "fromyou" extra.
     */
    public static void openAddIcons() {
        Intent newNewsIntent = new Intent(activity, AddinFactActivity.class);
        newNewsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(newNewsIntent);
    }

    /**
     * Loads three OpenSans weights from assets: bold for the name, semi-bold for the status and
     * username, and regular for the counters and labels. Skipped when detached.
     */
    private void setFots() {
        if (getActivity() != null) {
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
            nameTxt.setTypeface(tf);
            Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-SemiBold.ttf");
            statusTxtView.setTypeface(tf2);
            Typeface tf3 = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

            featuredNumberTxt.setTypeface(tf3);
            viewsTxt.setTypeface(tf3);
            userlikesTxt.setTypeface(tf3);
            likedTxt.setTypeface(tf3);
            storyTxt.setTypeface(tf3);
            bookmarksTxt.setTypeface(tf3);
            quicksigninTxt.setTypeface(tf3);
            usernameTxt.setTypeface(tf2);
            followersText.setTypeface(tf3);


            followingText.setTypeface(tf3);

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here as well as in onCreateView, so a fragment that is attached again reloads in
        // onResume.
        youpagesetFlag = true;
    }


    /**
     * Resolves every view from the static content root and stores the results in fields, some of
     * them static. onResume runs it again, which rebinds the fields to the latest layout.
     */
    private void initViews() {
        profile_pic_new = content.findViewById(R.id.profile_pic_new);
        nameTxt = content.findViewById(R.id.profilenameTxt);
        followersNumTxt = content.findViewById(R.id.followersNumTxt);
        followingNumTxt = content.findViewById(R.id.followingNumTxt);


        followersText = content.findViewById(R.id.followersText);
        followingText = content.findViewById(R.id.followingText);

        usernameTxt = content.findViewById(R.id.usernameTxt);
        featuredNumberTxt = content.findViewById(R.id.featuredTxt);
        featuredText = content.findViewById(R.id.featuredText);
        userlikesTxt = content.findViewById(R.id.likesTxt);
        bookmarksLinear = content.findViewById(R.id.bookmarkLinearYou);
        likesLinear = content.findViewById(R.id.likedLinearYou);
        editLinear = content.findViewById(R.id.editLinear);
        settingsLinear2 = content.findViewById(R.id.settingsLinear2);
        featuredfactsLinear = content.findViewById(R.id.featuredLinearYou);
        storiesLinear = content.findViewById(R.id.pendingLinear);
        loginLinear = content.findViewById(R.id.loginLinear_profile);
        profiledetailsLinear = content.findViewById(R.id.profiledetailsLinear);
        loginButton = content.findViewById(R.id.login_button);
        fbLoginBtnLinear = content.findViewById(R.id.fbLoginBtnLinear);
        googleLoginBtnLinear = content.findViewById(R.id.googleLoginBtnLinear);

        viewsTxt = content.findViewById(R.id.viewsTxt);
        inFactViewsTxt = content.findViewById(R.id.inFactViewsTxt);
        statusTxtView = content.findViewById(R.id.statusTxt);
        editImg = content.findViewById(R.id.editStatusImg);
        featuredIcon = content.findViewById(R.id.featuredIcon);
        likedIcon = content.findViewById(R.id.likedIcon);
        bookmarkedIcon = content.findViewById(R.id.bookmarkedIcon);
        storiesIcon = content.findViewById(R.id.storiesIcon);
        verifiedImg = content.findViewById(R.id.verifiedprofImg);
        bookmarksTxt = content.findViewById(R.id.bookmarksTxt);
        likedTxt = content.findViewById(R.id.likedTxt);
        storyTxt = content.findViewById(R.id.pendingTxt);
        quicksigninTxt = content.findViewById(R.id.quicksigninTxt);

        loading_Main_Rel = content.findViewById(R.id.loadingRel);
        collapsingToolbarLayout = content.findViewById(R.id.collapsing_toolbar);
        app_bar_layout = content.findViewById(R.id.app_bar_layout);
        recyclerView = content.findViewById(R.id.recyclerView);
        avLoadingIndicatorView_Main = content.findViewById(R.id.avLoadingIndicatorView);

        loading_more_pic = content.findViewById(R.id.loadingpic);
        picloading_more_Rel = content.findViewById(R.id.picloading_loaderlayout);

        horizontalScrollView = content.findViewById(R.id.horizobtalScroll);

        featuredView = content.findViewById(R.id.featuredView);
        likedView = content.findViewById(R.id.likedView);
        bookmarkView = content.findViewById(R.id.bookmarkView);
        storyView = content.findViewById(R.id.storyView);


        badgesRecycler = content.findViewById(R.id.badgesRecycler);
        // The badges grid is forced visible on every lookup.
        badgesRecycler.setVisibility(View.VISIBLE);

        chatLin = content.findViewById(R.id.chatLin);
        followersLin = content.findViewById(R.id.followersLin);
        followingLin = content.findViewById(R.id.followingLin);
        editProfileLin = content.findViewById(R.id.editProfileLin);

        addinFactBtnImg = content.findViewById(R.id.addinFactBtnImg);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this is false, onResume skips all reloading until onAttach or onCreateView sets it
        // back.
        youpagesetFlag = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("yy", "yy");

        if (recyclerView != null) {
            // A fresh three-column manager on each resume, and the page counter returns to 1.
            recyclerLayoutmanager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(recyclerLayoutmanager);
        }

        page_no = 1;

        ((MainActivity) getActivity()).mainSwipe(false);

        // Views are looked up again from content before they are used below.
        initViews();

        f_bookmarks.clear();


        if (youpagesetFlag) {
            if (recyclerviewAdapter != null) {
                // Expands the app bar and redraws the existing adapter before the reload replaces
                // it.
                app_bar_layout.setExpanded(true);
                recyclerviewAdapter.notifyDataSetChanged();
            }
            if (sharedPreference.getAccessToken() != null) {
                if (!sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                    profiledetailsLinear.setVisibility(View.VISIBLE);
                    loginLinear.setVisibility(View.GONE);
                } else {
                    profiledetailsLinear.setVisibility(View.GONE);
                    loginLinear.setVisibility(View.VISIBLE);
                }
            } else {
                profiledetailsLinear.setVisibility(View.GONE);
                loginLinear.setVisibility(View.VISIBLE);
            }


            if (NetChecker.isConnected(ProfileFragment.activity)) {

                // Repeats the request for the active tab. Example: leaving while on Likes and
                // coming back finds isLikedFlag true and calls calllikesAPI for page 1.
                if (isBookmarkedFlag) {
                    recyclerviewAdapter = null;
                    feedsList.clear();
                    bookmarksTxt.setTextColor(Color.parseColor("#4A94C2"));
                    likedTxt.setTextColor(Color.parseColor("#A4A4A4"));
                    userlikesTxt.setTextColor(Color.parseColor("#A4A4A4"));
                    featuredNumberTxt.setTextColor(Color.parseColor("#A4A4A4"));
                    featuredText.setTextColor(Color.parseColor("#A4A4A4"));
                    storyTxt.setTextColor(Color.parseColor("#A4A4A4"));
                    bookmarkedIcon.setImageResource(R.drawable.bookmark_ic_black);
                    likedIcon.setImageResource(R.drawable.like_ic_grey);
                    featuredIcon.setImageResource(R.drawable.star_ic_grey);
                    storiesIcon.setImageResource(R.drawable.storiess_ic_grey);
                    // The bookmarks branch loads through callProfileAPI, and only with a non-empty
                    // secure user id. An empty id shows the login panel, and a null id skips the
                    // load entirely.
                    if (sharedPreference.get_SecureUserId() != null) {
                        if (!sharedPreference.get_SecureUserId().equalsIgnoreCase("")) {
                            callProfileAPI(ApiServices.getApiService(), page_no, "");
                        } else {
                            loginLinear.setVisibility(View.VISIBLE);
                            profiledetailsLinear.setVisibility(View.GONE);
                        }
                    }
                    bookmarkView.setVisibility(View.VISIBLE);
                } else if (isLikedFlag) {
                    recyclerviewAdapter = null;
                    feedsList.clear();
                    calllikesAPI(apiRestService, 1);
                } else if (isPendingFlag) {
                    pendingFactsAdapter = null;
                    facts_status_list.clear();
                    callPendingFactsAPI(1);
                } else if (isFeaturedFlag) {
                    recyclerviewAdapter = null;
                    feedsList.clear();
                    callFeaturedAPI(apiRestService, 1, "");
                } else {
                    recyclerviewAdapter = null;
                    feedsList.clear();
                    callProfileAPI(ApiServices.getApiService(), page_no, "");
                }

                // Keeps the soft keyboard hidden when the screen returns.
                ProfileFragment.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                if (sharedPreference.getAccessToken() != null) {
                    if (!sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                        profiledetailsLinear.setVisibility(View.VISIBLE);
                        loginLinear.setVisibility(View.GONE);
                    } else {
                        profiledetailsLinear.setVisibility(View.GONE);
                        loginLinear.setVisibility(View.VISIBLE);
                    }
                } else {
                    profiledetailsLinear.setVisibility(View.GONE);
                    loginLinear.setVisibility(View.VISIBLE);
                }

                // open the stories tab when launched for an approved fact
                new Handler().postDelayed(() -> {
                    if (getActivity() != null && getActivity().getIntent() != null) {
                        if (getActivity().getIntent().getStringExtra("fact_approved") != null) {
                            if (getActivity().getIntent().getStringExtra("fact_approved").equalsIgnoreCase("true")) {
                                storiesLinear.callOnClick();
                            }
                        }
                    }


                }, 1000);
            } else {
                new ToastHelper().showtoast(activity, "No internet connection!");

            }
        }
    }

    /**
     * Chooses the profile or login panel from the stored name rather than the token, and selects
     * bookmarks when no bookmarks are held. The activity parameter hides the static field of the
     * same name here.
     */
    public void refreshLogout(Activity activity) {
        if (NetChecker.isConnected(activity)) {
            if (f_bookmarks.isEmpty()) {
                isBookmarkedFlag = true;
            }
            if (getActivity() != null) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }


            if (sharedPreference.get_name() != null) {
                if (!sharedPreference.get_name().equalsIgnoreCase("")) {
                    profiledetailsLinear.setVisibility(View.VISIBLE);
                    loginLinear.setVisibility(View.GONE);
                } else {
                    profiledetailsLinear.setVisibility(View.GONE);
                    loginLinear.setVisibility(View.VISIBLE);
                }
            } else {
                profiledetailsLinear.setVisibility(View.GONE);
                loginLinear.setVisibility(View.VISIBLE);
            }
        } else {
            new ToastHelper().showtoast(activity, "No internet connection!");
        }
    }


    /**
     * Decodes and compresses the bitmap, but the upload sends the file found at the resolved path.
     * If the Uri has no DATA column, the loader is hidden and nothing is uploaded.
     */
    private void Imageup(Uri imageUri) {


        // A null path means the Uri has no DATA column, so the loader shown by onActivityResult is
        // hidden here before returning.
        String filePath = getRealPathFromURI(imageUri);
        if (filePath == null) {
            loading_Main_Rel.setVisibility(View.GONE);
            avLoadingIndicatorView_Main.hide();
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // The upload part wraps the file on disk at the resolved path, not the compressed bytes.
        File file = new File(getRealPathFromURI(imageUri));

        // The file part is sent under the field name "uploaded_file" with the multipart/form-data
        // media type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // the part also carries the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploaded_file", file.getName(), requestFile);

        // Text parts use the MultipartBody.FORM media type; sign-in values are sent alongside the
        // file.
        RequestBody user_id = RequestBody.create(MultipartBody.FORM, sharedPreference.get_phoneID());
        RequestBody email = RequestBody.create(MultipartBody.FORM, sharedPreference.getEmailId());
        RequestBody user_account_id = RequestBody.create(MultipartBody.FORM, sharedPreference.get_SecureUserId());
        RequestBody access_token = RequestBody.create(MultipartBody.FORM, sharedPreference.getAccessToken());

        // Queued asynchronously; ProfilePicCallback receives this fragment to update the screen
        // once the upload finishes.
        ApiServices.getApiService().uploadImage(body, user_id, email, user_account_id, access_token)
                .enqueue(new ProfilePicCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK. Code 1002 carries a Bitmap in the "data" extra, which is first
        // saved to MediaStore to obtain a Uri, while 1003 carries a content Uri directly.
        if (requestCode == 1002 && resultCode == -1) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // The full-screen loader is shown before the upload starts; Imageup hides it if no
            // file path can be resolved.
            loading_Main_Rel.setVisibility(View.VISIBLE);
            avLoadingIndicatorView_Main.show();

            Imageup(getImageUri(activity, photo));
        } else if (requestCode == 1003 && resultCode == -1) {
            loading_Main_Rel.setVisibility(View.VISIBLE);
            avLoadingIndicatorView_Main.show();
            Imageup(data.getData());
        }


        // Checked independently of the upload branches, so Facebook login results always reach the
        // callback manager registered in onCreateView.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Static, and depends on loading_more_pic having been assigned by an earlier initViews.
     */
    public static void closeLoading() {
        loading_more_pic.hide();
        loading_more_pic.smoothToHide();
    }


    /**
     * Each call inserts a new MediaStore image titled "Title" and returns the content Uri that
     * insertImage reports for it.
     */
    public Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Moves to the first row and reads the DATA column; an empty cursor makes this throw, and a
     * missing column returns null.
     */
    public String getRealPathFromURI(Uri uri) {
        // requireNonNull throws when the fragment is detached. Passing a null projection returns
        // every column.
        Cursor cursor = Objects.requireNonNull(getActivity()).getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String idx = column != -1 ? cursor.getString(column) : null;
        return idx;
    }


    /**
     * Taps the hidden Facebook button; with an active session, Facebook's LoginButton offers
     * log-out.
     */
    public static void LogoutFb() {
        loginButton.callOnClick();
    }


    /**
     * Builds the Graph picture address for the given id with type=large. If the URL cannot be
     * built, String.valueOf returns the text "null".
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
     * Toggles status editing. The first tap enables the field, places the cursor at the end,
     * switches to the done icon and forces the keyboard open. The next tap disables the field,
     * hides the keyboard and sends the text.
     */
    final void editAction() {
        if (editClicked) {
            editClicked = false;
            statusTxtView.setEnabled(true);

            // The cast needs the status view to hold Editable text, which is the case for an
            // editable text field.
            Selection.setSelection((Editable) statusTxtView.getText(), statusTxtView.getText().length());

            statusTxtView.requestFocus();
            editImg.setImageResource(R.drawable.ic_done_black_24dp);


            InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInputFromWindow(profiledetailsLinear.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 1);

            }
        } else {
            editClicked = true;

            //close keyboard
            statusTxtView.setClickable(false);
            statusTxtView.setEnabled(false);
            editImg.setImageResource(R.drawable.ic_edit_black_24dp);
            InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(profiledetailsLinear.getWindowToken(), 0);
            }

            // Runs after the field has been disabled; the text is still readable, and that is what
            // gets sent.
            CallStatusupdateAPI();
        }
    }

    /**
     * Marks likes as active and clears apicallSuccessFlag. Page 1 shows the full-screen loader and
     * later pages the bottom loader; for example, page 2 shows only loading_more_pic.
     */
    final void calllikesAPI(InfactApiService apiRestService, final int pageNumber) {
        isBookmarkedFlag = false;
        isLikedFlag = true;
        isFeaturedFlag = false;
        isPendingFlag = false;
        apicallSuccessFlag = false;
        if (pageNumber > 1) {
            picloading_more_Rel.setVisibility(View.VISIBLE);
            loading_more_pic.show();
            loading_more_pic.smoothToShow();
        }
        if (pageNumber == 1) {
            loading_Main_Rel.setVisibility(View.VISIBLE);
            avLoadingIndicatorView_Main.show();
            avLoadingIndicatorView_Main.smoothToShow();
        }

        String timestamp = AppUtils.getUtcTime();
        String user_account_id = sharedPreference.get_SecureUserId();
        // Each parameter name is followed by its value in a fixed order: phone_id, email,
        // kid_friendly, page, user_id, access_token, timestamp. The request below receives the
        // same values, so any change to a parameter must be made in both places.
        String signature = AppUtils.generateSign("phone_id" + this.phoneID + "email" + sharedPreference.getEmailId()
                + "kid_friendly" + sharedPreference.ischildFrendly()
                + "page" + pageNumber
                + "user_id" + user_account_id
                + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timestamp);

        apiRestService.getuserLikes(phoneID, sharedPreference.getEmailId(),
                sharedPreference.ischildFrendly(), pageNumber, user_account_id, sharedPreference.getAccessToken(), timestamp, signature)
                .enqueue(new LikedFeedCallback(this));
    }

    /**
     * Marks bookmarks as active but leaves apicallSuccessFlag unchanged. View null checks guard
     * only the page-1 loader.
     */
    private void callProfileAPI(InfactApiService apiRestService, int pageNumber, String lastFactId) {
        isBookmarkedFlag = true;
        isLikedFlag = false;
        isFeaturedFlag = false;
        isPendingFlag = false;

        if (pageNumber == 1) {
            if (loading_Main_Rel != null)
                loading_Main_Rel.setVisibility(View.VISIBLE);
            if (avLoadingIndicatorView_Main != null) {
                avLoadingIndicatorView_Main.show();
                avLoadingIndicatorView_Main.smoothToShow();
            }
        } else {
            picloading_more_Rel.setVisibility(View.VISIBLE);
            loading_more_pic.show();
            loading_more_pic.smoothToShow();
        }

        String timestamp = AppUtils.getUtcTime();
        String user_account_id = sharedPreference.get_SecureUserId();

        // Unlike the likes request, it has no kid_friendly field but does include last_fact_id; an
        // empty lastFactId leaves "last_fact_id" followed directly by "user_id".
        String sign = "phone_id" + sharedPreference.get_phoneID()
                + "email" + sharedPreference.getEmailId()
                + "page" + pageNumber
                + "last_fact_id" + lastFactId
                + "user_id" + user_account_id
                + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timestamp;

        String signature = AppUtils.generateSign(sign);

        apiRestService.getProfileData(
                sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                pageNumber,
                lastFactId,
                user_account_id,
                sharedPreference.getAccessToken(),
                timestamp,
                signature)
                .enqueue(new ProfileDataCallback(this, pageNumber, sign, signature));
    }


    /**
     * Marks pending as active and clears apicallSuccessFlag. The signature has neither
     * kid_friendly nor last_fact_id, and the request goes through a fresh ApiServices service
     * instead of the argument-style parameter used by the other calls.
     */
    final void callPendingFactsAPI(final int pageNumber) {
        isBookmarkedFlag = false;
        isLikedFlag = false;
        isFeaturedFlag = false;
        isPendingFlag = true;
        apicallSuccessFlag = false;

        if (pageNumber == 1) {
            if (loading_Main_Rel != null)
                loading_Main_Rel.setVisibility(View.VISIBLE);
            if (avLoadingIndicatorView_Main != null) {
                avLoadingIndicatorView_Main.show();
                avLoadingIndicatorView_Main.smoothToShow();
            }

        }
        if (pageNumber > 1) {
            picloading_more_Rel.setVisibility(View.VISIBLE);
            loading_more_pic.show();
            loading_more_pic.smoothToShow();
        }

        String timestamp = AppUtils.getUtcTime();
        String user_account_id = sharedPreference.get_SecureUserId();
        String sign = "phone_id" + phoneID
                + "email" + sharedPreference.getEmailId()
                + "page" + pageNumber
                + "user_id" + user_account_id
                + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timestamp;

        String signature = AppUtils.generateSign(sign);

        ApiServices.getApiService().getInfactStatus(sharedPreference.get_phoneID(), sharedPreference.getEmailId(),
                pageNumber, user_account_id, sharedPreference.getAccessToken(), timestamp, signature)
                .enqueue(new PendingFactsCallback(this));

    }


    /**
     * Marks featured as active and clears apicallSuccessFlag. Page 1 shows no loader here; the
     * featured tab handler shows loading_Main_Rel before it calls this method.
     */
    final void callFeaturedAPI(InfactApiService apiService, final int pageNumber, String lastFactId) {
        isBookmarkedFlag = false;
        isLikedFlag = false;
        isFeaturedFlag = true;
        isPendingFlag = false;
        apicallSuccessFlag = false;
        if (pageNumber > 1) {
            picloading_more_Rel.setVisibility(View.VISIBLE);
            loading_more_pic.show();
            loading_more_pic.smoothToShow();
        }


        String timestamp = AppUtils.getUtcTime();
        String user_account_id = sharedPreference.get_SecureUserId();
        // The full set: phone_id, email, kid_friendly, page, last_fact_id, user_id, access_token
        // and timestamp, in that order, matching the request arguments.
        String sign = "phone_id" + phoneID
                + "email" + sharedPreference.getEmailId()
                + "kid_friendly" + sharedPreference.ischildFrendly()
                + "page" + pageNumber
                + "last_fact_id" + lastFactId
                + "user_id" + user_account_id
                + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timestamp;

        String signature = AppUtils.generateSign(sign);

        apiService.getFeaturedFacts(sharedPreference.get_phoneID(), sharedPreference.getEmailId(),
                sharedPreference.ischildFrendly()
                , pageNumber, lastFactId,
                user_account_id,
                sharedPreference.getAccessToken(),
                timestamp,
                signature)
                .enqueue(new FeaturedFactsCallback(this));
    }


    /**
     * Marks bookmarks as active and clears apicallSuccessFlag. Page 1 also empties f_bookmarks so
     * the callback starts from an empty list.
     */
    final void callBookMarksAPI(InfactApiService apiService, final int pageNumber) {
        isBookmarkedFlag = true;
        isLikedFlag = false;
        isFeaturedFlag = false;
        isPendingFlag = false;
        apicallSuccessFlag = false;
        if (pageNumber == 1) {
            loading_Main_Rel.setVisibility(View.VISIBLE);
            avLoadingIndicatorView_Main.show();
            avLoadingIndicatorView_Main.smoothToShow();
            f_bookmarks.clear();
        }

        if (pageNumber > 1) {
            picloading_more_Rel.setVisibility(View.VISIBLE);
            loading_more_pic.show();
            loading_more_pic.smoothToShow();
        }

        String timestamp = AppUtils.getUtcTime();
        String user_account_id = sharedPreference.get_SecureUserId();
        // Same fields and order as the likes signature.
        String sign = "phone_id" + phoneID
                + "email" + sharedPreference.getEmailId()
                + "kid_friendly" + sharedPreference.ischildFrendly()
                + "page" + pageNumber
                + "user_id" + user_account_id
                + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timestamp;

        String signature = AppUtils.generateSign(sign);

        apiService.getBookmarks(phoneID,
                sharedPreference.getEmailId(),
                sharedPreference.ischildFrendly()
                , pageNumber,
                user_account_id,
                sharedPreference.getAccessToken(),
                timestamp,
                signature)
                .enqueue(new BookmarkFeedCallback(this));
    }


    /**
     * Asks Facebook's Graph API for the current user's profile fields asynchronously.
     * FacebookLoginCallback receives the result with this fragment, and
     * AccessToken.getCurrentAccessToken() must hold a session.
     */
    final void graphapi() {

        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new FacebookLoginCallback(this)
        );

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,age_range,cover,link,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }


    /**
     * Covers only the bookmarks, likes and featured rows; the stories row is not affected.
     */
    final void setenabled(boolean enable) {
        bookmarksLinear.setEnabled(enable);
        likesLinear.setEnabled(enable);
        featuredfactsLinear.setEnabled(enable);


    }


    private boolean checkWriteExternalPermission() {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // checkCallingOrSelfPermission passes if either the calling process or this app holds the
        // permission; it throws when the fragment has no context.
        int res = Objects.requireNonNull(getContext()).checkCallingOrSelfPermission(permission);
        return res == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Static, so it dismisses the sheet stored in myBottomSheet, if any. The value "settings", in
     * any letter case, then opens the settings page.
     */
    public static void closeOptionsSheet(String string) {
        if (myBottomSheet != null) {
            myBottomSheet.dismiss();
        }

        if (string.equalsIgnoreCase("settings")) HomeFragment.settingsPage();
        else {
            string.equalsIgnoreCase("");
        }


    }

    /**
     * Renders white semi-bold text at 25 px, centred and wrapped to 100 px, onto a transparent
     * ARGB_4444 bitmap whose height comes from the wrapped layout. For example, two wrapped lines
     * produce a bitmap two lines tall.
     */
    public Bitmap drawText(String text) {

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        Typeface otf;
        // Without the static activity no asset can be loaded, so the typeface stays null and the
        // paint's default is used.
        if (activity != null) {
            otf = Typeface.createFromAsset(activity.getAssets(), "OpenSans-SemiBold.ttf");
        } else {
            otf = null;
        }
        textPaint.setTypeface(otf);
        textPaint.setTextSize(25);

        StaticLayout mTextLayout = new StaticLayout(text, textPaint, 100, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        Bitmap bitmap = Bitmap.createBitmap(100, mTextLayout.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Paint paint_bkgd = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint_bkgd.setStyle(Paint.Style.FILL_AND_STROKE);
        paint_bkgd.setColor(Color.TRANSPARENT);
        paint_bkgd.setTypeface(otf);
        // Fills the whole bitmap with transparent colour before the text is drawn.
        canvas.drawPaint(paint_bkgd); // DRAW ME FIRST

        canvas.save();

        // Shifts the text 5 px up inside save/restore, so the offset applies only to this draw.
        canvas.translate(0, -5);
        mTextLayout.draw(canvas);
        canvas.restore();


        return bitmap;
    }

    /**
     * The status text read here goes both into the signature and into the request, so what is
     * signed and what is sent are the same string. StatusCallback handles the response.
     */
    private void CallStatusupdateAPI() {
        String timestamp = AppUtils.getUtcTime();
        String user_account_id = sharedPreference.get_SecureUserId();


        String sign1 = "phone_id" + this.phoneID + "email" + sharedPreference.getEmailId()
                + "user_status" + statusTxtView.getText().toString() + "user_id" + user_account_id
                + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp;

        String signature = AppUtils.generateSign(sign1);

        ApiServices.getApiService().updateStatus(this.phoneID, sharedPreference.getEmailId(),
               statusTxtView.getText().toString(), user_account_id, sharedPreference.getAccessToken(), timestamp, signature)
                .enqueue(new StatusCallback(this));

    }


}
