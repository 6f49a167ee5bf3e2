/*
 * Fragment for browsing and searching topics. It shows a grid of topics with a trending banner
 * header and an ad footer, and fetches the topic list on creation when online. The search box runs
 * a fact search and a profile search together. Responses go to TopicsResponseCallback,
 * SearchResponseCallback and ProfileResponseCallback, which receive this fragment and work through
 * its package-visible fields, as do the text watcher and the touch listener. The search box and
 * search bar are static, so the static hidesearchNews and opensearchNews act on the view of the
 * last instance created.
 */
package com.zentator.qz.feed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

public class TopicsFragment extends Fragment {
    private View content;
    GridViewWithHeaderAndFooter gridView;
    /**
     * Full topic list; grid taps index into it while searchList is empty.
     */
    List<FeedItem> feedsList = new ArrayList<>();
    /**
     * Current search matches; when non-empty, grid taps index into this list instead of feedsList.
     */
    List<FeedItem> searchList = new ArrayList<>();
    TopicAdapter gridViewAdapterForFacts;
    private AppPreferences sharedPreference;
    FeedResponse newsFeedMainHolder;
    FactGridAdapter2 recyclerviewAdapter;
    RecyclerView recyclerView,profilesearchrecyclerView;
    RelativeLayout trendingheaderRel;
    LinearLayout searchemptyLinear;
    RelativeLayout loadingRel;
    AVLoadingIndicatorView contentLoadingProgressBar;
    /**
     * Static so that hidesearchNews and opensearchNews can reach it; each onCreateView replaces
     * it.
     */
    static EditText mSearchEdtTxt;
    private ImageView mSearchImage;
    private ImageView trendingimageView;
    /**
     * Starts at construction time, so a grid tap within 300 ms of that moment is also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private LinearLayout iconLinear;
    private static LinearLayout searchLinear;
    /**
     * Two-step state of the search bar: true means the next tap opens and focuses the box, false
     * means the next tap submits the search.
     */
    private boolean firstTouch=true;
    TextView inFactstxt,profileHeadingTxt,topicTxt;
    ProfileListAdapter profileAdapter;


    public TopicsFragment() {
        // Required empty public constructor
    }

    public static TopicsFragment newInstance() {
        TopicsFragment newNewsFragment = new TopicsFragment();
        return newNewsFragment;
    }

    private void initToolbar() {
        mSearchEdtTxt = (EditText) content.findViewById(R.id.txt_search);
        mSearchImage = (ImageView) content.findViewById(R.id.img_search);
    }
    private void initViews() {
        gridView = (GridViewWithHeaderAndFooter) content.findViewById(R.id.gridView);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Header and footer are inflated without a parent and then attached to the grid as its
        // header and footer views.
        View header = inflater.inflate(R.layout.trending_header, null);
        View footer = inflater.inflate(R.layout.footer_adview, null);
        trendingimageView = (ImageView) header.findViewById(R.id.img_single_trending);
        iconLinear=content.findViewById(R.id.iconLinear);
        TextView singletopicText = (TextView) header.findViewById(R.id.txt_single_topic);

        Typeface opensans =
                Typeface.createFromAsset(
                        getActivity().getAssets(), "OpenSans-Bold.ttf");

        singletopicText.setTypeface(opensans);
        Picasso.get().load("https://static-assets.example/assets/bg1.jpeg").into(trendingimageView);
        // Loads the banner ad shown in the grid footer.
        AdView mAdView = (AdView) footer.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice
                ("D4EF3176E77765D83C56BFD4884AFD0C").build();
        mAdView.loadAd(adRequest);
        gridView.addHeaderView(header);
        gridView.addFooterView(footer);

        recyclerView = (RecyclerView) content.findViewById(R.id.searchrecyclerView);
        profilesearchrecyclerView = (RecyclerView) content.findViewById(R.id.profilesearchrecyclerView);
        searchLinear = (LinearLayout) content.findViewById(R.id.searchLinear);
        trendingheaderRel = (RelativeLayout) header.findViewById(R.id.trendingheaderRel);
        // View.setNestedScrollingEnabled exists only from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            gridView.setNestedScrollingEnabled(true);
        loadingRel = (RelativeLayout) content.findViewById(R.id.loadingRel);
        contentLoadingProgressBar = (AVLoadingIndicatorView) content.findViewById(R
                .id.loading);
        searchemptyLinear=(LinearLayout)content.findViewById(R.id.searchemptyLinear);
        inFactstxt=(TextView)content.findViewById(R.id.inFactstxt);
        profileHeadingTxt=(TextView)content.findViewById(R.id.profilesHeadingTxt);
        topicTxt=(TextView)content.findViewById(R.id.topicTxt);
        recyclerView.setNestedScrollingEnabled(false);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.topics_new_layout, container, false);
        initViews();
        initToolbar();
        // sharedPreference must be set here, before callAPI below reads it.
        sharedPreference = new AppPreferences(getActivity());
        inFactstxt.setText("Learn inFact");
        // Search results show in two columns and profile results in one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        GridLayoutManager profileLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        profilesearchrecyclerView.setLayoutManager(profileLayoutManager);
        profilesearchrecyclerView.setNestedScrollingEnabled(false);



