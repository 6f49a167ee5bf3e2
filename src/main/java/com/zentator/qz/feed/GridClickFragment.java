/*
 * Shows a list of feed items in a vertical pager that opens at a tapped position, either for a
 * profile tab (a profile id) or for a topic (a topic id plus its feed response), as chosen by the
 * two newInstance factories before the view exists. onCreateView wires the views and preferences
 * and then calls setItems, which builds the pager adapter on the first call and appends to the
 * same list on later calls. setConditions reacts to the type of the item at a position by toggling
 * the host activity's main swipe and the adapter's plus button, then starts that page's video and
 * poll button. Each network call concatenates parameter names and values into a string, passes it
 * to AppUtils.generateSign, and enqueues a callback object that holds this fragment. Lifecycle
 * hooks pause video, leave the screen when the list is empty and detach the adapter when the view
 * goes away.
 */
package com.zentator.qz.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.Holder.ProfileResponse2;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.Activity.PollActivity;
import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.main.CustomClasses.VerticalViewPagerNew;
import com.zentator.qz.adapter.FactPagerAdapter;
import com.zentator.qz.comments.BottomDialogFragment;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;
import com.zentator.qz.network.InfactApiService;
import com.zentator.qz.notifiers.BookmarkChangeNotifier;
import com.zentator.qz.notifiers.FactIdNotifier;
import com.zentator.qz.notifiers.IdNotifier;
import com.zentator.qz.notifiers.UrlAndFactIdNotifier;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GridClickFragment extends Fragment {
    /**
     * Request code compared in onRequestPermissionsResult to record whether the storage permission
     * was granted.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    private LinearLayout backButton;
    private View content;
    /**
     * Backing list for the pager; newInstance and the first setItems call keep the caller's list
     * by reference, and later setItems calls append to it, so pager indices index straight into
     * it.
     */
    List<FeedItem> set_feedlist = new ArrayList<>();
    /**
     * Starting page from newInstance; onCreateView copies it into currentItem and newPosition, and
     * onPause passes it to pauseVideo.
     */
    int clickedposition;
    /**
     * Stays null until setItems receives a non-empty list; whether it is null decides if setItems
     * builds a new adapter or appends to the existing list.
     */
    FactPagerAdapter pagerAdapter;
    AppPreferences sharedPreference;
    private PopupWindow popupWindow;
    boolean readMoreFlag = true;
    private PopupWindow popup;
    VerticalViewPagerNew verticalView;
    /**
     * Set only by the topic factory; a non-null value selects the topic adapter constructor in
     * setItems and is the topic sent by followAPI.
     */
    String topicID;
    String profile_Id;
    private FragmentManager fragmentManager;
    private ImageView followImg;
    /**
     * Topic feed response; it drives the follow tick icon and supplies the topic name and follow
     * state to the topic adapter.
     */
    private FeedResponse newsFeedMainHolder_;
    Activity activity;
    List<FeedItem> updatingFactList_profile = new ArrayList<>();
    int pageNo = 2;
    ProgressBar progressBar;
    int currentItem = 0;
    /**
     * Item at the starting position, assigned by setItems; commentOpen serializes it to JSON.
     */
    FeedItem currentFeed;
    /**
     * List size after the last setItems call, whichever branch ran.
     */
    int FactsNum = 0;
    /**
     * Fact id of the last item in the list, taken when setItems first builds the adapter.
     */
    String lastfact_id = "";
    String tab_Name = "";
    String from_ = "";
    /**
     * Comment sheet that closeComment dismisses when it is set.
     */
    public BottomDialogFragment myBottomSheet = null;
    int newPosition = 0;
    boolean swiped = false;
    /**
     * Written by setConditions: true for "topic_add_infact" and for any unrecognised non-null
     * type, false for every other case, including a null type.
     */
    boolean addfactFlag=false;
    /**
     * Becomes true once setItems finishes without a NullPointerException; bookmarkFact and
     * commentOpen do nothing until then.
     */
    boolean itemsSetFlag=false;
    ProfileResponse2 profileDatamainHolder;

    /**
     * Needs content to be inflated first; hides the time text and icon, shows the back button and
     * topic title, and looks up the pager, loading spinner and follow icon used later.
     */
    private void initViews() {
        TextView timeText = content.findViewById(R.id.timeTxt);
        timeText.setVisibility(View.GONE);
        ImageView capsule=content.findViewById(R.id.icon);
        capsule.setVisibility(View.GONE);
        backButton = content.findViewById(R.id.btn_back);
        TextView topicTxtView = content.findViewById(R.id.text_topic);
        TextView infactTxtView = content.findViewById(R.id.text_infact);
        backButton.setVisibility(View.VISIBLE);
        topicTxtView.setVisibility(View.VISIBLE);
        infactTxtView.setVisibility(View.GONE);
        verticalView = (VerticalViewPagerNew) content.findViewById(R.id.verticalViewgrid);
        verticalView.setOffscreenPageLimit(5);
        progressBar = (ProgressBar) content.findViewById(R.id.loadingnewProgress);
        followImg = (ImageView) content.findViewById(R.id.folllowImg);
    }


    /**
     * Shows a full-screen focusable login popup with the given heading; the Google and Facebook
     * rows start sign-in on the host activity and close the popup, and tapping the outer layout
     * just closes it.
     */
    final void loginPopUp(String heading) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.login_popup, null);
        popup = new PopupWindow(activity);
        popup.setContentView(layout);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView heading_ = layout.findViewById(R.id.loginHeadingTxt);
        heading_.setText(heading);
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        LinearLayout googleLinear = (LinearLayout) layout.findViewById(R.id.googleLoginBtnLinear);
        LinearLayout fbLinear = (LinearLayout) layout.findViewById(R.id.fbLoginBtnLinear);
        LinearLayout mainLinear = (LinearLayout) layout.findViewById(R.id.login_mainLinear);
        googleLinear.setOnClickListener(v -> {
            // The host is matched by its simple class name, ignoring case, and any host whose name
            // is not MainActivity is cast to Submitter_Activity.
            if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                ((MainActivity) activity).signIn();
            } else {
                ((Submitter_Activity) activity).signIn();
            }
            popup.dismiss();
        });
        fbLinear.setOnClickListener(v -> {
            if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                ((MainActivity) activity).fbSignIn();
            } else {
                ((Submitter_Activity) activity).fbSignIn();
            }
            popup.dismiss();
        });
        mainLinear.setOnClickListener(v -> popup.dismiss());
    }


    /*CALLING FOR USER LIKES*/
    final void calllikesAPI(InfactApiService apiService, int page) {
        // The timestamp is read once so the signed value and the sent value match; the sign input
        // names each parameter followed by its value, with profile_Id as submitter_id, and the
        // reply goes to FeedProfileCallback.
        String timestamp = AppUtils.getUtcTime();
        String SecureUserId = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("submitter_id" + profile_Id + "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "kid_friendly" + sharedPreference.ischildFrendly() + "page" + page + "user_id" + SecureUserId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        apiService.getuserLikes(profile_Id, sharedPreference.get_phoneID(), sharedPreference.getEmailId(), sharedPreference.ischildFrendly(), page, SecureUserId, sharedPreference.getAccessToken(), timestamp, sign).enqueue(new FeedProfileCallback(this));
    }


    /*CALLING FOR FEATURED FACTS*/
    final void callFeaturedAPI(int page, String lastFactId) {
        // Uses the shared service from ApiServices instead of a passed one, and includes
        // lastFactId in both the sign input and the request so the server can page after that
        // fact.
        String timestamp = AppUtils.getUtcTime();
        String SecureUserId = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "kid_friendly" + sharedPreference.ischildFrendly() + "page" + page + "last_fact_id" + lastFactId + "user_id" + SecureUserId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        ApiServices.getApiService().getFeaturedFacts(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), sharedPreference.ischildFrendly(), page, lastFactId, SecureUserId, sharedPreference.getAccessToken(), timestamp, sign).enqueue(new FeaturedFactCallback(this));
    }


    /*CALLING FOR BOOKMARKS*/
    final void callBookmarksApi(InfactApiService apiService, int page) {
        // Same sign layout as calllikesAPI but targets the bookmarks endpoint; the reply also goes
        // to FeedProfileCallback.
        String timestamp = AppUtils.getUtcTime();
        String SecureUserId = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("submitter_id" + profile_Id + "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "kid_friendly" + sharedPreference.ischildFrendly() + "page" + page + "user_id" + SecureUserId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        apiService.getBookmarks(profile_Id, sharedPreference.get_phoneID(), sharedPreference.getEmailId(), sharedPreference.ischildFrendly(), page, SecureUserId, sharedPreference.getAccessToken(), timestamp, sign).enqueue(new FeedProfileCallback(this));
    }


    /*CALLING FOR USER PROFILE*/
    final void callProfileAPI(String submitterId, int page, String lastFactId) {
        // is_search is fixed to "false" both in the signed string and in the request argument, so
        // the two always agree; the reply goes to ProfileCallback.
        String timestamp = AppUtils.getUtcTime();
        String SecureUserId = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("submitter_id" + submitterId + "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "kid_friendly" + sharedPreference.ischildFrendly() + "page" + page + "last_fact_id" + lastFactId + "is_search" + "false" + "user_id" + SecureUserId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        ApiServices.getApiService().getProfileBy(submitterId, sharedPreference.get_phoneID(), sharedPreference.getEmailId(), sharedPreference.ischildFrendly(), page, lastFactId, "false", SecureUserId, sharedPreference.getAccessToken(), timestamp, sign).enqueue(new ProfileCallback(this));
    }


    /**************** API IMPLEMENTATION ENDS HERE***********/





    public static GridClickFragment newInstance(List<FeedItem> feedHolders, int position, String profile_id, String tabName, String from) {
        // Profile mode: pagerAdapter is forced to null so the first setItems call builds an
        // adapter, and a null topicID selects the profile adapter constructor.
        GridClickFragment fragment = new GridClickFragment();
        fragment.set_feedlist = feedHolders;
        fragment.pagerAdapter = null;
        fragment.clickedposition = position;
        fragment.profile_Id = profile_id;
        fragment.topicID = null;
        fragment.tab_Name = tabName;
        fragment.from_ = from;
        return fragment;
    }
    public static GridClickFragment newInstance(List<FeedItem> feedHolders, int position, String topicId, FeedResponse newsFeedMainHolder_, String tabName) {
        // Topic mode: the topic id and feed response must both be set, because setItems reads the
        // topic name and follow state from the response whenever topicID is non-null.
        GridClickFragment fragment = new GridClickFragment();
        fragment.set_feedlist = feedHolders;
        fragment.clickedposition = position;
        fragment.topicID = topicId;
        fragment.newsFeedMainHolder_ = newsFeedMainHolder_;
        fragment.tab_Name = tabName;
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: initViews needs content, and setItems needs activity and
        // sharedPreference to build the adapter and run setConditions, so both are assigned before
        // it is called.
        content = Objects.requireNonNull(inflater).inflate(R.layout.grid_click_layout, container, false);
        Log.e("GridClickDetails","GridClickDetailsFragment");
        initViews();
        sharedPreference = new AppPreferences(getActivity());
        InfactApiService apiService = ApiServices.getApiService();
        activity = getActivity();
        fragmentManager = getFragmentManager();
        // onDestroyView clears pagerAdapter, so every new view takes the build branch of setItems
        // instead of appending set_feedlist to itself.
        setItems(set_feedlist, clickedposition);
        currentItem = clickedposition;
        newPosition = currentItem;
        backButton.setOnClickListener(view -> getActivity().onBackPressed());
        verticalView.setScrollDurationFactor(2);
        // Touch and page-change handling are delegated to listener classes that hold this
        // fragment; the page listener also receives the API service created above.
        verticalView.setOnTouchListener(new FeedGestureListener(this, getActivity()));
        verticalView.addOnPageChangeListener(new FeedPageChangeListener(this, apiService));
        return content;
    }

    /**
     * Returns currentFeed as last assigned; setItems sets it to the item at the starting position.
     */
    public FeedItem getCurrentFactFromGridPage(){
        return currentFeed;
    }

    public void setBookmark(boolean bookmark_status){
        // Updates the bookmark flag of the item on the pager's current page, after checking that
        // the pager, the list and that item are non-null.
        if(verticalView!=null&&set_feedlist!=null&&set_feedlist.get(verticalView.getCurrentItem())!=null)
            set_feedlist.get(verticalView.getCurrentItem()).setBookmarked(bookmark_status);
    }

    /**
     * For example, with an adapter already built over 10 items and a call with 5 new items, the
     * list grows to 15, FactsNum becomes 15 and the adapter is notified; on the first call with 8
     * items at position 3, currentFeed is item 3 and lastfact_id comes from item 7.
     */
    final void setItems(List<FeedItem> feedItemList, int position) {
       // The follow icon is refreshed on every call whenever a topic response is present,
       // whichever branch runs after it.
       if (newsFeedMainHolder_ != null) {
            if (newsFeedMainHolder_.isIs_followingTopic()) {
                followImg.setBackgroundResource(R.drawable.ic_blue_tic);
            } else {
                followImg.setBackgroundResource(R.drawable.ic_grey_tick);
            }
        }
        try {
            if (pagerAdapter != null) {
                // Appends into the list the adapter already holds, so the adapter only needs a
                // data-change notification instead of a rebuild.
                set_feedlist.addAll(feedItemList);
                FactsNum = set_feedlist.size();
                pagerAdapter.notifyDataSetChanged();
                Log.e("pagerAdapter","pagerAdapter not null");
            } else {
                // First call: keeps the caller's list by reference, and an empty list only logs
                // its size, leaving the adapter null.
                set_feedlist = feedItemList;
                if (set_feedlist.isEmpty()) {
                    Log.e("SIZE", "size " + set_feedlist.size());
                } else {
                    // The first item's URL is always added, followed by the starting item's URL,
                    // so position 0 adds the same URL twice.
                    UrlAndFactIdNotifier.getInstance().addURLItem(set_feedlist.get(0).getUrl());
                    currentFeed = set_feedlist.get(position);

                    Log.e("idididiidd","ididiidd"+set_feedlist.get(position).getFact_id());
                    UrlAndFactIdNotifier.getInstance().addURLItem(set_feedlist.get(position).getUrl());
                    // Publishes the starting item's uploader, fact id and bookmark state to the
                    // shared notifier singletons before the pager is shown.
                    IdNotifier.getInstance().addItem(set_feedlist.get(position).getAdded_by());
                    FactIdNotifier.getInstance().addItem(set_feedlist.get(position).getFact_id());
                    BookmarkChangeNotifier.getInstance().addBookmarkData(set_feedlist.get(position).isBookmarked());
                    FactsNum = set_feedlist.size();
                    if(topicID == null) {
                        pagerAdapter = new FactPagerAdapter(activity, this, set_feedlist, "GRIDCLICK_FRAG", AppUtils.getDeviceHeight(activity), AppUtils.getDeviceWidth(activity));
                    }
                    else{
                        pagerAdapter = new FactPagerAdapter(activity, this, newsFeedMainHolder_.getTopicName(), newsFeedMainHolder_.isIs_followingTopic(), set_feedlist, newsFeedMainHolder_, "GRIDCLICK_FRAG", AppUtils.getDeviceHeight(activity), AppUtils.getDeviceWidth(activity));
                    }
                    // The adapter is attached before setCurrentItem so the starting position
                    // exists in the pager when it is selected.
                    verticalView.setAdapter(pagerAdapter);
                    verticalView.setCurrentItem(position);
                    lastfact_id = set_feedlist.get(set_feedlist.size() - 1).getFact_id();
                    // Applies the swipe, plus-button, video and poll rules to the starting page.
                    setConditions(position);
                }

            }
            // Also reached when the list was empty, so the flag can be true while no adapter
            // exists.
            itemsSetFlag=true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("Grid click onPause","onPause "+set_feedlist.size());
        // Pauses the video at the starting position passed in by newInstance.
        if (pagerAdapter != null)
            pagerAdapter.pauseVideo(clickedposition);
    }

    /**
     * Requires setItems to have run and a non-empty stored email; otherwise it shows the login
     * popup. The current page's item is marked bookmarked before the request, and the fact id
     * falls back to getId when getFact_id is null.
     */
    public void bookmarkFact(int position, String action) {
        if(itemsSetFlag) {
            if (sharedPreference.getEmailId() != null && !sharedPreference.getEmailId().equalsIgnoreCase("")) {
                set_feedlist.get(verticalView.getCurrentItem()).setBookmarked(true);
                String timestamp = AppUtils.getUtcTime();
                String SecureUserId = sharedPreference.get_SecureUserId();
                String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "fact_id" + (set_feedlist.get(position).getFact_id() != null ? set_feedlist.get(position).getFact_id() : set_feedlist.get(position).getId()) + "action" + action + "user_id" + SecureUserId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
                // The action is handed to BookmarkCallback2 together with the fragment so the
                // reply can be handled per action.
                ApiServices.getApiService().bookmark(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), (set_feedlist.get(position).getFact_id() != null ? set_feedlist.get(position).getFact_id() : set_feedlist.get(position).getId()), action, SecureUserId, sharedPreference.getAccessToken(), timestamp, sign).enqueue(new BookmarkCallback2(GridClickFragment.this, action));
            } else {
                loginPopUp("SIGNIN FOR BEST EXPERIENCE");
            }
        }
    }

    /**
     * Chooses UI state from the type of the item at position; hosts other than MainActivity and
     * Submitter_Activity get no mainSwipe call.
     */
    final void setConditions(int position){
        Log.e("tab","name"+tab_Name);
        Log.e("tab","topicID"+topicID);
        Log.e("tab","topicIDaaaa "+set_feedlist.get(position).getType());
        if(set_feedlist != null && !set_feedlist.isEmpty()) {
                // Type names are matched ignoring case, and only "newsplus" gets a different swipe
                // and plus-button state from the rest.
                if (set_feedlist.get(position).getType() != null) {
                    if (set_feedlist.get(position).getType().equalsIgnoreCase("custom_infact")) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                            ((MainActivity) activity).mainSwipe(true);
                        } else if(activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                            ((Submitter_Activity) activity).mainSwipe(true);
                        }
                        addfactFlag=false;
                        if(pagerAdapter!=null){
                            pagerAdapter.showPlus(false,position);
                        }
                    } else if (set_feedlist.get(position).getType().equalsIgnoreCase("poll")) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                            ((MainActivity) activity).mainSwipe(true);
                        } else if(activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                            ((Submitter_Activity) activity).mainSwipe(true);
                        }
                        addfactFlag=false;
                        if(pagerAdapter!=null){
                            pagerAdapter.showPlus(false,position);
                        }
                    } else if (set_feedlist.get(position).getType().equalsIgnoreCase("invite")) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                            ((MainActivity) activity).mainSwipe(true);
                        } else if(activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                            ((Submitter_Activity) activity).mainSwipe(true);
                        }
                        addfactFlag=false;
                        if(pagerAdapter!=null){
                            pagerAdapter.showPlus(false,position);
                        }
                    } else if (set_feedlist.get(position).getType().equalsIgnoreCase("tutorial")) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                            ((MainActivity) activity).mainSwipe(true);
                        } else if(activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                            ((Submitter_Activity) activity).mainSwipe(true);
                        }
                        addfactFlag=false;
                        if(pagerAdapter!=null){
                            pagerAdapter.showPlus(false,position);
                        }
                    } else if (set_feedlist.get(position).getType().equalsIgnoreCase("learn")) {
                        addfactFlag=false;
                        if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                            ((MainActivity) activity).mainSwipe(true);
                        } else if(activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                            ((Submitter_Activity) activity).mainSwipe(true);
                        }
                        if(pagerAdapter!=null){
                            pagerAdapter.showPlus(false,position);
                        }
                    } else if (set_feedlist.get(position).getType().equalsIgnoreCase("news")) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                            ((MainActivity) activity).mainSwipe(true);
                        } else if(activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                            ((Submitter_Activity) activity).mainSwipe(true);
                        }
                        addfactFlag=false;
                        if(pagerAdapter!=null){
                            pagerAdapter.showPlus(false,position);
                        }
                    } else if (set_feedlist.get(position).getType().equalsIgnoreCase("topic_add_infact")) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                            ((MainActivity) activity).mainSwipe(true);
                        } else if(activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                            ((Submitter_Activity) activity).mainSwipe(true);
                        }
                        addfactFlag=true;
                        if(pagerAdapter!=null){
                            pagerAdapter.showPlus(false,position);
                        }
                    } else if (set_feedlist.get(position).getType().equalsIgnoreCase("newsplus")) {
                        // A "newsplus" item turns off the host's main swipe and shows the
                        // adapter's plus button at this position.
                        if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                            ((MainActivity) activity).mainSwipe(false);
                        } else if(activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                            ((Submitter_Activity) activity).mainSwipe(false);
                        }
                        addfactFlag=false;
                        if(pagerAdapter!=null){
                            pagerAdapter.showPlus(true,position);
                        }
                    } else if (set_feedlist.get(position).getType().equalsIgnoreCase("newslink")) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                            ((MainActivity) activity).mainSwipe(true);
                        } else if(activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                            ((Submitter_Activity) activity).mainSwipe(true);
                        }
                        addfactFlag=false;
                        if(pagerAdapter!=null){
                            pagerAdapter.showPlus(false,position);
                        }
                    } else {
                        // Any unrecognised non-null type keeps the main swipe on, hides the plus
                        // button and sets addfactFlag to true, like "topic_add_infact".
                        if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                            ((MainActivity) activity).mainSwipe(true);
                        } else if(activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                            ((Submitter_Activity) activity).mainSwipe(true);
                        }
                        addfactFlag=true;
                        if(pagerAdapter!=null){
                            pagerAdapter.showPlus(false,position);
                        }
                    }
                } else {
                    // A null type is treated like the recognised types: swipe on, plus hidden,
                    // addfactFlag false.
                    addfactFlag=false;
                    if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                        ((MainActivity) activity).mainSwipe(true);
                    } else if(activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                        ((Submitter_Activity) activity).mainSwipe(true);
                    }
                    if(pagerAdapter!=null){
                        pagerAdapter.showPlus(false,position);
                    }
                }
            // After the type rules, the adapter starts this page's video and sets up its poll
            // button.
            if(pagerAdapter!=null) {
                pagerAdapter.setVideoAndPlay(position);
                pagerAdapter.open_poll_Button(position);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Only request code 1 is handled; the outcome is stored as the string "1" when granted and
        // "0" otherwise.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    sharedPreference.setStoragePermission("1");
                } else {
                    sharedPreference.setStoragePermission("0");
                }
            }
        }

    }

    /**
     * Requires setItems to have run and a non-empty stored email; it opens PollActivity with the
     * given fact id plus JSON of currentFeed and of its user poll, and otherwise shows the login
     * popup.
     */
    public void commentOpen(String fact__id) {
        if(itemsSetFlag) {
            if (sharedPreference.getEmailId() != null && !sharedPreference.getEmailId().equalsIgnoreCase("")) {
                Intent i = new Intent(activity, PollActivity.class);
                i.putExtra("fact__id", fact__id);
                Gson gson = new Gson();
                String json2 = gson.toJson(getCurrentFactFromGridPage());
                String json1 = gson.toJson(getCurrentFactFromGridPage().getUserPoll());
                i.putExtra("feed", json2);
                i.putExtra("poll_object", json1);
                activity.startActivity(i);
            } else {
                loginPopUp("Login to comment");
            }
        }
    }

    /**
     * ****** API CALL STARTS HERE ********
     */
    final void call_newsAPI(String topc_id, final int page) {
        // The sign input starts with page, unlike the feed and profile calls, and fixes
        // show_add_infact to "true"; the signed string and sign are both handed to
        // FeedLoadCallback.
        String timestamp = AppUtils.getUtcTime();
        String SecureUserId = sharedPreference.get_SecureUserId();
        String signData = "page" + page + "email" + sharedPreference.getEmailId() + "topic_id" + topc_id + "phone_id" + sharedPreference.get_phoneID() + "kid_friendly" + sharedPreference.ischildFrendly() + "show_add_infact" + "true" + "user_id" + SecureUserId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp;
        String sign = AppUtils.generateSign(signData);
        InfactApiService apiService = ApiServices.getApiService();
        apiService.getTopicReadNews(page, sharedPreference.getEmailId(), topc_id, sharedPreference.get_phoneID(), sharedPreference.ischildFrendly(), "true",SecureUserId,sharedPreference.getAccessToken(),timestamp,sign).enqueue(new FeedLoadCallback(this,signData,sign));
    }
    final void Call_learn_API(String topc_id, final int page) {
        // Builds the same sign layout as call_newsAPI but calls the topic-details endpoint,
        // handing the signed string and sign to FeedNewsCallback.
        String timestamp = AppUtils.getUtcTime();
        String SecureUserId = sharedPreference.get_SecureUserId();
        String signData = "page" + page + "email" + sharedPreference.getEmailId() + "topic_id" + topc_id+ "phone_id" + sharedPreference.get_phoneID() + "kid_friendly" + sharedPreference.ischildFrendly() + "show_add_infact" + "true" + "user_id" + SecureUserId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp;
        String sign = AppUtils.generateSign(signData);
        InfactApiService apiService = ApiServices.getApiService();
        apiService.getinFactTopicDetails(page, sharedPreference.getEmailId(), topc_id, sharedPreference.get_phoneID(), sharedPreference.ischildFrendly(), "true",SecureUserId,sharedPreference.getAccessToken(),timestamp,sign).enqueue(new FeedNewsCallback(this, signData,sign));
    }
    /**
     * Writes the new comment count onto the page at newPosition and then closes the comment sheet
     * if one is open.
     */
    public void closeComment(String count_comment){
        if(pagerAdapter!=null){
            pagerAdapter.setCommentNum(newPosition,count_comment);
        }
        if(myBottomSheet!=null){
            myBottomSheet.dismiss();
        }
    }
    public void followAPI(String action) {
        // Signs and sends a follow or unfollow for topicID with the given action; the reply is
        // handled by MessageCallback.
        String timestamp = AppUtils.getUtcTime();
        String SecureUserId = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "topic_id" + topicID + "action" + action + "user_id" + SecureUserId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        InfactApiService apiService = ApiServices.getApiService();
        apiService.topicFollow(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), topicID, action, sharedPreference.get_SecureUserId(),sharedPreference.getAccessToken(),timestamp,sign).enqueue(new MessageCallback(GridClickFragment.this));

    }

    /******** API CALL ENDS HERE *******************/


    public void gotoPlayStore() {
        // Only a stored rated value equal to "false", ignoring case, shows the rating popup; null
        // or any other value does nothing.
        if(sharedPreference.isUserRated() !=null && sharedPreference.isUserRated().equalsIgnoreCase("false")) {
            final String appname = activity.getPackageName();
            LayoutInflater
                    layoutInflater = (LayoutInflater) activity.getBaseContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.rateuslayout, null);

            popupWindow = new PopupWindow(
                    popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);

            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            RatingBar ratingBar = popupView.findViewById(R.id.ratebar1);
            // Any rating closes the popup; for example 2.5 only shows a thank-you toast, while 3.0
            // or more marks the user as rated and opens the store listing.
            ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {


                popupWindow.dismiss();
                if (rating < 3.0) {
                    showtoast("Thank you for your feedback");
                } else {
                    sharedPreference.userRated("true");

                    // The market scheme URI is tried first, and the store web page is opened when
                    // no activity can handle it.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appname)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        activity.startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id="
                                                + appname)));
                    }

                }

            });


            View RainsNow = popupView.findViewById(R.id.ratenow);
            // The rate-now button skips the rating check and follows the same mark-rated and
            // open-store path.
            RainsNow.setOnClickListener(view -> {
                popupWindow.dismiss();
                sharedPreference.userRated("true");

                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appname)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + appname)));
                }
            });

            View nothanks = popupView.findViewById(R.id.nothanks);
            nothanks.setOnClickListener(view -> popupWindow.dismiss());
            return;
        }
    }


    public void likeFact(int position) {
        // Sends action "1" both in the signed string and as the request argument; the fact id
        // falls back to getId when getFact_id is null, and the reply goes to LikeCallback2.
        String timestamp = AppUtils.getUtcTime();
        String SecureUserId = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "fact_id" + (set_feedlist.get(position).getFact_id() != null ? set_feedlist.get(position).getFact_id() : set_feedlist.get(position).getId()) + "action" + "1" + "user_id" + SecureUserId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        ApiServices.getApiService().like(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), (set_feedlist.get(position).getFact_id() != null ? set_feedlist.get(position).getFact_id() : set_feedlist.get(position).getId()), "1", SecureUserId, sharedPreference.getAccessToken(),timestamp,sign).enqueue(new LikeCallback2(GridClickFragment.this));
    }

    public void unlikeFact(int position) {
        // Mirrors likeFact with action "0", and its reply goes to EmptyCallback.
        String timestamp = AppUtils.getUtcTime();
        String SecureUserId = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "fact_id" + (set_feedlist.get(position).getFact_id() != null ? set_feedlist.get(position).getFact_id() : set_feedlist.get(position).getId()) + "action" + "0" + "user_id" + SecureUserId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        ApiServices.getApiService().like(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), (set_feedlist.get(position).getFact_id() != null ? set_feedlist.get(position).getFact_id() : set_feedlist.get(position).getId()), "0", SecureUserId, sharedPreference.getAccessToken(),timestamp,sign).enqueue(new EmptyCallback(GridClickFragment.this));
    }
    public void showtoast(String message) {
        // Does nothing until onCreateView has stored the activity; otherwise it shows a short
        // custom toast 250 pixels above the bottom.
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout, null);
            final TextView text = layout.findViewById(R.id.text);
            text.setText(message);
            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.BOTTOM, 0, 250);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty list sends the user back out of this screen, while a null list is left alone.
        if (set_feedlist != null && set_feedlist.size() == 0) {
            Objects.requireNonNull(getActivity()).onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the view and adapter references; because pagerAdapter becomes null, the next
        // onCreateView builds a new adapter.
        content = null;
        pagerAdapter = null;
        verticalView.setAdapter(null);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses video at the page recorded in newPosition when an adapter is still present, then
        // drops the topic id and adapter.
        if (pagerAdapter != null)
            pagerAdapter.pauseVideo(newPosition);
        topicID = null;
        pagerAdapter = null;
        verticalView.setAdapter(null);
    }
}
