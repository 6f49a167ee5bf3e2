/*
 * Builds the news topics screen: a topic grid with a trending header and an ad footer, a search
 * field, a two-column recycler for search results and a one-column recycler for matching profiles.
 * On creation it requests the topic list when the device is online. Submitting a search from the
 * keyboard or the search bar sends a profile search and a news search, each signed over the same
 * timestamp it sends. Callback classes such as ProfileSearchCallback write their results into this
 * class's package-visible fields. The search view, search bar and loader are static, so static
 * helpers can reach the current view.
 */
package com.zentator.qz.feed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zentator.main.CustomClasses.GoogleAnalytics.AnalyticsApplication;
import com.zentator.main.CustomClasses.GridViewWithHeaderAndFooter;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.adapter.FactGridAdapter2;
import com.zentator.qz.adapter.ProfileListAdapter;
import com.zentator.qz.adapter.TopicAdapter;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class TopicsFragment2 extends Fragment {

    GridViewWithHeaderAndFooter gridView;
    RecyclerView recyclerView;
    TextView inFactstxt, topicTxt, profileHeadingTxt;
    LinearLayout searchemptyLinear;
    FeedResponse newsFeedMainHolder_;
    TopicAdapter gridViewAdapterForFacts;
    FactGridAdapter2 recyclerviewAdapter;
    /**
     * feedsList backs the full topic grid; when searchList is non-empty, grid clicks index into
     * searchList instead.
     */
    List<FeedItem> feedsList = new ArrayList<>();
    List<FeedItem> searchList = new ArrayList<>();
    /**
     * Static so hidesearchNews and opensearchNews can reach the view without an instance; it
     * points at the most recently created view until that view is destroyed.
     */
    static EditText mSearchView;
    private ImageView mSearchImage, trendingimageView;
    private View content;
    private LinearLayout iconLinear;
    private static LinearLayout searchLinear;
    /**
     * Decides whether the next tap on the search bar opens the field (true) or submits the current
     * text (false); touching the field itself sets it to false.
     */
    private boolean firstTouch = true;
    RelativeLayout loadingRel, trendingheaderRel;
    static AVLoadingIndicatorView contentLoadingProgressBar;
    RecyclerView profilesearchrecyclerView;
    ProfileListAdapter profileAdapter;
    private AppPreferences sharedPreference;
    /**
     * Start point for the 300 ms click debounce; it is set at construction, so the first grid
     * click is also measured against it.
     */
    private long mLastClickTime = System.currentTimeMillis();


    public static TopicsFragment2 newInstance() {
        return new TopicsFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews and initToolbar assign every view used below, and sharedPreference is created
        // after them but before any request that reads it.
        content = Objects.requireNonNull(inflater).inflate(R.layout.topics_new_layout, container, false);
        initViews();
        initToolbar();
        inFactstxt.setText("News inFact");
        iconLinear.setOnClickListener(view -> TopicsSwitchingFragment.switchPager(1));
        sharedPreference = new AppPreferences(getActivity());
        // Any exception in analytics setup, including a failed cast of the application, is
        // swallowed, so the screen still builds.
        try {
            AnalyticsApplication application = (AnalyticsApplication) Objects.requireNonNull(getActivity()).
                    getApplication();
            com.google.android.gms.analytics.Tracker mTracker = application.getDefaultTracker();
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.setScreenName("NewsTopicsPage");

        } catch (Exception e) {
        }

        // Search results use two columns and profile matches use one.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        GridLayoutManager profileSearchLayoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        profilesearchrecyclerView.setLayoutManager(profileSearchLayoutManager);
        profilesearchrecyclerView.setNestedScrollingEnabled(false);
        // mutate gives this field its own background drawable, so the white tint does not change
        // other views that share the same drawable state.
        mSearchView.getBackground().mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        trendingimageView.setOnClickListener(view -> HomeFragment.trendFragment("news"));
        // 3 is EditorInfo.IME_ACTION_SEARCH, the action the listener below checks.
        mSearchView.setImeOptions(3);
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Empty text shows a toast and sends nothing; either way the search action is
                // consumed by returning true.
                if (mSearchView.getText().length() > 0) {
                    loadingRel.setVisibility(View.VISIBLE);
                    contentLoadingProgressBar.show();
                    contentLoadingProgressBar.smoothToShow();
                    // profileSearch gets the text as an argument, while searchAPI reads the field
                    // itself.
                    profileSearch(mSearchView.getText().toString());
                    searchAPI();
                } else {
                    new ToastHelper().showtoast(getActivity(), "Enter keyword");
                }
                return true;
            }
            return false;
        });

        final InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);


        searchLinear.setOnClickListener(view -> {
            // First tap: focus the field and ask for the keyboard if focus was granted. A later
            // tap with text hides the keyboard, resets firstTouch and submits both searches.
            if (firstTouch) {
                if (mSearchView.requestFocus()) {
                    imm.showSoftInput(mSearchView, InputMethodManager.SHOW_IMPLICIT);
                }
                firstTouch = false;
                mSearchView.setVisibility(View.VISIBLE);
            } else {
                if (mSearchView.getText().length() > 0) {
                    //hide Keyboard.
                    imm.hideSoftInputFromWindow(mSearchImage.getWindowToken(), 0);
                    mSearchView.clearFocus();
                    firstTouch = true;

                    loadingRel.setVisibility(View.VISIBLE);
                    contentLoadingProgressBar.show();
                    contentLoadingProgressBar.smoothToShow();

                    profileSearch(mSearchView.getText().toString());
                    searchAPI();
                } else {
                    new ToastHelper().showtoast(getActivity(), "Enter keyword");
                }
            }
        });

        gridView.setOnItemClickListener((av, v, position, id) -> {
            long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - mLastClickTime;
            // Example: after a click accepted at 1000 ms, one at 1200 ms is dropped (200 < 300)
            // without moving mLastClickTime, and one at 1350 ms is accepted.
            if (elapsedTime < 300L) {
                return;
            }
            mLastClickTime = currentClickTime;
            // position indexes the filtered searchList when it has items, and otherwise the full
            // feedsList.
            if (searchList.isEmpty()) {
                HomeFragment.tagsFragment(feedsList.get(position).getTopic_name(), feedsList.get(position).getId(), "news");
            } else {
                HomeFragment.tagsFragment(searchList.get(position).getTopic_name(), searchList.get(position).getId(), "news");
            }

            //hide Keyboard.
            imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);

        });

        mSearchView.setOnTouchListener((v, event) -> {
            firstTouch = false;
            // Returning false leaves the touch to the field's normal handling; the listener only
            // marks that the next search-bar tap submits.
            return false;
        });



        mSearchView.addTextChangedListener(new SearchTextWatcher3(this));

        // contentLoadingProgressBar is static and assigned in initViews. The topic request is made
        // only when NetChecker reports a connection; otherwise a toast is shown and the loader
        // stays visible.
        if (contentLoadingProgressBar != null) {
            loadingRel.setVisibility(View.VISIBLE);
            contentLoadingProgressBar.show();

            if (getActivity() != null) {
                if (NetChecker.isConnected(getActivity()))
                    callAPI();
                else
                    new ToastHelper().showtoast(getActivity(), "No internet connection!");
            }
        }

        // mainSwipe(false) is called here and again on every resume.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.mainSwipe(false);
        recyclerView.addOnItemTouchListener(new KeyboardHidingTouchListener(this, imm));
        return content;
    }


    private void searchAPI() {
        String currentTS = AppUtils.getUtcTime();

        // The signed string joins each parameter name directly to its value in a fixed order, so
        // phone id p1 gives "phone_idp1email…". The same values and the same currentTS are then
        // passed to searchNews with the signature.
        String sign_key = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "search_key" + mSearchView.getText().toString() +
                "kid_friendly" + sharedPreference.ischildFrendly() +
                "user_id" + sharedPreference.get_SecureUserId() +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + currentTS;

        String mStatus = AppUtils.generateSign(sign_key);

        ApiServices.getApiService().searchNews(sharedPreference.get_phoneID(), sharedPreference.getEmailId(),
                mSearchView.getText().toString(), sharedPreference.ischildFrendly(),
                sharedPreference.get_SecureUserId(),
                sharedPreference.getAccessToken(), currentTS, mStatus).enqueue(new SearchResultsCallback(this));
    }

    private void profileSearch(String profileSearchKey) {
        String currentTS = AppUtils.getUtcTime();

        // Same scheme, using the profile key and without the email or kid-friendly fields.
        String sign_keyString = "phone_id" + sharedPreference.get_phoneID() +
                "profile_search" + profileSearchKey +
                "user_id" + sharedPreference.get_SecureUserId() +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + currentTS;

        String json = AppUtils.generateSign(sign_keyString);

        ApiServices.getApiService().getProfiles(sharedPreference.get_phoneID(),
                profileSearchKey,
                sharedPreference.get_SecureUserId(), sharedPreference.getAccessToken(),
                currentTS, json).enqueue(new ProfileSearchCallback(this));
    }

    private void callAPI() {
        String currentTS = AppUtils.getUtcTime();
        String secureID = sharedPreference.get_SecureUserId();
        // Same scheme for the topic list; secureID is read once and used in both the string and
        // the request.
        String sign_key = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "user_id" + secureID +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + currentTS;

        String json = AppUtils.generateSign(sign_key);

        ApiServices.getApiService().getNewsTopics(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(), secureID, sharedPreference.getAccessToken(),
                currentTS, json).enqueue(new FeedsCallback(this));
    }

    private void initViews() {
        gridView = content.findViewById(R.id.gridView);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Header and footer are inflated without a parent, wired up, and then attached to the grid
        // below.
        View header = inflater.inflate(R.layout.trending_header, null, true);
        View footerAdView = inflater.inflate(R.layout.footer_adview, null);

        trendingimageView = header.findViewById(R.id.img_single_trending);


        TextView trending_txt = header.findViewById(R.id.txt_single_topic);
        iconLinear = content.findViewById(R.id.iconLinear);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        trending_txt.setTypeface(tf);
        Picasso.get().load("https://s3bucketinfact2.s3-ap-southeast-1.amazonaws.com/assets/bg2.jpeg").into(trendingimageView);
        Log.e("asasasas", "aaaaaaaa");


        final AdView mAdView = footerAdView.findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Ad requests from the two listed devices are served as test ads.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice("D4153B3EE80300F0FA80BCD42726D35A");
        mAdView.loadAd(adRequestBuilder.build());
        mAdView.setAdListener(new AdLogListener(this));

        gridView.addHeaderView(header);
        gridView.addFooterView(footerAdView);

        recyclerView = content.findViewById(R.id.searchrecyclerView);
        trendingheaderRel = header.findViewById(R.id.trendingheaderRel);
        searchLinear = content.findViewById(R.id.searchLinear);

        // Nested scrolling exists only from API 21, so the call is guarded by version.
        if (Build.VERSION.SDK_INT >= 21)
            gridView.setNestedScrollingEnabled(true);

        loadingRel = content.findViewById(R.id.loadingRel);
        contentLoadingProgressBar = content.findViewById(R.id.loading);
        searchemptyLinear = content.findViewById(R.id.searchemptyLinear);
        inFactstxt = content.findViewById(R.id.inFactstxt);
        profileHeadingTxt = content.findViewById(R.id.profilesHeadingTxt);
        topicTxt = content.findViewById(R.id.topicTxt);
        recyclerView.setNestedScrollingEnabled(false);
        profilesearchrecyclerView = content.findViewById(R.id.profilesearchrecyclerView);
    }

    private void initToolbar() {
        mSearchView = (EditText) content.findViewById(R.id.txt_search);
        mSearchImage = (ImageView) content.findViewById(R.id.img_search);
    }

    /**
     * Does nothing once onDestroyView has cleared mSearchView.
     */
    public static void hidesearchNews() {
        if (mSearchView != null) {
            mSearchView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the field and simulates a search-bar tap, which goes through the firstTouch toggle: it
     * opens the field when firstTouch is true, and otherwise submits or shows a toast.
     */
    public static void opensearchNews() {
        mSearchView.setVisibility(View.VISIBLE);
        searchLinear.callOnClick();
    }


    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.mainSwipe(false);

    }

    final List<FeedItem> updateSearchList(CharSequence s, List<FeedItem> originalList) {
        final List<FeedItem> filteredSearchList = new ArrayList<>();


        for (FeedItem topic : originalList) {
            int flags = Pattern.CASE_INSENSITIVE;
            // Pattern.quote makes the text match literally and CASE_INSENSITIVE ignores case, so
            // "ai" keeps topics named "AI" and "Rail", while "a." needs a literal dot. Empty text
            // keeps every topic.
            final Pattern p = Pattern.compile(java.util.regex.Pattern.quote(s.toString()), flags);
            final boolean b = p.matcher(topic.getTopic_name()).find();


            if (b) {
                // Inserting at size() appends, so the original order is kept.
                filteredSearchList.add(filteredSearchList.size(), topic);
            }
        }
        return filteredSearchList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Static fields are cleared only if they still point at this view's widgets, so a newer
        // TopicsFragment2 that has already replaced them keeps its own.
        if (content != null) {
            if (mSearchView == content.findViewById(R.id.txt_search)) mSearchView = null;
            if (searchLinear == content.findViewById(R.id.searchLinear)) searchLinear = null;
        }
        content = null;
        gridViewAdapterForFacts = null;
        recyclerviewAdapter = null;
    }
}
