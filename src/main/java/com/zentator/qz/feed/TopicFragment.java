/*
 * Four request methods build a signed parameter string from AppPreferences values and enqueue a
 * Retrofit call, each with its own callback: topic facts, topic news, tag facts and tag news. The
 * from argument, "fact" or "news", picks between the fact and news endpoints, and topic_flag and
 * tag_Flag record whether paging follows the topic or the selected tag. Scrolling to the bottom of
 * the NestedScrollView requests page pageNum_ in the current mode, gated by readmoreFlag and
 * apicompletedFlag, while tapping a tag restarts at page 1 for that tag. onCreateView sends no
 * request; onResume, which runs after it, loads the current mode and page.
 */
package com.zentator.qz.feed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.Holder.TagInfo;
import com.zentator.main.R;
import com.zentator.main.CustomClasses.RecyclerItemClickListener;
import com.zentator.qz.adapter.FactsAdapter;
import com.zentator.qz.adapter.TagAdapter;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Screen listing the facts or news for one topic, with a horizontal strip of tags that narrows the
 * list to a single tag. Its arguments are kept in its Bundle and copied into static fields when its
 * view is created.
 */
public class TopicFragment extends Fragment {

    /**
     * Adapter for the facts grid; set to null when a tag is tapped and when the view is destroyed.
     */
    FactsAdapter tagsFactAdapter;
    TagAdapter tagsAdapter;
    /**
     * Host activity, taken in onCreateView; showtoast does nothing while it is null.
     */
    Activity activity;
    RecyclerView tagsRecycler;
    RecyclerView tagsFactsRecycler;
    private EditText searchEdtTxt;
    TextView no_tagsTxt;
    FeedResponse newsFeedMainHolder;
    /**
     * Full-size loading view, shown in onCreateView and by both tag requests.
     */
    RelativeLayout loadingRel;
    /**
     * Loader shown only for requests of page 2 and beyond.
     */
    RelativeLayout picloading_loaderlayout;
    /**
     * Static, so newInstance can set it before the fragment has a view. Each instance copies its
     * own arguments back in when its view is created.
     */
    static String topic_Id = "";
    private static String topic_name;
    /**
     * "fact" or "news"; it selects the endpoints in scroll paging, tag taps and onResume, and
     * being static it is shared by every instance.
     */
    static String from;
    private View view;
    /**
     * Scroll paging is only attempted while this is true.
     */
    boolean readmoreFlag = true;
    /**
     * The four request methods always set topic_flag and tag_Flag as opposites; tag_Flag decides
     * which mode onResume reloads.
     */
    private boolean topic_flag = true;
    private boolean tag_Flag = false;
    /**
     * Starts false, so no scroll page is requested until it is set true; each scroll-triggered
     * request clears it again, so one bottom hit sends one request.
     */
    boolean apicompletedFlag = false;
    List<FeedItem> feedList = new ArrayList<>();
    List<FeedItem> searchFactsList = new ArrayList<>();
    List<TagInfo> tagList = new ArrayList<>();
    List<TagInfo> searchTagsList = new ArrayList<>();
    /**
     * Page passed to the next request; 1 on creation and again after each tag tap.
     */
    int pageNum_ = 1;
    private String selectedTagId = "";
    private LinearLayout topic_Txt_Linear;
    private LinearLayout searchLinear;
    private LinearLayout searchEdittxt_Linear;
    private LinearLayout backLin;
    private TextView topicTxt;
    private NestedScrollView nestedScrollVIew;
    /**
     * Starts at construction time, so a tag tap within the first second after the fragment object
     * is created is ignored as well.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private AppPreferences sharedPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments override the static fields, so this instance shows its own topic even if a
        // later newInstance call changed them.
        Bundle args = getArguments();
        if (args != null) {
            topic_name = args.getString("topic_name");
            topic_Id = args.getString("topic_Id");
            from = args.getString("from");
        }
        view = inflater.inflate(R.layout.tags_layout, container, false);
        initViews();
        // The tag strip scrolls sideways, while the facts below use a two-column vertical grid.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        tagsRecycler.setLayoutManager(mLayoutManager);

        activity = getActivity();
        sharedPreference = new AppPreferences(activity);
        RecyclerView.LayoutManager recyce_layoutmanager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyce_layoutmanager.checkLayoutParams(new GridLayoutManager.LayoutParams(-1,-1));
        recyce_layoutmanager.generateLayoutParams(new GridLayoutManager.LayoutParams(-1,-1));
        tagsFactsRecycler.setLayoutManager(recyce_layoutmanager);
        // Nested scrolling is off so the outer NestedScrollView does the scrolling, and its
        // listener below drives paging.
        tagsFactsRecycler.setNestedScrollingEnabled(false);

        topicTxt.setText(topic_name);


        // The search row swaps the topic title row for the search field.
        searchLinear.setOnClickListener(v -> {
            searchEdittxt_Linear.setVisibility(View.VISIBLE);
            topic_Txt_Linear.setVisibility(View.GONE);
        });

        backLin.setOnClickListener(v -> {
            Objects.requireNonNull(getActivity()).onBackPressed();
        });

        nestedScrollVIew.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {

            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // True when the scroll reaches the bottom while moving down: with a 3000px child
                // in a 1000px view, any downward scroll to scrollY 2000 or more qualifies.
                if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()
                ))
                        && scrollY > oldScrollY) {

                    //code to fetch more data for endless scrolling
                    if (readmoreFlag && topic_flag && apicompletedFlag) {
                        Log.e("SCROLL 1", "setOnScrollChangeListener");
                        // from is static and is used here without a null check. It is set
                        // through newInstance and from the arguments in onCreateView.
                        if (from.equalsIgnoreCase("fact")) {
                            Log.e("SCROLL 2", "setOnScrollChangeListener");
                            // Cleared before the request so further bottom hits are ignored while
                            // it is outstanding.
                            apicompletedFlag = false;

                            CallAPI(topic_Id, pageNum_);


                        } else if (from.equalsIgnoreCase("news")) {
                            Log.e("SCROLL 3", "setOnScrollChangeListener");
                            apicompletedFlag = false;

                            call_newsAPI(topic_Id, pageNum_);

                        }
                    } else if (readmoreFlag && tag_Flag && apicompletedFlag) {


                        // Tag mode continues paging for the last tapped tag, selectedTagId.
                        if (from.equalsIgnoreCase("fact")) {
                            Log.e("SCROLL 4", "setOnScrollChangeListener");
                            apicompletedFlag = false;
                            CalltagAPI(selectedTagId, pageNum_);

                        } else if (from.equalsIgnoreCase("news")) {
                            Log.e("SCROLL 5", "setOnScrollChangeListener");
                            apicompletedFlag = false;
                            Call_news_tagAPI(selectedTagId, pageNum_);
                        }

                    }
                }
            }
        });

        // Text changes in the search field go to SearchTextWatcher, which is given this fragment.
        searchEdtTxt.addTextChangedListener(new SearchTextWatcher(this));

        // Shown before any request; onResume sends the first one.
        loadingRel.setVisibility(View.VISIBLE);


        tagsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view1, position) -> {
            final long currentClickTime = System.currentTimeMillis();
            final long elapsedTime = currentClickTime - mLastClickTime;
            // Taps less than 1000 ms after the last accepted tap are dropped; a tap 600 ms after
            // one is ignored and does not move the timer.
            if (elapsedTime < 1000)
                return;
            mLastClickTime = currentClickTime;
            
            tagsRecycler.smoothScrollToPosition(position);
            selectedTagId = tagList.get(position).getId();
            // A new tag restarts paging: the adapter reference is dropped and the page goes back
            // to 1 before the request.
            tagsFactAdapter = null;
            pageNum_ = 1;
            if (from.equalsIgnoreCase("fact")) {
                CalltagAPI(selectedTagId, pageNum_);

            } else if (from.equalsIgnoreCase("news")) {
                Call_news_tagAPI(selectedTagId, pageNum_);
            }

            // The title switches from the topic name to the tapped tag's name.
            topicTxt.setText(tagList.get(position).getName());
        }));


        return view;
    }

    /**
     * Requests one page of facts for a topic and switches the fragment to topic mode.
     */
    private void CallAPI(String topicid, int pageNumber) {
        topic_flag = true;
        tag_Flag = false;
        // Page 1 relies on loadingRel, already visible from onCreateView; later pages show the
        // smaller loader.
        if (pageNumber > 1) {
            picloading_loaderlayout.setVisibility(View.VISIBLE);
        }
        String timeStamp = AppUtils.getUtcTime();

        String _secureuser_id = sharedPreference.get_SecureUserId();
        /*Creating param for signature generation*/
        String params = "page" + pageNumber
                + "email" + sharedPreference.getEmailId()
                + "topic_id" + topicid
                + "phone_id" + sharedPreference.get_phoneID()
                + "kid_friendly" + sharedPreference.ischildFrendly()
                + "show_add_infacttrueuser_id" + _secureuser_id
                + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timeStamp;

        // The signature is computed from this string, which lists the request's values in a fixed
        // name-value order and includes the literal "true" sent as the sixth request argument.
        String signature = AppUtils.generateSign(params);
        ApiServices.getApiService().getinFactTopicDetails(pageNumber, sharedPreference.getEmailId(), topicid, sharedPreference.get_phoneID(), sharedPreference.ischildFrendly(), "true", _secureuser_id, sharedPreference.getAccessToken(), timeStamp, signature)
                .enqueue(new ReadFactCallback(this, topicid, params, signature));

    }