        // mutate gives the box its own copy of the background drawable, so the white tint does not
        // spread to other views that share that drawable.
        mSearchEdtTxt.getBackground().mutate().setColorFilter(getResources()
                .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        trendingimageView.setOnClickListener(view -> HomeFragment.trendFragment("learn"));
        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);

        mSearchEdtTxt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search key hides the keyboard and starts a profile search and a fact
        // search with the current text. It returns true to consume the key even when the box is
        // empty, and any other action returns false so default handling applies.
        mSearchEdtTxt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (mSearchEdtTxt.getText().length() > 0) {
                    loadingRel.setVisibility(View.VISIBLE);
                    contentLoadingProgressBar.show();
                    contentLoadingProgressBar.smoothToShow();
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mSearchImage.getWindowToken(), 0);
                    }
                    profileSearch(mSearchEdtTxt.getText().toString());
                    searchAPI();
                }
                return true;
            }
            return false;
        });

        // Does nothing while offline. The first tap opens the box. A later tap submits the text,
        // or shows a toast if the box is empty, and resets firstTouch so the tap after that opens
        // the box again.
        searchLinear.setOnClickListener(v -> {
            if (getActivity()!=null && NetChecker.isConnected(getActivity())) {
                if(firstTouch) {
                    // The 100 ms delay runs after the box is made visible just below, since a view
                    // that is GONE cannot take focus.
                    mSearchEdtTxt.postDelayed(() -> {
                        mSearchEdtTxt.requestFocus();
                        imm.showSoftInput(mSearchEdtTxt, 0);
                    }, 100);
                    firstTouch=false;
                    mSearchEdtTxt.setVisibility(View.VISIBLE);
                }
                else {
                    if (mSearchEdtTxt.getText().length() > 0) {
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(mSearchImage.getWindowToken(), 0);
                        }
                        mSearchEdtTxt.clearFocus();
                        firstTouch=true;
                        loadingRel.setVisibility(View.VISIBLE);
                        contentLoadingProgressBar.show();
                        contentLoadingProgressBar.smoothToShow();
                        searchAPI();
                        profileSearch(mSearchEdtTxt.getText().toString());
                    } else {
                        new ToastHelper().showtoast(getActivity(), "Enter keyword");
                    }
                }
            }
        });
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            long now = System.currentTimeMillis();
            // Debounce: with taps at 1000 and 1200 ms the second is dropped, while a tap at 1350
            // ms goes through and becomes the new reference time.
            if (now - mLastClickTime < 300) {
                return;
            }
            mLastClickTime = now;
            // The topic name and id at position i, taken from searchList if it has matches or else
            // from feedsList, open the tags screen with type "fact".
            if (searchList.isEmpty())
                HomeFragment.tagsFragment((feedsList.get(i).getTopic_name()), (feedsList.get(i).getId()),
                        "fact");
            else
                HomeFragment.tagsFragment((searchList.get(i).getTopic_name()), (searchList.get(i).getId()),
                        "fact");
            if (imm != null) {
                imm.hideSoftInputFromWindow(mSearchEdtTxt.getWindowToken(), 0);
            }
        });

        // Touching the box directly marks it as opened, so the next search-bar tap submits rather
        // than reopening; returning false leaves the touch to the box's normal handling.
        mSearchEdtTxt.setOnTouchListener((v, event) -> {
            firstTouch=false;
            return false;
        });
        mSearchEdtTxt.addTextChangedListener(new SearchTextWatcher2(this));

        // The loading overlay is shown, and topics are fetched only when online; when offline a
        // toast is shown instead.
        if (contentLoadingProgressBar != null) {
            loadingRel.setVisibility(View.VISIBLE);
            contentLoadingProgressBar.show();

            if (getActivity()!=null && NetChecker.isConnected(getActivity())) {
                callAPI();
            }
            else
                new ToastHelper().showtoast(getActivity(),("No internet connection!"));
        }
        // The cast requires the host activity to be a MainActivity. mainSwipe(false) is applied
        // again in onResume, so it holds whenever the fragment returns to the front.
        MainActivity activity = (MainActivity) getActivity();
        activity.mainSwipe(false);
        recyclerView.addOnItemTouchListener(new HideKeyboardTouchListener(this,imm));
        iconLinear.setOnClickListener(view -> TopicsSwitchingFragment.switchPager(0));
        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        content = null;
        feedsList.clear();
        searchList.clear();
        gridViewAdapterForFacts = null;
        recyclerviewAdapter = null;
        recyclerView.setAdapter(null);


    }

    /**
     * The same utcTime goes into both the signed string and the timestamp parameter, so they
     * agree; the string and its signature are also handed to the callback.
     */
    private void callAPI() {
        String utcTime = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        // the request is signed over the concatenated parameter names and values
        String sb = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "user_id" + userId + "access_token" +
                sharedPreference.getAccessToken() + "timestamp" + utcTime;
        String sign = AppUtils.generateSign(sb);
        ApiServices.getApiService().getTopics(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(), userId,sharedPreference.getAccessToken(), utcTime, sign)
                .enqueue(new TopicsResponseCallback(this, sb, sign));
    }

    /**
     * The null check makes this do nothing before any instance has created its view.
     */
    public static void hidesearchNews() {
        if (mSearchEdtTxt != null) {
            mSearchEdtTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a created view. It shows the box and simulates a search-bar tap, which opens and
     * focuses the box when firstTouch is true, or submits the current text when it is false.
     */
    public static void opensearchNews() {
        mSearchEdtTxt.setVisibility(View.VISIBLE);
        searchLinear.callOnClick();
    }


    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        activity.mainSwipe(false);
    }

    /**
     * Returns the items whose topic name contains the query as a literal, case-insensitive
     * substring, in their original order. Pattern.quote makes characters such as "+" or "." match
     * themselves, so "c++" finds "C++ basics". An empty query matches every item.
     */
    final List<FeedItem> updateSearchList(CharSequence charSequence, List<FeedItem> myList) {
        List<FeedItem> memberList1=new ArrayList<>();
        int i=0;
        for  (FeedItem o1: myList) {
            if (Pattern.compile(Pattern.quote(charSequence.toString()), Pattern.CASE_INSENSITIVE
            ).matcher(o1.getTopic_name()).find()) {
                // i always equals the list's size here, so add(i, o1) appends.
                memberList1.add(i,o1);
                i++;
            }
        }
        return memberList1;
    }

    /**
     * Signs phone id, search key, user id, token and timestamp in the same order as the request
     * parameters, with no email.
     */
    private void profileSearch(String profileSearchKey) {
        String utcTime= AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String sb="phone_id"+sharedPreference.get_phoneID()+"profile_search"+profileSearchKey+"user_id"+user_id+"access_token"+sharedPreference.getAccessToken()+
                "timestamp"+
                utcTime;

        ApiServices.getApiService().getProfiles(sharedPreference.get_phoneID(),
                profileSearchKey,user_id,sharedPreference.getAccessToken(),utcTime, AppUtils.generateSign(sb)).enqueue(new ProfileResponseCallback(this));
    }
    /**
     * Reads the search text straight from the box. The signed string also includes the email and
     * the kid-friendly flag, concatenated as its string form.
     */
    private void searchAPI() {
        String utcTime= AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String sb="phone_id"+sharedPreference.get_phoneID()+"email"+sharedPreference.getEmailId()+"search_key"+mSearchEdtTxt.getText().toString
                () + "kid_friendly"+sharedPreference.ischildFrendly()+"user_id"+
                user_id+"access_token"+sharedPreference.getAccessToken()+"timestamp"+utcTime;

        ApiServices.getApiService().searchFact(sharedPreference.get_phoneID(), sharedPreference
                .getEmailId(), mSearchEdtTxt.getText().toString(),sharedPreference.ischildFrendly
                (), user_id, sharedPreference.getAccessToken(), utcTime, AppUtils.generateSign(sb)).enqueue(new SearchResponseCallback(this));
    }

}