    /**
     * News version of CallAPI. It also marks topic mode, so later scroll paging continues with
     * topics.
     */
    private void call_newsAPI(String topicid, int pageNumber) {
        topic_flag = true;
        tag_Flag = false;
        if (pageNumber > 1) {
            picloading_loaderlayout.setVisibility(View.VISIBLE);
        }
        String timeStamp = AppUtils.getUtcTime();

        String _secureuser_id = sharedPreference.get_SecureUserId();
        /*Creating param for signature generation*/
        String params = "page" + pageNumber
                + "email" + sharedPreference.getEmailId()
                + "topic_id" + topicid
                + "phone_id" + sharedPreference.get_phoneID()
                + "kid_friendly" + sharedPreference.ischildFrendly()
                + "show_add_infacttrueuser_id" + _secureuser_id
                + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timeStamp;

        String signature = AppUtils.generateSign(params);

        ApiServices.getApiService().getTopicReadNews(pageNumber, sharedPreference.getEmailId(), topicid, sharedPreference.get_phoneID(), sharedPreference.ischildFrendly(), "true", _secureuser_id, sharedPreference.getAccessToken(), timeStamp, signature)
                .enqueue(new TopicNewsCallback(this, topicid, params, signature));
    }


    /**
     * Looks up every view field; it reads from view, so it must run after the layout is inflated.
     */
    private void initViews() {
        tagsRecycler = view.findViewById(R.id.tagsRecycler);
        tagsFactsRecycler = view.findViewById(R.id.tagsFactsRecycler);
        topicTxt = view.findViewById(R.id.topicTxt);
        topic_Txt_Linear = view.findViewById(R.id.topic_Txt_Linear);
        searchEdittxt_Linear = view.findViewById(R.id.searchEdittxt_Linear);
        searchLinear = view.findViewById(R.id.searchLinear);
        backLin = view.findViewById(R.id.backLin);
        nestedScrollVIew = view.findViewById(R.id.nestedScrollVIew);
        searchEdtTxt = view.findViewById(R.id.searchEdtTxt);
        no_tagsTxt = view.findViewById(R.id.no_tagsTxt);
        loadingRel = view.findViewById(R.id.loadingRel);
        picloading_loaderlayout = view.findViewById(R.id.picloading_loaderlayout);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both adapters are cleared with the view; tagsFactAdapter is also cleared on each tag
        // tap.
        tagsAdapter = null;
        tagsFactAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // from is null only if neither newInstance nor the arguments supplied it, and then nothing
        // is requested.
        if(from != null){
        // Reloads page pageNum_ in whichever mode the last request set, so returning to the
        // fragment repeats the last tag or topic request.
        if (tag_Flag) {
            if (from.equalsIgnoreCase("fact")) {
                CalltagAPI(selectedTagId, pageNum_);
            } else if (from.equalsIgnoreCase("news")) {
                Call_news_tagAPI(selectedTagId, pageNum_);
            }
        } else if (from.equalsIgnoreCase("fact")) {
            CallAPI(topic_Id, pageNum_);
        } else if (from.equalsIgnoreCase("news")) {
            call_newsAPI(topic_Id, pageNum_);

        }
    }
    }
    /**
     * Stores the arguments in static fields and in the fragment's Bundle, which is kept if the
     * process is recreated.
     */
    public static TopicFragment newInstance(String topic_name_, String topic_Id_, String from_) {
        TopicFragment typeFragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString("topic_name", topic_name_);
        args.putString("topic_Id", topic_Id_);
        args.putString("from", from_);
        typeFragment.setArguments(args);
        // Setting the statics here gives them this instance's values before its view exists; being
        // static, they are overwritten for every instance by any later newInstance call.
        topic_name = topic_name_;
        topic_Id = topic_Id_;
        from = from_;
        return typeFragment;
    }


    /**
     * Returns the items whose footer title contains the query as a literal, case-insensitive
     * substring, keeping their order; "cat" matches "Wild Cats", and an empty query matches every
     * item.
     */
    final List<FeedItem> updateSearchList(CharSequence charSequence, List<FeedItem> ticketList) {
        List<FeedItem> mTicketListFiltered = new ArrayList<>();

        int counter = 0;
        for (FeedItem name : ticketList) {
            // Pattern.quote makes characters such as "." or "(" match themselves instead of acting
            // as regex syntax.
            if (Pattern.compile(Pattern.quote(charSequence.toString()), Pattern.CASE_INSENSITIVE).matcher(name.getFooter_title()).find()) {

                // counter always equals the filtered list's size here, so add(counter, ...)
                // appends.
                mTicketListFiltered.add(counter, name);
                counter++;
            }
        }

        return mTicketListFiltered;
    }


    /**
     * Same matching as updateSearchList, applied to tag names.
     */
    final List<TagInfo> updateSearchTagList(CharSequence charSequence, List<TagInfo> ticketList) {
        List<TagInfo> mTicketListFiltered = new ArrayList<>();

        int counter = 0;
        for (TagInfo name : ticketList) {
            if (Pattern.compile(Pattern.quote(charSequence.toString()), Pattern.CASE_INSENSITIVE).matcher(name.getName()).find()) {

                mTicketListFiltered.add(counter, name);
                counter++;
            }
        }

        return mTicketListFiltered;
    }

    /**
     * Requests one page of news for a tag and switches to tag mode; unlike CalltagAPI it shows
     * loadingRel for every page and never the page loader.
     */
    public void Call_news_tagAPI(String id, int pageNumber) {
        tag_Flag = true;
        topic_flag = false;

        loadingRel.setVisibility(View.VISIBLE);

        String timeStamp = AppUtils.getUtcTime();

        String _secureuser_id = sharedPreference.get_SecureUserId();
        /*Creating param for signature generation*/
        String params = "page" + pageNumber
                + "email" + sharedPreference.getEmailId()
                + "tag_id" + id
                + "phone_id" + sharedPreference.get_phoneID()
                + "kid_friendly" + sharedPreference.ischildFrendly()
                + "show_add_infacttrueuser_id" + _secureuser_id
                + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timeStamp;

        // Same signing scheme as the topic requests, with tag_id in place of topic_id.
        String signature = AppUtils.generateSign(params);

        ApiServices.getApiService().getTopicReadNewsTag(pageNumber, sharedPreference.getEmailId(), id, sharedPreference.get_phoneID(), sharedPreference.ischildFrendly(), "true", _secureuser_id, sharedPreference.getAccessToken(), timeStamp, signature)
                .enqueue(new NewsCallback(this, params, signature));

    }

    /*read facts API*/

    public void CalltagAPI(String id, int pageNumber) {
        // Requests one page of facts for a tag and switches the fragment to tag mode.
        tag_Flag = true;
        topic_flag = false;
        if (pageNumber > 1) {
            picloading_loaderlayout.setVisibility(View.VISIBLE);
        }

        // Shown for every page, so later pages show both loaders.
        loadingRel.setVisibility(View.VISIBLE);

        String timeStamp = AppUtils.getUtcTime();

        String _secureuser_id = sharedPreference.get_SecureUserId();

        /*Creating param for signature generation*/
        String params = "page" + pageNumber
                + "email" + sharedPreference.getEmailId()
                + "tag_id" + id
                + "phone_id" + sharedPreference.get_phoneID()
                + "kid_friendly" + sharedPreference.ischildFrendly()
                + "show_add_infacttrueuser_id" + _secureuser_id
                + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timeStamp;

        String signature = AppUtils.generateSign(params);

        ApiServices.getApiService().getTagDetails(pageNumber, sharedPreference.getEmailId(), id, sharedPreference.get_phoneID(), sharedPreference.ischildFrendly(), "true", _secureuser_id, sharedPreference.getAccessToken(), timeStamp, signature)
                .enqueue(new FactListCallback(this, params, signature));

    }

    /**
     * Shows resp in the custom toast layout, placed at the bottom and raised 250 pixels; does
     * nothing while activity is null.
     */
    public void showtoast(String resp) {
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout, null);

            // set a message
            TextView text = layout.findViewById(R.id.text);
            text.setText(resp);
            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.BOTTOM, 0, 250);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }
}
