/*
 * Builds one full-screen ViewPager page per FeedItem and lays it out by the item's type: image,
 * link card with poll button, video, or nested multi-image pager. Like, bookmark, comment, share,
 * poll, timeline and follow taps go to the host fragment whose class the from string selects. View
 * fields are reassigned on every inflation, so they describe only the newest page. Listeners and
 * public methods instead find a page's views by tags built from fact_id, else id, else image URL,
 * searched in the container saved by finishUpdate. displaySetings runs last in each bind, so its
 * pixel tweaks override earlier ones.
 */
package com.zentator.qz.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.Holder.QuizQuestion;
import com.zentator.qz.Activity.BrowserActivity;
import com.zentator.qz.Activity.PollActivity;
import com.zentator.qz.Activity.SearchPageActivity;
import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.qz.Activity.VideoActivity;
import com.zentator.main.CustomClasses.Analytics;
import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.CustomClasses.CustomDatePicker.DatePickerDialog;
import com.zentator.main.CustomClasses.CustomSparkButton.SparkButton;
import com.zentator.main.CustomClasses.DotsIndicator.SpringDotsIndicator;
import com.zentator.main.CustomClasses.HorizontalViewPager;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.NumberUtils;
import com.zentator.main.CustomClasses.TutorialApi;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.comments.OptionsBottomSheet;
import com.zentator.qz.comments.ShareBottomSheet;
import com.zentator.qz.comments.SortSheet;
import com.zentator.qz.comments.TimelineSheet;
import com.zentator.qz.comments.BottomDialogFragment;
import com.zentator.qz.comments.ThemedDialogFragment;
import com.zentator.qz.feed.ReadPageFragment;
import com.zentator.qz.feed.GridClickFragment;
import com.zentator.qz.feed.TrendFragment;
import com.zentator.qz.feed.HomeFragment;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The adapter keeps the caller's list reference rather than a copy, so setLiked and setUserPoll
 * calls made here change the same FeedItem objects the host fragment holds.
 */
public class FactPagerAdapter  extends PagerAdapter{
    /**
     * Fetched again from the activity on every instantiateItem; all bottom sheets opened by the
     * page listeners are shown through it.
     */
    private FragmentManager fragmentManager;
    /**
     * This and the other view fields below are overwritten by initViews for each newly inflated
     * page, so after binding they point at the most recent page and not at the page the user is
     * looking at.
     */
    private LinearLayout news_fact_clikLinear;
    private AppPreferences sharedPreference;
    /**
     * Must be an AppCompatActivity, because instantiateItem casts it to reach the support fragment
     * manager, and slide_to_webview casts it further to the concrete activity classes.
     */
    private Activity activity;
    /**
     * Null until the pager first calls finishUpdate; every tag lookup in listeners and public
     * methods searches this container, so it must already hold the target page.
     */
    private ViewGroup viewGroup;
    private LinearLayout sharecenterLinear, folloLinear, bottom_iconsLinear, videoLinear, linear_share, linkLinear1, take_poll_Linear, sortLinear, settingsImg, videoImg, timelineImg, commentLinear, imgLin, imageSourceLin,searchLin;
    private LinearLayout topc_Txt_followLinear,fact_top_Linear,news_top_Linear,auto_design_layout_Linear;
    private TextView news_Txt, fact_Txt, infactTimeTxt,infactByNameTxt, take_a_pollTxt, webnameTxt_1, likesNum;
    private SimpleDraweeView mainimage_1;
    private TextView cmtsNumTxt,heading_Txt_1, sub_headingTxt_1, text_infact, text_topic;
    private View fact_underLine,news_underLine;
    private ImageView faciconImg_1,imgSrcImg, calendarImg, verifiedIconImg;
    private SparkButton centerLikeBtn, spark_like, spark_bookmark;
    private RelativeLayout top_detailsRel, centerLikeRel;
    private SimpleDraweeView imageView;
    /**
     * Indexed by pager position; every listener captures its position and reads the item again
     * from this list at tap time, so changes made to the list show up in later taps.
     */
    private List<FeedItem> factlist = new ArrayList<>();
    /**
     * Hold only the most recently opened sheet of each kind; each tap creates a fresh instance and
     * replaces the reference.
     */
    private BottomDialogFragment sortBottomsheet = null, optionsBottomsheet = null;
    private CircleImageView submitter_smallImg;
    private VideoView videoView;
    private ImageView followImg, icon;
    private HorizontalViewPager newsplusViewpager;
    private SpringDotsIndicator dotsIndicator;
    private ThemedDialogFragment timelineBottomsheet = null;
    /**
     * Shared by the comment, share and sort taps. Because it starts at construction time, those
     * taps are ignored during the first second after the adapter is created.
     */
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * Selects which fragment class fragment_ is cast to and which calls each tap makes; values
     * compared here are READ_PAGE, GRIDCLICK_FRAG, GRID_DETAILS_FRAGMENT_BY and TREND_FRAG, and an
     * unmatched value leaves most taps without a fragment call.
     */
    private String topicName, from;
    private Toast toast;
    /**
     * Screen size in pixels as given by the caller; displaySetings matches them against fixed
     * ranges, and instantiateItem uses height to pick the link-card description line count.
     */
    private int height, width;
    /**
     * Cast at tap time to ReadPageFragment, GridClickFragment or TrendFragment according to from,
     * so the fragment passed in must be of the class that from names.
     */
    private Fragment fragment_;
    /**
     * When it carries a topic name, that name replaces the topic header text and shows the follow
     * control, regardless of the topicName argument.
     */
    private FeedResponse newsFeedMainHolder_;
    /**
     * Sets the initial follow icon of each bound page and is flipped by the follow tap, together
     * with followedFlag.
     */
    private boolean isFollowing;

    /**
     * Full constructor used where a topic header and follow state are needed. All arguments are
     * stored as given; nothing is loaded until the pager asks for a page.
     */
    public FactPagerAdapter(Activity mContext, Fragment frag, String topicName, boolean isFollowing, List<FeedItem> data, FeedResponse feedMainHolder, String from, int height, int width) {
        this.activity = mContext;
        this.factlist = data;
        this.from = from;
        this.height = height;
        this.width = width;
        this.fragment_ = frag;
        this.topicName = topicName;
        this.isFollowing = isFollowing;
        this.newsFeedMainHolder_ = feedMainHolder;
    }

    /**
     * Short constructor for pages with no topic: topicName and newsFeedMainHolder_ stay null and
     * isFollowing stays false, so every page shows the news and fact tabs and a grey follow tick.
     */
    public FactPagerAdapter(Activity mContext, Fragment frag, List<FeedItem> factlist, String from, int height, int width) {
        this.activity = mContext;
        this.factlist = factlist;
        this.from = from;
        this.height = height;
        this.width = width;
        this.fragment_ = frag;

    }

    @Override
    public int getCount() {
        // One page per list item; the list must be non-null because size is called directly.
        return factlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page layout itself as the key object, so identity
        // comparison is enough to match a view to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page layout that instantiateItem added; its tagged views disappear from the
        // container, so later tag lookups for that position find nothing.
        container.invalidate();
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Runs after the pager finishes adding or removing pages. Saving the container here is
        // what makes the tag lookups in listeners and public methods possible.
        super.finishUpdate(container);
        viewGroup = container;
    }

    /**
     * Changes the shown like count by one in place instead of reloading the item. An integer text
     * is raised for "1" and lowered for any other value, but only while it is below 950; at 950 or
     * more the text is left unchanged. A non-integer text is left as is, except empty text, which
     * becomes "1". Example: "12" with "1" gives "13", and "" (how zero likes are shown) with "1"
     * gives "1".
     */
    private void setLikeNum(TextView likesNum, String isLike) {
        if (NumberUtils.isInteger(likesNum.getText().toString())) {
            int like_Int = Integer.parseInt(likesNum.getText().toString());
            // Counts of 950 and above are not adjusted.
            if (like_Int < 950) {
                String like_String;
                if (isLike.equalsIgnoreCase("1")) {
                    like_Int = like_Int + 1;
                    like_String = Integer.toString(like_Int);
                } else {
                    like_Int = like_Int - 1;
                    like_String = Integer.toString(like_Int);
                }
                likesNum.setText(like_String);
            }
        } else {
            // Zero likes are rendered as an empty string during binding, so a first like on such a
            // page turns the empty text into "1".
            if (likesNum.getText().toString().equalsIgnoreCase("")) {
                likesNum.setText("1");
            } else {
                likesNum.setText(likesNum.getText().toString());
            }
        }
    }

    /**
     * Inflates one page, fills it from factlist at the given position and attaches every tap
     * listener. Steps run in a fixed order: initViews, type-based visibility, tags, image or link
     * card, video, text fields, topic header, newsplus pager, displaySetings, then listeners.
     * Later steps override earlier ones on the same views, so moving a block can change what a
     * page shows.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Refreshed on every bind so the bottom sheets opened by this page use the activity's
        // current support fragment manager.
        fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        sharedPreference = new AppPreferences(activity);

        // Inflated without attaching so that the layout can be added explicitly, and the same
        // object is returned as the page key.
        ViewGroup itemLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.new_pager_adapter, container, false);
        container.addView(itemLayout);
        // Must run before anything below, because all view fields are rebound to this new page
        // here.
        initViews(itemLayout);
        infactByNameTxt.setText(factlist.get(position).getAdded_by_user());
        // Chooses which blocks are visible from the item type, compared case-insensitively. A null
        // type falls to the outer else and an unknown type to the inner else; both show the bottom
        // icon row, the settings icon and the main image, and hide the centre share button and the
        // link card.
        if(factlist.get(position).getType() != null){
            // custom_infact pages show the centre share button instead of the bottom icon row and
            // hide the settings icon.
            if(factlist.get(position).getType().equalsIgnoreCase("custom_infact")){
                sharecenterLinear.setVisibility(View.VISIBLE);
                bottom_iconsLinear.setVisibility(View.GONE);
                text_infact.setText("inFact");
                settingsImg.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                auto_design_layout_Linear.setVisibility(View.GONE);}
            else if(factlist.get(position).getType().equalsIgnoreCase("invite")){
                sharecenterLinear.setVisibility(View.GONE);
                bottom_iconsLinear.setVisibility(View.GONE);
                settingsImg.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                auto_design_layout_Linear.setVisibility(View.GONE);
            }
            else if(factlist.get(position).getType().equalsIgnoreCase("topic_add_infact")){
                sharecenterLinear.setVisibility(View.GONE);
                bottom_iconsLinear.setVisibility(View.GONE);
                settingsImg.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                auto_design_layout_Linear.setVisibility(View.GONE);
            }
            else if(factlist.get(position).getType().equalsIgnoreCase("learn")){
                text_infact.setText("Learn inFact");
                sharecenterLinear.setVisibility(View.GONE);
                bottom_iconsLinear.setVisibility(View.VISIBLE);
                settingsImg.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                auto_design_layout_Linear.setVisibility(View.GONE);
                fact_underLine.setVisibility(View.VISIBLE);
                fact_underLine.setBackgroundColor(Color.WHITE);
                fact_Txt.setTextColor(Color.WHITE);}
            else if(factlist.get(position).getType().equalsIgnoreCase("news")){
                text_infact.setText("News inFact");
                sharecenterLinear.setVisibility(View.GONE);
                bottom_iconsLinear.setVisibility(View.VISIBLE);
                settingsImg.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                news_underLine.setVisibility(View.VISIBLE);
                news_underLine.setBackgroundColor(Color.WHITE);
                news_Txt.setTextColor(Color.WHITE);
            }
            else if(factlist.get(position).getType().equalsIgnoreCase("newsplus")){
                text_infact.setText("News Plus");
                sharecenterLinear.setVisibility(View.GONE);
                bottom_iconsLinear.setVisibility(View.VISIBLE);
                settingsImg.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                auto_design_layout_Linear.setVisibility(View.GONE);
                newsplusViewpager.setVisibility(View.VISIBLE);
                news_underLine.setVisibility(View.VISIBLE);
                news_underLine.setBackgroundColor(Color.WHITE);
                news_Txt.setTextColor(Color.WHITE);
            }
            else if(factlist.get(position).getType().equalsIgnoreCase("newslink")){
                news_underLine.setVisibility(View.VISIBLE);
                news_underLine.setBackgroundColor(Color.WHITE);
                news_Txt.setTextColor(Color.WHITE);
                if((factlist.get(position).getDescription() != null)){
                    text_infact.setText("News inFact");
                    sharecenterLinear.setVisibility(View.GONE);
                    bottom_iconsLinear.setVisibility(View.VISIBLE);
                    settingsImg.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    auto_design_layout_Linear.setVisibility(View.VISIBLE);}
                else {
                    text_infact.setText("News inFact");
                    sharecenterLinear.setVisibility(View.GONE);
                    bottom_iconsLinear.setVisibility(View.VISIBLE);
                    settingsImg.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    auto_design_layout_Linear.setVisibility(View.GONE);
                }

            }
            else {
                imageView.setVisibility(View.VISIBLE);
                sharecenterLinear.setVisibility(View.GONE);
                bottom_iconsLinear.setVisibility(View.VISIBLE);
                settingsImg.setVisibility(View.VISIBLE);
                auto_design_layout_Linear.setVisibility(View.GONE);
            }
        }
        else {
            sharecenterLinear.setVisibility(View.GONE);
            bottom_iconsLinear.setVisibility(View.VISIBLE);
            settingsImg.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            auto_design_layout_Linear.setVisibility(View.GONE);
        }
        // Tags every view that later code must find for this page. The key is fact_id if present,
        // else id, else the image URL, followed by a fixed suffix. Example: fact_id "42" gives
        // "42like", "42liketxt", "42cmttxt", "42video" and "42poll". Every lookup elsewhere
        // rebuilds the same string in the same key order, so changing a suffix or the key order
        // here breaks those lookups.
        if (factlist.get(position).getFact_id() != null) {
            spark_like.setTag(factlist.get(position).getFact_id() + "like");
            spark_bookmark.setTag(factlist.get(position).getFact_id() + "bookmark");
            centerLikeBtn.setTag(factlist.get(position).getFact_id() + "centerlike");
            centerLikeRel.setTag(factlist.get(position).getFact_id() + "centerRel");
            likesNum.setTag(factlist.get(position).getFact_id() + "liketxt");
            cmtsNumTxt.setTag(factlist.get(position).getFact_id() + "cmttxt");
            // The main image is tagged with the bare key and the nested pager with key plus "v";
            // showPlus relies on this pair to swap between them.
            imageView.setTag(factlist.get(position).getFact_id());
            newsplusViewpager.setTag(factlist.get(position).getFact_id()+"v");
            icon.setTag(factlist.get(position).getFact_id() + "icon");
            sortLinear.setTag(factlist.get(position).getFact_id() + "sort");
            infactTimeTxt.setTag(factlist.get(position).getFact_id() + "time");
            videoView.setTag(factlist.get(position).getFact_id()+"video");
            calendarImg.setTag(factlist.get(position).getFact_id() + "calimg");
            faciconImg_1.setTag(factlist.get(position).getFact_id() + "faviimg1");
            auto_design_layout_Linear.setTag(factlist.get(position).getFact_id() + "linkshare1");
            take_poll_Linear.setTag(factlist.get(position).getFact_id() + "poll");
            take_a_pollTxt.setTag(factlist.get(position).getFact_id() + "polltxt");
            linkLinear1.setTag(factlist.get(position).getFact_id() + "link1");
        } else if (factlist.get(position).getId() != null) {
            spark_like.setTag(factlist.get(position).getId() + "like");
            spark_bookmark.setTag(factlist.get(position).getFact_id() + "bookmark");
            centerLikeBtn.setTag(factlist.get(position).getId() + "centerlike");
            centerLikeRel.setTag(factlist.get(position).getId() + "centerRel");
            likesNum.setTag(factlist.get(position).getId() + "liketxt");
            cmtsNumTxt.setTag(factlist.get(position).getId() + "cmttxt");
            imageView.setTag(factlist.get(position).getId());
            newsplusViewpager.setTag(factlist.get(position).getId()+"v");
            icon.setTag(factlist.get(position).getId() + "icon");
            sortLinear.setTag(factlist.get(position).getId() + "sort");
            infactTimeTxt.setTag(factlist.get(position).getId() + "time");
            videoView.setTag(factlist.get(position).getId()+"video");
            calendarImg.setTag(factlist.get(position).getId() + "calimg");
            faciconImg_1.setTag(factlist.get(position).getId() + "faviimg1");
            auto_design_layout_Linear.setTag(factlist.get(position).getId() + "linkshare1");
            take_a_pollTxt.setTag(factlist.get(position).getId() + "polltxt");
            take_poll_Linear.setTag(factlist.get(position).getId() + "poll");
            linkLinear1.setTag(factlist.get(position).getId() + "link1");
        } else {
            spark_like.setTag(factlist.get(position).getImage() + "like");
            spark_bookmark.setTag(factlist.get(position).getImage() + "bookmark");
            centerLikeBtn.setTag(factlist.get(position).getImage() + "centerlike");
            centerLikeRel.setTag(factlist.get(position).getImage() + "centerRel");
            likesNum.setTag(factlist.get(position).getImage() + "liketxt");
            cmtsNumTxt.setTag(factlist.get(position).getImage() + "cmttxt");
            imageView.setTag(factlist.get(position).getImage());
            newsplusViewpager.setTag(factlist.get(position).getImage()+"v");
            icon.setTag(factlist.get(position).getImage() + "icon");
            sortLinear.setTag(factlist.get(position).getImage() + "sort");
            infactTimeTxt.setTag(factlist.get(position).getImage() + "time");
            videoView.setTag(factlist.get(position).getImage()+"video");
            calendarImg.setTag(factlist.get(position).getImage() + "calimg");
            faciconImg_1.setTag(factlist.get(position).getImage() + "faviimg1");
            auto_design_layout_Linear.setTag(factlist.get(position).getImage() + "linkshare1");
            take_a_pollTxt.setTag(factlist.get(position).getImage() + "polltxt");
            take_poll_Linear.setTag(factlist.get(position).getImage() + "poll");
            linkLinear1.setTag(factlist.get(position).getImage() + "link1");
        }
        // The Picasso singleton loads the small icons below; the large images go through Fresco
        // drawee views instead.
        Picasso picasso = Picasso.get();
        // The font file is loaded from assets again on every bind and applied to the two top tab
        // labels.
        Typeface face = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Regular.ttf");
        news_Txt.setTypeface(face);
        fact_Txt.setTypeface(face);
        // Link-card branch. The headline and favicon go into the link card, and its image goes
        // into mainimage_1, center-cropped and not resized, while the main image view stays
        // hidden.
        if ("newslink".equalsIgnoreCase(factlist.get(position).getType())) {
            imageView.setVisibility(View.GONE);
            Typeface typeface1 = Typeface.createFromAsset(activity.getAssets(), "Roboto-Bold.ttf");
            Typeface typeface2 = Typeface.createFromAsset(activity.getAssets(), "Roboto-Regular.ttf");
            heading_Txt_1.setTypeface(typeface1);
            sub_headingTxt_1.setTypeface(typeface2);
            auto_design_layout_Linear.setVisibility(View.VISIBLE);
            // Progress, failure and tap-to-retry placeholders are set up for the link image; the
            // card crops to fill its frame.
            GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder
                    .newInstance(activity.getResources());
            builder.setProgressBarImage(R.drawable.progrssbar);
            builder.setFailureImage(R.drawable.ic_error_load_img);
            builder.setRetryImage(R.drawable.ic_refresh);
            builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            GenericDraweeHierarchy hierarchy = builder
                    .build();
            // Progressive rendering lets the image show in increasing quality as bytes arrive; the
            // small-image cache is chosen for it.
            ImageRequestBuilder request = ImageRequestBuilder.
                    newBuilderWithSource(Uri.parse(factlist.get(position).getImage()));
            request.setProgressiveRenderingEnabled(true);
            request.setCacheChoice(ImageRequest.CacheChoice.SMALL);
            ImageRequest imageRequest = request.build();

            // Passing the old controller lets Fresco reuse the existing one on this view rather
            // than building everything anew.
            AbstractDraweeController adraweeController_news = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest).setOldController(mainimage_1.getController()).setTapToRetryEnabled(true).build();
            mainimage_1.setHierarchy(hierarchy);
            mainimage_1.setController(adraweeController_news);
            // The footer title is rendered as HTML, so markup in it is interpreted and not shown
            // as text.
            heading_Txt_1.setText(Html.fromHtml(factlist.get(position).getFooter_title()));
            // Taller screens, above 2000 pixels, give the description one more line: 10 instead of
            // 9.
            if (height > 2000) {
                sub_headingTxt_1.setLines(10);
            } else {
                sub_headingTxt_1.setLines(9);
            }
            // An empty or missing description lets the headline take 8 lines instead.
            // displaySetings may later reset the headline line count for some screen sizes.
            if (factlist.get(position).getDescription() != null) {
                sub_headingTxt_1.setText(factlist.get(position).getDescription());
                if (factlist.get(position).getDescription().equalsIgnoreCase("")) {
                    heading_Txt_1.setLines(8);
                }
            } else {
                heading_Txt_1.setLines(8);
            }
            // Builds the favicon address from the article URL's protocol and host only, dropping
            // any path, and shows the host as the site name. A malformed or null URL leaves the
            // favicon and site name as inflated.
            try {
                URL url = new URL(factlist.get(position).getUrl());
                // If you need to have the beginning part as well along with the host name, use below String.
                String base = url.getProtocol() + "://" + url.getHost();
                Picasso.get().load(base + "/favicon.ico").into(faciconImg_1, new ImageLoadCallback(this));
                webnameTxt_1.setText(url.getHost());
            } catch (MalformedURLException e) {
            }
            // The poll button is shown only for link cards carrying a poll; its label depends on
            // whether the poll has already been read.
            if (factlist.get(position).getUserPoll() != null) {
                take_poll_Linear.setVisibility(View.VISIBLE);
                if (factlist.get(position).getUserPoll().isRead()) {
                    take_a_pollTxt.setText("  POLL STATS");
                } else {
                    take_a_pollTxt.setText("  TAKE A POLL");
                }
            } else {
                take_poll_Linear.setVisibility(View.GONE);
            }
        } else {
            take_poll_Linear.setVisibility(View.GONE);
            GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder
                    .newInstance(activity.getResources());
            builder.setProgressBarImage(R.drawable.progrssbar);
            builder.setFailureImage(R.drawable.ic_error_load_img);
            builder.setRetryImage(R.drawable.ic_refresh);
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_END);
            GenericDraweeHierarchy hierarchy = builder
                    .build();

            ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(factlist.get(position).getImage()));
            request.setProgressiveRenderingEnabled(true);
            // Decodes at most 1080 by 1620 pixels, which caps memory per page no matter how large
            // the source image is.
            request.setResizeOptions(new ResizeOptions(1080, 1620));
            request.setCacheChoice(ImageRequest.CacheChoice.SMALL);
            ImageRequest imageRequest = request.build();

            AbstractDraweeController adraweeController = Fresco
                    .newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(imageView.getController()).setTapToRetryEnabled(true).build();
            imageView.setHierarchy(hierarchy);
            imageView.setController(adraweeController);
        }

        // A non-empty video URL replaces the image with the video view and its tap area; null or
        // empty restores the image. The URI is only set, so playback waits for setVideoAndPlay,
        // playVideo or a tap.
        if (factlist.get(position).getVideo() != null) {
            if (!factlist.get(position).getVideo().equalsIgnoreCase("")) {
                imageView.setVisibility(View.GONE);
                imgLin.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoLinear.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(factlist.get(position).getVideo()));
            } else {
                imageView.setVisibility(View.VISIBLE);
                imgLin.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                videoLinear.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            imgLin.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            videoLinear.setVisibility(View.GONE);

        }

        // When the video view loses focus, the video at this position is paused through the tag
        // lookup in pauseVideo.
        videoView.setOnFocusChangeListener((v, hasFocus) -> {
                    if(!hasFocus) {
                        pauseVideo(position);
                    }
                }

        );
        // Finds this page's video by tag and toggles play or pause after 200 ms; if the page's
        // view is no longer in the container, nothing happens.
        videoLinear.setOnClickListener(v -> {
                    if (factlist.get(position).getFact_id() != null) {
                        final VideoView videoPlay = (VideoView) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "video");
                        if (videoPlay != null) {
                            new Handler().postDelayed(() -> {
                                if (videoPlay.isPlaying()) {
                                    videoPlay.pause();
                                } else {
                                    videoPlay.start();
                                }
                            }, 200);
                        }
                    } else if (factlist.get(position).getId() != null) {
                        final VideoView videoPlay = (VideoView) viewGroup.findViewWithTag(factlist.get(position).getId() + "video");
                        if (videoPlay != null) {
                            new Handler().postDelayed(() -> {
                                if (videoPlay.isPlaying()) {
                                    videoPlay.pause();
                                } else {
                                    videoPlay.start();
                                }
                            }, 200);
                        }
                    } else {
                        final VideoView videoPlay = (VideoView) viewGroup.findViewWithTag(factlist.get(position).getImage() + "video");
                        if (videoPlay != null) {
                            new Handler().postDelayed(() -> {
                                if (videoPlay.isPlaying()) {
                                    videoPlay.pause();
                                } else {
                                    videoPlay.start();
                                }
                            }, 200);
                        }
                    }
                }
        );

        // The submitter avatar is loaded with all Picasso memory and disk caching turned off, so
        // it is fetched again on every bind; a placeholder face shows while loading and on error.
        if (factlist.get(position).getUser_pic() != null) {
            if (!factlist.get(position).getUser_pic().equalsIgnoreCase("")) {
                RequestCreator requestCreator = picasso.load(factlist.get(position).getUser_pic());
                requestCreator.networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);
                requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                requestCreator.fit();
                requestCreator.placeholder(R.drawable.fb_face);
                requestCreator.error(R.drawable.fb_face);
                requestCreator.into(submitter_smallImg);
            }
        }

        // The verified badge is loaded from a URL and shown only when that URL is non-empty.
        if (factlist.get(position).getVerified_user() != null) {
            if (!factlist.get(position).getVerified_user().equalsIgnoreCase("")) {
                picasso.load(factlist.get(position).getVerified_user()).into(verifiedIconImg);
                verifiedIconImg.setVisibility(View.VISIBLE);
            } else {
                verifiedIconImg.setVisibility(View.GONE);
            }
        } else {
            verifiedIconImg.setVisibility(View.GONE);
        }



        // The image-source strip is shown only when a source image URL is present; tapping it
        // opens the source URL in BrowserActivity, and does nothing when that URL is null.
        if(factlist.get(position).getSource_image() != null){
            if (!factlist.get(position).getSource_image().equalsIgnoreCase("")) {
                picasso.load(factlist.get(position).getSource_image()).into(imgSrcImg);
                imageSourceLin.setVisibility(View.VISIBLE);

            } else {
                imageSourceLin.setVisibility(View.GONE);
            }
        } else {
            imageSourceLin.setVisibility(View.GONE);
        }

        imageSourceLin.setOnClickListener(view -> {
            if(factlist.get(position).getSource_url() != null) {
                Intent intent1 = new Intent(activity, BrowserActivity.class);
                intent1.putExtra("url",factlist.get(position).getSource_url());
                activity.startActivity(intent1);
            }
        });

        // The search strip always opens the search page; an extra raw flag value is added to the
        // intent.
        searchLin.setOnClickListener(view -> {
            Intent intent1 = new Intent(activity, SearchPageActivity.class);
            intent1.addFlags(65536);
            activity.startActivity(intent1);
        });

        // The video icon appears only when a non-empty yt_url exists; its tap repeats the same
        // check before starting VideoActivity with that URL.
        if (factlist.get(position).getYt_url() != null) {
            if (!factlist.get(position).getYt_url().equalsIgnoreCase("")) {
                videoImg.setVisibility(View.VISIBLE);
            } else {
                videoImg.setVisibility(View.GONE);
            }
        } else {
            videoImg.setVisibility(View.GONE);
        }

        // The timeline icon's visibility follows the item's timeline flag; its tap listener is
        // attached further down.
        if (factlist.get(position).isTimeline()) {
            timelineImg.setVisibility(View.VISIBLE);
        } else {
            timelineImg.setVisibility(View.GONE);
        }

        videoImg.setOnClickListener(view -> {
            if (factlist.get(position).getYt_url() != null) {
                if (!factlist.get(position).getYt_url().equalsIgnoreCase("")) {
                    Intent intent1 = new Intent(activity, VideoActivity.class);
                    intent1.addFlags(65536);
                    intent1.putExtra("videourl", factlist.get(position).getYt_url());
                    activity.startActivity(intent1);
                }
            }
        });

        // Builds the time label. The timestamp's leading yyyy-MM-dd part is parsed, and any text
        // after it is ignored by the parse, then reformatted as dd MMM yyyy for comparison with
        // today and yesterday in the same format.
        String ts = factlist.get(position).getTimestamp();
        if (ts != null && !ts.equalsIgnoreCase("")) {
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = Calendar.getInstance().getTime();
            String todayDate = (new SimpleDateFormat("dd MMM yyyy")).format(date);
            DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -1);
            String yesterday = dateFormat.format(c.getTime());
            Date newDate2;
            try {
                // A timestamp that does not start with a date throws ParseException, which is only
                // printed, so the label keeps its inflated text.
                newDate2 = dateformat.parse(ts);
                Calendar cal = Calendar.getInstance();
                cal.setTime(newDate2);
                SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy");
                String newDate = format2.format(cal.getTime());

                // custom_infact items always show the short date form, even for today or
                // yesterday.
                if("custom_infact".equalsIgnoreCase(factlist.get(position).getType())){
                    try {
                        // From an eleven-character dd MMM yyyy string, characters 0 to 6 keep the
                        // day and month, and characters 9 to 11 keep the last two digits of the
                        // year, rendered as a small superscript. Any exception, for example a
                        // shorter month name from the locale, leaves the label unchanged.
                        String dateString = newDate.substring(0,6)+"<sup><small>"+newDate.substring(9,11)+"</small></sup>";
                        infactTimeTxt.setText(Html.fromHtml(dateString));
                    }catch (Exception ex){}

                } else {
                    // Today's items show a time of day from AppUtils when it returns non-null,
                    // yesterday's show "Yesterday", and older ones use the short date form.
                    if (todayDate.equalsIgnoreCase(newDate)) {
                        if (AppUtils.getTimeFromTimestamp(ts) != null)
                            infactTimeTxt.setText(AppUtils.getTimeFromTimestamp(ts));
                    } else if (yesterday.equalsIgnoreCase(newDate)) {
                        infactTimeTxt.setText("Yesterday");
                    } else {
                        try {
                            String dateString = newDate.substring(0,6) + "<sup><small>" + newDate.substring(9,11)+"</small></sup>";
                            infactTimeTxt.setText(Html.fromHtml(dateString));
                        }catch(Exception ex){}
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The tap first reports the read_calendar tutorial step. It then either opens a date
        // picker, when the time label is visible, or restores the label and hides the calendar
        // icon. Views are looked up by tag so that the tapped page's own views are used.
        infactTimeTxt.setOnClickListener(view -> {
                    new TutorialApi().ReadUserTutorialApi(sharedPreference,"read_calendar");
                    TextView infactTime;
                    ImageView calendarImg;
                    if (factlist.get(position).getFact_id() != null) {
                        infactTime = (TextView) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "time");
                        calendarImg = (ImageView) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "calimg");
                    } else if (factlist.get(position).getId() != null) {
                        infactTime = (TextView) viewGroup.findViewWithTag(factlist.get(position).getId() + "time");
                        calendarImg = (ImageView) viewGroup.findViewWithTag(factlist.get(position).getId() + "calimg");
                    } else {
                        infactTime = (TextView) viewGroup.findViewWithTag(factlist.get(position).getImage() + "time");
                        calendarImg = (ImageView) viewGroup.findViewWithTag(factlist.get(position).getImage() + "calimg");
                    }
                    // The date picker opens only online and only on the READ_PAGE screen; on other
                    // screens a tap on a visible label does nothing more.
                    if (infactTime.getVisibility() == View.VISIBLE) {
                        if (NetChecker.isConnected(activity)) {
                            if (from.equalsIgnoreCase("READ_PAGE")) {
                                Calendar now = Calendar.getInstance();
                                // Starts on today's date. The chosen day is sent to
                                // HomeFragment.ReadPage as year-month-day followed by 23:59:59,
                                // with month plus one because the picker's months start at zero;
                                // the third month, day 7, becomes "-3-7 23:59:59" after the year.
                                DatePickerDialog dpd = DatePickerDialog.newInstance(
                                        (view1, year, monthOfYear, dayOfMonth) -> {
                                            HomeFragment.ReadPage("", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 23:59:59");
                                        },
                                        now.get(Calendar.YEAR),
                                        now.get(Calendar.MONTH),
                                        now.get(Calendar.DAY_OF_MONTH)
                                );

                                // Two fixed earliest selectable days. The Calendar month field
                                // counts from zero, and the fields not set keep the current time
                                // of day.
                                Calendar minDate = Calendar.getInstance();
                                minDate.set(Calendar.MONTH, 5);
                                minDate.set(Calendar.DAY_OF_MONTH, 16);
                                minDate.set(Calendar.YEAR, 2017);

                                Calendar minDate2 = Calendar.getInstance();
                                minDate2.set(Calendar.MONTH, 3);
                                minDate2.set(Calendar.DAY_OF_MONTH, 1);
                                minDate2.set(Calendar.YEAR, 2018);

                                // Sort preference FN or F uses the first lower bound, N uses the
                                // second; any other value leaves the picker without a lower bound.
                                if (sharedPreference.get_Sorting().equalsIgnoreCase("FN") || sharedPreference.get_Sorting().equalsIgnoreCase("F")) {
                                    dpd.setMinDate(minDate);
                                } else if (sharedPreference.get_Sorting().equalsIgnoreCase("N")) {
                                    dpd.setMinDate(minDate2);
                                }
                                dpd.setOkColor(Color.parseColor("#6bb3ef"));
                                dpd.setCancelColor(Color.parseColor("#6bb3ef"));
                                dpd.setAccentColor(Color.parseColor("#6bb3ef"));
                                // The picker cannot go past the current moment, so future days
                                // cannot be chosen.
                                dpd.setMaxDate(Calendar.getInstance());
                                dpd.setVersion(DatePickerDialog.Version.VERSION_1);
                                // Shown through the platform fragment manager of the activity,
                                // unlike the bottom sheets, which use the support manager.
                                dpd.show(activity.getFragmentManager(), "Datepickerdialog");
                            }
                        } else {
                            showtoast("No internet connection!");
                        }

                    } else {
                        // Restores the label and recomputes its text with the same today,
                        // yesterday and short-date rules used during binding.
                        calendarImg.setVisibility(View.GONE);
                        infactTime.setVisibility(View.VISIBLE);
                        String ts1 = factlist.get(position).getTimestamp();
                        if (ts1 != null && !ts1.equalsIgnoreCase("")) {
                            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = Calendar.getInstance().getTime();
                            String todayDate = (new SimpleDateFormat("dd MMM yyyy")).format(date);
                            DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.DATE, -1);
                            String yesterday = dateFormat.format(c.getTime());
                            Date newDate2;
                            try {
                                newDate2 = dateformat.parse(ts);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(newDate2);
                                SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy");
                                String newDate = format2.format(cal.getTime());
                                if(factlist.get(position).getType().equalsIgnoreCase("custom_infact")){
                                    try {
                                        String dateString = newDate.substring(0,6)+"<sup><small>"+newDate.substring(9,11)+"</small></sup>";
                                        infactTime.setText(Html.fromHtml(dateString));
                                    }catch (Exception ex){}

                                } else {
                                    if (todayDate.equalsIgnoreCase(newDate)) {
                                        if (AppUtils.getTimeFromTimestamp(ts) != null)
                                            infactTime.setText(AppUtils.getTimeFromTimestamp(ts));
                                    } else if (yesterday.equalsIgnoreCase(newDate)) {
                                        infactTime.setText("Yesterday");
                                    } else {
                                        try {
                                            String dateString = newDate.substring(0,6) + "<sup><small>" + newDate.substring(9,11)+"</small></sup>";
                                            infactTime.setText(Html.fromHtml(dateString));
                                        }catch(Exception ex){}
                                    }
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );

        // Like and bookmark states come from the item. These calls run before the event listeners
        // are attached below, so setting the state here does not report a change to the fragment.
        if (factlist.get(position).isLiked()) {
            spark_like.setChecked(true);
        } else {
            spark_like.setChecked(false);
        }
        if (factlist.get(position).isBookmarked()) {
            spark_bookmark.setChecked(true);
        } else {
            spark_bookmark.setChecked(false);
        }

        // Like counts: a numeric "0" and an empty string both show as empty, and any other value
        // is shown as given, including non-numeric text; a null count leaves the inflated text.
        if (factlist.get(position).getLikes() != null) {
            if (NumberUtils.isInteger(factlist.get(position).getLikes())) {
                if (!factlist.get(position).getLikes().equalsIgnoreCase("0"))
                    likesNum.setText(factlist.get(position).getLikes());
                else
                    likesNum.setText("");
            } else {
                if (factlist.get(position).getLikes().equalsIgnoreCase(""))
                    likesNum.setText("");
                else
                    likesNum.setText(factlist.get(position).getLikes());
            }
        }

        // Comment counts follow the same rules as likes: zero or empty shows nothing, anything
        // else is shown verbatim.
        if (factlist.get(position).getComment_count() != null) {
            if (NumberUtils.isInteger(factlist.get(position).getComment_count())) {
                if (!factlist.get(position).getComment_count().equalsIgnoreCase("0"))
                    cmtsNumTxt.setText(factlist.get(position).getComment_count());
                else
                    cmtsNumTxt.setText("");
            } else {
                if (factlist.get(position).getComment_count().equalsIgnoreCase(""))
                    cmtsNumTxt.setText("");
                else
                    cmtsNumTxt.setText(factlist.get(position).getComment_count());
            }
        }

        // On the trend screen the type label at the top is cleared.
        if (from.equalsIgnoreCase("TREND_FRAG")) {
            text_infact.setText("");
        }
        // With a topic name, the page shows the topic header and follow control in place of the
        // news and fact tabs, and the search strip is made INVISIBLE, so it keeps its space.
        if (topicName != null) {
            text_topic.setText(topicName);

            folloLinear.setVisibility(View.VISIBLE);
            text_infact.setText("");
            topc_Txt_followLinear.setVisibility(View.VISIBLE);
            news_fact_clikLinear.setVisibility(View.GONE);
            searchLin.setVisibility(View.INVISIBLE);
            Log.e("text_topic","text_topictext_topic");
        } else {
            folloLinear.setVisibility(View.GONE);
            text_infact.setText("");
            topc_Txt_followLinear.setVisibility(View.GONE);
            news_fact_clikLinear.setVisibility(View.VISIBLE);
            searchLin.setVisibility(View.VISIBLE);
        }
        // Both grid screens always show the topic header instead of the tabs, even when no topic
        // name was given.
        if(from.equalsIgnoreCase("GRIDCLICK_FRAG")|| from.equalsIgnoreCase("GRID_DETAILS_FRAGMENT_BY")){
            topc_Txt_followLinear.setVisibility(View.VISIBLE);
            news_fact_clikLinear.setVisibility(View.GONE);
            searchLin.setVisibility(View.INVISIBLE);
        }
        // A topic name from the feed holder takes precedence over topicName for the header text
        // and always shows the follow control.
        if((newsFeedMainHolder_ != null) &&(newsFeedMainHolder_.getTopicName() != null)){
            if(newsFeedMainHolder_.getTopicName() != null){
                text_topic.setText(newsFeedMainHolder_.getTopicName());

                folloLinear.setVisibility(View.VISIBLE);
                text_infact.setText("");
            }
        }
        // The follow icon tag uses fact_id, else id, with no image fallback; the follow tap looks
        // pages up by the same rule.
        if (factlist.get(position).getFact_id() != null) {
            followImg.setTag(factlist.get(position).getFact_id() + "img");
        } else {
            followImg.setTag(factlist.get(position).getId() + "img");
        }

        // followedFlag, declared with the other fields near displaySetings, is reset from
        // isFollowing on every bind, so the newest page defines the flag that all follow taps
        // read.
        if (isFollowing) {
            followImg.setBackgroundResource(R.drawable.ic_blue_tic);
            followedFlag = true;
        } else {
            followedFlag = false;
            followImg.setBackgroundResource(R.drawable.ic_grey_tick);
        }

        // The follow tap needs a connection and a stored access token. It repaints the follow icon
        // on every page the container still holds, flips the shared follow state, and reports the
        // new state to the grid fragment as "1" or "0".
        folloLinear.setOnClickListener(view -> {
            if (NetChecker.isConnected(activity)) {
                if (sharedPreference.getAccessToken() != null && !sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                    // Walks positions from 0 up to size minus 2; pages not currently attached
                    // return null from the tag lookup and are skipped.
                    for (int a = 0; a < factlist.size() - 1; a++) {
                        ImageView followImg;
                        if (factlist.get(a).getFact_id() != null) {
                            followImg = (ImageView) viewGroup.findViewWithTag(factlist.get(a).getFact_id() + "img");
                        } else {
                            followImg = (ImageView) viewGroup.findViewWithTag(factlist.get(a).getId() + "img");
                        }
                        if (followImg != null) {
                            if (followImg.getTag() != null) {
                                // Icons are painted from the state before the flip: a followed
                                // topic turns grey and an unfollowed one turns blue.
                                if (followedFlag) {
                                    followImg.setBackgroundResource(R.drawable.ic_grey_tick);
                                } else {
                                    followImg.setBackgroundResource(R.drawable.ic_blue_tic);
                                }
                            }
                        }
                    }
                    if (followedFlag) {
                        followedFlag = false;
                        isFollowing = false;
                        // fragment_ is cast to GridClickFragment here whatever the from value, so
                        // this tap relies on the host being a grid fragment.
                        GridClickFragment fcgrid = (GridClickFragment) fragment_;
                        if (fcgrid != null) {
                            fcgrid.followAPI("0");
                        }
                    } else {
                        followedFlag = true;
                        isFollowing = true;
                        GridClickFragment fcgrid = (GridClickFragment) fragment_;
                        if (fcgrid != null) {
                            fcgrid.followAPI("1");
                        }
                    }
                } else {
                    showtoast("Login to follow");
                }
            } else {
                showtoast("No internet connection!");
            }
        });


        // For newsplus items, the nested pager shows the main image first, then the extra newsplus
        // URLs, and keeps two pages on each side loaded.
        if("newsplus".equalsIgnoreCase(factlist.get(position).getType())){
            List<String> newsPlusUrls = new ArrayList<>();
            newsplusViewpager.setOffscreenPageLimit(2);
            newsPlusUrls.add(factlist.get(position).getImage());
            // The nested adapter is created only when extra URLs exist; the dots indicator is
            // attached to the pager either way.
            if(factlist.get(position).getNewsplus() !=null){
                newsPlusUrls.addAll(factlist.get(position).getNewsplus());
                NewsPlusImagesAdapter newsPlusImagesAdapter = new NewsPlusImagesAdapter(activity, newsPlusUrls,factlist.get(position).getUrl());
                newsplusViewpager.setAdapter(newsPlusImagesAdapter);
            }
            dotsIndicator.setViewPager(newsplusViewpager);
            dotsIndicator.setVisibility(View.VISIBLE);
        } else {
            dotsIndicator.setVisibility(View.GONE);
        }
        // Runs after all content is set, so its line counts, text sizes and margins for matching
        // screen sizes win over the values set above.
        displaySetings();
        // Like toggle. Both directions need a connection; offline, only a toast is shown and the
        // item is not changed. The like count text is found by tag so the tapped page's counter
        // changes, not the newest page's.
        spark_like.setEventListener((button, buttonState) -> {
            if (NetChecker.isConnected(activity)) {
                TextView likesNum;
                if (factlist.get(position).getFact_id() != null) {
                    likesNum = (TextView) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "liketxt");
                } else if (factlist.get(position).getId() != null) {
                    likesNum = (TextView) viewGroup.findViewWithTag(factlist.get(position).getId() + "liketxt");
                } else {
                    likesNum = (TextView) viewGroup.findViewWithTag(factlist.get(position).getImage() + "liketxt");
                }
                // On like, the item is marked liked, its id is stored through User_likes, the
                // count goes up by one, and the host fragment receives likeFact; the trend
                // fragment takes a "1" argument instead of a separate method.
                if (buttonState) {
                    factlist.get(position).setLiked(true);
                    sharedPreference.User_likes(factlist.get(position).getId());
                    setLikeNum(likesNum, "1");
                    if (from.equalsIgnoreCase("READ_PAGE")) {
                        ReadPageFragment rpFrag = (ReadPageFragment) fragment_;
                        if (rpFrag != null) {
                            rpFrag.likeFact(position);
                        }
                    } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")) {
                        GridClickFragment fcgrid = (GridClickFragment) fragment_;
                        if (fcgrid != null) {
                            fcgrid.likeFact(position);
                        }
                    } else if (from.equalsIgnoreCase("TREND_FRAG")) {
                        TrendFragment fcgrid = (TrendFragment) fragment_;
                        if (fcgrid != null) {
                            fcgrid.likeFact(position, "1");
                        }
                    }
                } else {
                    // On unlike, the item flag and count change and the fragment is told, but
                    // User_likes is not called in this direction.
                    factlist.get(position).setLiked(false);
                    setLikeNum(likesNum, "0");
                    if (from.equalsIgnoreCase("READ_PAGE")) {
                        ReadPageFragment rpFrag = (ReadPageFragment) fragment_;
                        if (rpFrag != null) {
                            rpFrag.unlikeFact(position);
                        }
                    } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")) {
                        GridClickFragment fcgrid = (GridClickFragment) fragment_;
                        if (fcgrid != null) {
                            fcgrid.unlikeFact(position);
                        }
                    } else if (from.equalsIgnoreCase("TREND_FRAG")) {
                        TrendFragment fcgrid = (TrendFragment) fragment_;
                        if (fcgrid != null) {
                            fcgrid.likeFact(position, "0");
                        }
                    }
                }
            } else {
                new ToastHelper().showtoast(activity, "No internet connection!");
            }


        });



        // Bookmark toggle: sends "1" or "0" to the host fragment's bookmarkFact and changes
        // nothing locally; offline it only shows a toast.
        spark_bookmark.setEventListener((button, buttonState) -> {
            if (NetChecker.isConnected(activity)) {
                if (buttonState) {
                    if (from.equalsIgnoreCase("READ_PAGE")) {
                        ReadPageFragment rpFrag = (ReadPageFragment) fragment_;
                        if (rpFrag != null) {
                            rpFrag.bookmarkFact(position, "1");
                        }
                    } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")) {
                        GridClickFragment fcgrid = (GridClickFragment) fragment_;
                        if (fcgrid != null) {
                            fcgrid.bookmarkFact(position, "1");
                        }
                    } else if (from.equalsIgnoreCase("TREND_FRAG")) {
                        TrendFragment fcgrid = (TrendFragment) fragment_;
                        if (fcgrid != null) {
                            fcgrid.bookmarkFact(position, "1");
                        }
                    }
                } else {
                    if (from.equalsIgnoreCase("READ_PAGE")) {
                        ReadPageFragment rpFrag = (ReadPageFragment) fragment_;
                        if (rpFrag != null) {
                            rpFrag.bookmarkFact(position, "0");
                        }
                    } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")) {
                        GridClickFragment fcgrid = (GridClickFragment) fragment_;
                        if (fcgrid != null) {
                            fcgrid.bookmarkFact(position, "0");
                        }
                    } else if (from.equalsIgnoreCase("TREND_FRAG")) {
                        TrendFragment fcgrid = (TrendFragment) fragment_;
                        if (fcgrid != null) {
                            fcgrid.bookmarkFact(position, "0");
                        }
                    }
                }
            } else {
                new ToastHelper().showtoast(activity, "No internet connection!");
            }
        });

        // Comment tap, ignored within one second of the last comment, share or sort tap.
        commentLinear.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            if (now - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = now;
            if (NetChecker.isConnected(activity)) {
                // Null-typed and tutorial items never open comments.
                if (factlist.get(position).getType() != null) {
                    if (!factlist.get(position).getType().equalsIgnoreCase("tutorial")) {
                        if (from.equalsIgnoreCase("READ_PAGE")) {

                            // The read and grid screens act on the fragment's current item rather
                            // than factlist at this position. When that item carries a poll,
                            // PollActivity opens with the item and its poll as Gson JSON extras;
                            // otherwise the comment view opens with fact_id, else id.
                            ReadPageFragment rpFrag = (ReadPageFragment) fragment_;
                            if (rpFrag != null) {
                                if (rpFrag.getCurrentItemfromReadPage() != null) {
                                    if (rpFrag.getCurrentItemfromReadPage().getUserPoll() != null) {
                                        Intent intent = new Intent(activity, PollActivity.class);
                                        intent.putExtra("fact__id", rpFrag.getCurrentItemfromReadPage().getId());
                                        Gson jsonParser = new Gson();
                                        String jsonSong = jsonParser.toJson(rpFrag.getCurrentItemfromReadPage());
                                        String jsonSong1 = jsonParser.toJson(rpFrag.getCurrentItemfromReadPage().getUserPoll());
                                        intent.putExtra("feed", jsonSong);
                                        intent.putExtra("poll_object", jsonSong1);
                                        activity.startActivity(intent);
                                    } else {
                                        if (factlist.get(position).getFact_id() != null) {
                                            rpFrag.commentOpen(factlist.get(position).getFact_id());
                                        } else {
                                            rpFrag.commentOpen(factlist.get(position).getId());
                                        }
                                    }
                                }
                            }
                        } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")) {
                            GridClickFragment fcgrid = (GridClickFragment) fragment_;
                            if (fcgrid != null) {
                                if (fcgrid.getCurrentFactFromGridPage() != null) {
                                    if (fcgrid.getCurrentFactFromGridPage().getUserPoll() != null) {
                                        Intent intent = new Intent(activity, PollActivity.class);
                                        intent.putExtra("fact__id", fcgrid.getCurrentFactFromGridPage().getId());
                                        Gson jsonParser = new Gson();
                                        String jsonSong = jsonParser.toJson(fcgrid.getCurrentFactFromGridPage());
                                        String jsonSong1 = jsonParser.toJson(fcgrid.getCurrentFactFromGridPage().getUserPoll());
                                        intent.putExtra("feed", jsonSong);
                                        intent.putExtra("poll_object", jsonSong1);
                                        activity.startActivity(intent);
                                    } else {
                                        if (factlist.get(position).getFact_id() != null) {
                                            fcgrid.commentOpen(factlist.get(position).getFact_id());
                                        } else {
                                            fcgrid.commentOpen(factlist.get(position).getId());
                                        }
                                    }
                                }
                            }
                        } else if (from.equalsIgnoreCase("TREND_FRAG")) {
                            // The trend screen always opens comments directly, with fact_id if
                            // present, else id, and never opens PollActivity.
                            if (factlist.get(position).getFact_id() != null) {
                                TrendFragment fcgrid = (TrendFragment) fragment_;
                                if (fcgrid != null) {
                                    fcgrid.openComment(factlist.get(position).getFact_id());
                                }
                            } else {
                                TrendFragment fcgrid = (TrendFragment) fragment_;
                                if (fcgrid != null) {
                                    fcgrid.openComment(factlist.get(position).getId());
                                }
                            }
                        }
                    }
                }
            } else {
                new ToastHelper().showtoast(activity, "No internet connection!");
            }
        });
        // Settings tap opens the options sheet with the item's type, identifier, footer title and
        // redesign permission; an item with neither fact_id nor id opens nothing.
        settingsImg.setOnClickListener(v -> {
            if (NetChecker.isConnected(activity)) {
                if(factlist != null) {
                    if(factlist.get(position) != null) {
                        if (factlist.get(position).getFact_id() != null) {
                            optionsBottomsheet = OptionsBottomSheet.newInstance(activity, factlist.get(position).getType(), factlist.get(position).getFact_id(), from, factlist.get(position).getFooter_title(), factlist.get(position).isCan_redesign_fact());
                            optionsBottomsheet.show(fragmentManager, optionsBottomsheet.getTag());
                        } else if (factlist.get(position).getId() != null) {
                            optionsBottomsheet = OptionsBottomSheet.newInstance(activity, factlist.get(position).getType(), factlist.get(position).getId(), from, factlist.get(position).getFooter_title(), factlist.get(position).isCan_redesign_fact());
                            optionsBottomsheet.show(fragmentManager, optionsBottomsheet.getTag());

                        }
                    }
                }
            } else {
                showtoast("No internet connection!");
            }
        });


        // Share tap with the same one-second debounce as the comment tap; tutorial and null-typed
        // items are skipped.
        linear_share.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            if (now - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = now;

            if (NetChecker.isConnected(activity)) {
                if (factlist.get(position).getType() != null) {
                    if (!factlist.get(position).getType().equalsIgnoreCase("tutorial")) {
                        if (from.equalsIgnoreCase("READ_PAGE")) {
                            // On the three known screens, the fragment's current item is shared.
                            // Whether its id or fact_id is passed is decided by whether factlist
                            // at this position has an id.
                            if (factlist.get(position).getId() != null) {
                                ReadPageFragment rpFrag = (ReadPageFragment) fragment_;
                                if (rpFrag != null) {
                                    if (rpFrag.getCurrentItemfromReadPage() != null) {
                                        share_Fact(rpFrag.getCurrentItemfromReadPage().getId(), rpFrag.getCurrentItemfromReadPage(), position);
                                    }
                                }
                            } else {
                                ReadPageFragment rpFrag = (ReadPageFragment) fragment_;
                                if (rpFrag != null) {
                                    if (rpFrag.getCurrentItemfromReadPage() != null) {
                                        share_Fact(rpFrag.getCurrentItemfromReadPage().getFact_id(), rpFrag.getCurrentItemfromReadPage(), position);
                                    }
                                }
                            }
                        } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")) {
                            GridClickFragment fcgrid = (GridClickFragment) fragment_;
                            if (fcgrid != null) {
                                if (factlist.get(position).getId() != null) {
                                    share_Fact(fcgrid.getCurrentFactFromGridPage().getId(), fcgrid.getCurrentFactFromGridPage(), position);

                                } else {
                                    share_Fact(fcgrid.getCurrentFactFromGridPage().getFact_id(), fcgrid.getCurrentFactFromGridPage(), position);

                                }
                            }
                        } else if (from.equalsIgnoreCase("TREND_FRAG")) {
                            TrendFragment fcgrid = (TrendFragment) fragment_;
                            if (fcgrid != null) {
                                if (factlist.get(position).getId() != null) {
                                    share_Fact(fcgrid.curremtFeedTrend().getId(), fcgrid.curremtFeedTrend(), position);

                                } else {
                                    share_Fact(fcgrid.curremtFeedTrend().getFact_id(), fcgrid.curremtFeedTrend(), position);

                                }
                            }
                        }else {
                            // Any other from value shares the item at this position, id preferred
                            // over fact_id.
                            if (factlist.get(position).getId() != null)
                                share_Fact(factlist.get(position).getId(), factlist.get(position), position);
                            else
                                share_Fact(factlist.get(position).getFact_id(), factlist.get(position), position);
                        }
                    }

                }

            } else {
                showtoast("No internet connection!");
            }
        });

        // The centre share button used by custom_infact pages has no debounce and ignores the item
        // type.
        sharecenterLinear.setOnClickListener(v -> {
            if (NetChecker.isConnected(activity)) {
                if (factlist.get(position).getId() != null )
                    share_Fact(factlist.get(position).getId(), factlist.get(position), position);
                else
                    share_Fact(factlist.get(position).getFact_id(), factlist.get(position), position);

            } else {
                showtoast("No internet connection!");
            }
        });
        // Tapping the submitter's name or avatar opens the submitter's page for every type except
        // custom_infact; a null type does nothing.
        infactByNameTxt.setOnClickListener(view -> {
            if(factlist.get(position).getType() != null){
                if (!factlist.get(position).getType().equalsIgnoreCase("custom_infact")) {
                    if (NetChecker.isConnected(activity)) {
                        Intent intent = new Intent(activity, Submitter_Activity.class);
                        intent.putExtra("added_by_user_id", factlist.get(position).getAdded_by());
                        intent.setFlags(65536);
                        activity.startActivity(intent);
                    } else {
                        showtoast("No internet connection!");
                    }
                }
            }
        });

        submitter_smallImg.setOnClickListener(view -> {
            if(factlist.get(position).getType() != null){
                if (!factlist.get(position).getType().equalsIgnoreCase("custom_infact")) {
                    if (NetChecker.isConnected(activity)) {
                        Intent intent = new Intent(activity, Submitter_Activity.class);
                        intent.putExtra("added_by_user_id", factlist.get(position).getAdded_by());
                        intent.setFlags(65536);
                        activity.startActivity(intent);
                    } else {
                        showtoast("No internet connection!");
                    }
                }
            }
        });

        // Sort tap checks the shared click time without updating it, so it is only blocked within
        // a second after a comment or share tap, and repeated sort taps are never blocked.
        sortLinear.setOnClickListener(v -> {
            if (System.currentTimeMillis() - mLastClickTime < 1000) {
                return;
            }
            // The language_switch tutorial step is reported even when offline or outside the read
            // page, before those checks.
            new TutorialApi().ReadUserTutorialApi(sharedPreference,"language_switch");
            if (NetChecker.isConnected(activity)) {
                if (from.equalsIgnoreCase("READ_PAGE")) {
                    // Only the read page opens the sort sheet; other screens do nothing after the
                    // connection check.
                    sortBottomsheet = SortSheet.newInstance(activity);
                    sortBottomsheet.show(fragmentManager, sortBottomsheet.getTag());
                }
            } else {
                showtoast("No internet connection!");
            }
        });



    // Timeline tap uses the host fragment's current item. On the read page it always passes that
    // item's id; the grid and trend screens fall back to fact_id when id is null, and other
    // screens use the id of the item at this position.
    timelineImg.setOnClickListener(v -> {
        if (from.equalsIgnoreCase("READ_PAGE")) {
            ReadPageFragment rpFrag = (ReadPageFragment) fragment_;
            if (rpFrag != null) {
                timelineBottomsheet = TimelineSheet.newInstance(rpFrag.getCurrentItemfromReadPage().getId(), activity);
                timelineBottomsheet.show(fragmentManager, timelineBottomsheet.getTag());
            }
        } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")) {
            GridClickFragment fcgrid = (GridClickFragment) fragment_;
            if (fcgrid != null) {
                if (fcgrid.getCurrentFactFromGridPage().getId() != null) {
                    timelineBottomsheet = TimelineSheet.newInstance(fcgrid.getCurrentFactFromGridPage().getId(), activity);
                    timelineBottomsheet.show(fragmentManager, timelineBottomsheet.getTag());

                }else{
                    timelineBottomsheet = TimelineSheet.newInstance(fcgrid.getCurrentFactFromGridPage().getFact_id(), activity);
                    timelineBottomsheet.show(fragmentManager, timelineBottomsheet.getTag());
                }

            }
        } else if (from.equalsIgnoreCase("TREND_FRAG")) {
            TrendFragment fcgrid = (TrendFragment) fragment_;
            if (fcgrid != null) {
                if (fcgrid.curremtFeedTrend().getId() != null) {
                    timelineBottomsheet = TimelineSheet.newInstance(fcgrid.curremtFeedTrend().getId(), activity);
                    timelineBottomsheet.show(fragmentManager, timelineBottomsheet.getTag());
                }else{
                    timelineBottomsheet = TimelineSheet.newInstance(fcgrid.curremtFeedTrend().getFact_id(), activity);
                    timelineBottomsheet.show(fragmentManager, timelineBottomsheet.getTag());
                }
            }
        } else {
            timelineBottomsheet = TimelineSheet.newInstance(factlist.get(position).getId(), activity);
            timelineBottomsheet.show(fragmentManager, timelineBottomsheet.getTag());
        }
    });

    // Poll tap needs a connection and a stored access token. It opens PollActivity for the host
    // fragment's current item only when that item has a poll, passing the item id plus the item
    // and its poll as Gson JSON.
    take_poll_Linear.setOnClickListener(v -> {
        if (NetChecker.isConnected(activity)) {
            if (sharedPreference.getAccessToken() != null && !sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                if (from.equalsIgnoreCase("READ_PAGE")) {
                    ReadPageFragment rpFrag = (ReadPageFragment) fragment_;
                    if (rpFrag != null) {
                        if (rpFrag.getCurrentItemfromReadPage() != null) {
                            if (rpFrag.getCurrentItemfromReadPage().getUserPoll() != null) {
                                Intent intent = new Intent(activity, PollActivity.class);
                                intent.putExtra("fact__id", rpFrag.getCurrentItemfromReadPage().getId());
                                Gson jsonParser = new Gson();
                                String jsonSong = jsonParser.toJson(rpFrag.getCurrentItemfromReadPage());
                                String jsonSong1 = jsonParser.toJson(rpFrag.getCurrentItemfromReadPage().getUserPoll());
                                intent.putExtra("feed", jsonSong);
                                intent.putExtra("poll_object", jsonSong1);
                                activity.startActivity(intent);
                            }
                        }
                    }
                } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")) {
                    GridClickFragment fcgrid = (GridClickFragment) fragment_;
                    if (fcgrid != null) {
                        if (fcgrid.getCurrentFactFromGridPage() != null) {
                            if (fcgrid.getCurrentFactFromGridPage().getUserPoll() != null) {
                                Intent intent = new Intent(activity, PollActivity.class);
                                intent.putExtra("fact__id", fcgrid.getCurrentFactFromGridPage().getId());
                                Gson jsonParser = new Gson();
                                String jsonSong = jsonParser.toJson(fcgrid.getCurrentFactFromGridPage());
                                String jsonSong1 = jsonParser.toJson(fcgrid.getCurrentFactFromGridPage().getUserPoll());
                                intent.putExtra("feed", jsonSong);
                                intent.putExtra("poll_object", jsonSong1);
                                activity.startActivity(intent);
                            }
                        }
                    }
                } else if (from.equalsIgnoreCase("TREND_FRAG")) {
                    TrendFragment fcgrid = (TrendFragment) fragment_;
                    if (fcgrid != null) {
                        if (fcgrid != null && fcgrid.curremtFeedTrend() != null) {
                            if (fcgrid.curremtFeedTrend().getUserPoll() != null) {
                                Intent intent = new Intent(activity, PollActivity.class);
                                intent.putExtra("fact__id", fcgrid.curremtFeedTrend().getId());
                                Gson jsonParser = new Gson();
                                String jsonSong = jsonParser.toJson(fcgrid.curremtFeedTrend());
                                String jsonSong1 = jsonParser.toJson(fcgrid.curremtFeedTrend().getUserPoll());
                                intent.putExtra("feed", jsonSong);
                                intent.putExtra("poll_object", jsonSong1);
                                activity.startActivity(intent);
                            }
                        }
                    }
                }
            } else {
                showtoast("Login to take a poll");
            }
        } else {
            showtoast("No internet connection!");
        }
    });
    // Both the headline and the link strip lead to slide_to_webview, which decides from the
    // fragment's current item whether a web view opens.
    heading_Txt_1.setOnClickListener(view -> {
        slide_to_webview();
    });

    linkLinear1.setOnClickListener(view -> {
        slide_to_webview();
    });
    // The news tab clears the learn language list, sets the news language list to English only,
    // and then asks HomeFragment.ReadPage with "refresh".
    news_top_Linear.setOnClickListener(view -> {
        sharedPreference.set_SelectedLearninFact_languagesList(new ArrayList<>());
        List<String> langList = new ArrayList<>();
        langList.add("en");
        sharedPreference.set_SelectedNewsinFact_languagesList(langList);
        HomeFragment.ReadPage("refresh", "");
    });
    // The fact tab does the reverse: it clears the news list and sets the learn list to English
    // only before the same ReadPage call.
    fact_top_Linear.setOnClickListener(view -> {
        sharedPreference.set_SelectedNewsinFact_languagesList(new ArrayList<>());
        List<String> langList = new ArrayList<>();
        langList.add("en");
        sharedPreference.set_SelectedLearninFact_languagesList(langList);
        HomeFragment.ReadPage("refresh", "");
    });
    // Returned as the page key that isViewFromObject compares against and destroyItem removes.
    return itemLayout;
}
    /**
     * Opens the activity's web view for the host fragment's current item. The read and trend
     * screens require a non-empty description and a MainActivity host. The grid screen only
     * requires a non-null description and picks MainActivity or Submitter_Activity by the host's
     * simple class name; any other host class does nothing.
     */
    private void slide_to_webview() {
        if (from.equalsIgnoreCase("READ_PAGE")) {
            ReadPageFragment rpfrag = (ReadPageFragment) fragment_;
            if (rpfrag != null) {
                if (rpfrag.getCurrentItemfromReadPage() != null) {
                    if (rpfrag.getCurrentItemfromReadPage().getDescription() != null) {
                        if (!rpfrag.getCurrentItemfromReadPage().getDescription().equalsIgnoreCase("")) {
                            MainActivity mainActivity = (MainActivity) activity;
                            mainActivity.openWeb();
                        }
                    }
                }
            }
        } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")) {
            GridClickFragment gridClickFragment = (GridClickFragment) fragment_;
            if ((gridClickFragment != null) && (gridClickFragment.getCurrentFactFromGridPage() != null) && (gridClickFragment.getCurrentFactFromGridPage().getDescription() != null)) {
                // Compares the simple class name, so a renamed or subclassed activity would match
                // neither branch.
                if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.openWeb();
                } else if (activity.getClass().getSimpleName().equalsIgnoreCase("Submitter_Activity")) {
                    Submitter_Activity mainActivity = (Submitter_Activity) activity;
                    mainActivity.openWeb();
                }
            }
        } else if (from.equalsIgnoreCase("TREND_FRAG")) {
            TrendFragment trendFragment = (TrendFragment) fragment_;
            if ((trendFragment != null)&&(trendFragment.curremtFeedTrend() != null)&&(trendFragment.curremtFeedTrend().getDescription() != null)) {
                if (!trendFragment.curremtFeedTrend().getDescription().equalsIgnoreCase("")) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.openWeb();
                }
            }
        }
    }
    /**
     * Changes the poll label found by tag to POLL STATS. The label set here has no leading spaces,
     * unlike the labels set during binding, and nothing happens when that page is not in the
     * container.
     */
    public void set_user_Done_poll(int position) {
        TextView polList;
        if (factlist.get(position).getFact_id() != null) {
            polList = (TextView) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "polltxt");
        } else if (factlist.get(position).getId() != null) {
            polList = (TextView) viewGroup.findViewWithTag(factlist.get(position).getId() + "polltxt");
        } else {
            polList = (TextView) viewGroup.findViewWithTag(factlist.get(position).getImage() + "polltxt");
        }
        if (polList != null) {
            polList.setText("POLL STATS");
        }
    }

    /**
     * Animates the poll button of the host fragment's current item. After 300 ms it finds the poll
     * button and the link strip by tag, then after another 400 ms slides the button right by the
     * strip's width minus its height plus 10 pixels over 700 ms, keeping the end position.
     * Example: a strip 900 pixels wide and 120 tall moves the button 790 pixels. A button that
     * already has an animation attached is left alone.
     */
    public void open_poll_Button(int position) {
        FeedItem singleFeed = null;
        if (from.equalsIgnoreCase("READ_PAGE")) {
            ReadPageFragment rpfrag = (ReadPageFragment) fragment_;
            if (rpfrag != null) {
                if (rpfrag.getCurrentItemfromReadPage() != null) {
                    singleFeed = rpfrag.getCurrentItemfromReadPage();
                }
            }
        } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")) {
            GridClickFragment gridClickFragment = (GridClickFragment) fragment_;
            if (gridClickFragment != null) {
                singleFeed = gridClickFragment.getCurrentFactFromGridPage();
            }
        } else if (from.equalsIgnoreCase("TREND_FRAG")) {
            TrendFragment trendFragment = (TrendFragment) fragment_;
            if (trendFragment != null && trendFragment.curremtFeedTrend() != null) {
                singleFeed = trendFragment.curremtFeedTrend();
            }
        }
        // Runs only when the current item has a poll; the try block covers scheduling the delayed
        // work, not the code inside it that runs later.
        if (singleFeed.getUserPoll() != null) {
            try {
                FeedItem finalSingleFeed = singleFeed;
                new Handler().postDelayed(() -> {
                    if (viewGroup != null) {
                        LinearLayout popDis;
                        LinearLayout delayLinear;
                        if (finalSingleFeed.getFact_id() != null) {
                            popDis = (LinearLayout) viewGroup.findViewWithTag(finalSingleFeed.getFact_id() + "poll");
                        } else if (finalSingleFeed.getId() != null) {
                            popDis = (LinearLayout) viewGroup.findViewWithTag(finalSingleFeed.getId() + "poll");
                        } else {
                            popDis = (LinearLayout) viewGroup.findViewWithTag(finalSingleFeed.getImage() + "poll");
                        }
                        // The link strip is looked up by the current item's identifiers, except
                        // that the id branch is chosen by checking factlist at the given position.
                        if (finalSingleFeed.getFact_id() != null) {
                            delayLinear = (LinearLayout) viewGroup.findViewWithTag(finalSingleFeed.getFact_id() + "link1");
                        } else if (factlist.get(position).getId() != null) {
                            delayLinear = (LinearLayout) viewGroup.findViewWithTag(finalSingleFeed.getId() + "link1");
                        } else {
                            delayLinear = (LinearLayout) viewGroup.findViewWithTag(finalSingleFeed.getImage() + "link1");
                        }
                        LinearLayout finalDelayLinear = popDis;
                        new Handler().postDelayed(() -> {
                            // The distance is read when the delayed code runs, so the strip must
                            // have been laid out by then or its sizes are zero.
                            TranslateAnimation anim = new TranslateAnimation(0f, delayLinear.getWidth() - delayLinear.getHeight() + 10, 0f, 0f);
                            anim.setDuration(700);
                            anim.setFillAfter(true);
                            // setFillAfter keeps the button at its end position, and the animation
                            // stays attached, so this check lets the slide run only once per
                            // button.
                            if (finalDelayLinear.getAnimation() == null) {
                                finalDelayLinear.setAnimation(anim);
                                finalDelayLinear.startAnimation(anim);
                            }
                        }, 400);
                    }
                }, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whether WRITE_EXTERNAL_STORAGE is granted to the calling process or to this app;
     * share_Fact consults it on API 23 and above.
     */
    private boolean checkWriteExternalPermission() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int res = activity.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 1 when it is not granted. The share that
     * triggered the request is not retried here, so the user has to tap share again.
     */
    private void permissionCheck() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
        }
    }

    /**
     * Sets the comment count shown on a page. The lookup tries id first, then fact_id, then image,
     * the reverse of the order used when tags were set, so it finds the view only when that key
     * matches the tag. "0" shows empty text. Any exception, including a missing view or an
     * out-of-range position, is ignored.
     */
    public void setCommentNum(int position, String count_comment) {
        try {
            TextView commentNum = null;
            if (factlist != null) {
                if (factlist.get(position).getId() != null)
                    commentNum = (TextView) viewGroup.findViewWithTag(factlist.get(position).getId() + "cmttxt");
                else if (factlist.get(position).getFact_id() != null)
                    commentNum = (TextView) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "cmttxt");
                else
                    commentNum = (TextView) viewGroup.findViewWithTag(factlist.get(position).getImage() + "cmttxt");
            }
            if (!count_comment.equalsIgnoreCase("0"))
                commentNum.setText(count_comment);
            else
                commentNum.setText("");
        } catch (Exception ex) {
        }
    }

    /**
     * Handles a like from outside the buttons. When the page is already liked, it only hides the
     * centre overlay. Otherwise it checks the like button, stores the like, raises the count and
     * notifies the host fragment. It then shows the centre like button, fires its click for the
     * animation and disables it for 900 ms before hiding the overlay again. Offline it only shows
     * a toast.
     */
    public void setLike(int position) {
        if (NetChecker.isConnected(activity)) {
            SparkButton likebtn;
            TextView likesNum;
            RelativeLayout centreLikeRel1;
            SparkButton centerLikeBtn;
            if (factlist.get(position).getFact_id() != null) {
                likebtn = (SparkButton) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "like");
                likesNum = (TextView) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "liketxt");
                centreLikeRel1 = (RelativeLayout) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "centerRel");
                centerLikeBtn = (SparkButton) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "centerlike");
            } else if (factlist.get(position).getId() != null) {
                likebtn = (SparkButton) viewGroup.findViewWithTag(factlist.get(position).getId() + "like");
                likesNum = (TextView) viewGroup.findViewWithTag(factlist.get(position).getId() + "liketxt");
                centreLikeRel1 = (RelativeLayout) viewGroup.findViewWithTag(factlist.get(position).getId() + "centerRel");
                centerLikeBtn = (SparkButton) viewGroup.findViewWithTag(factlist.get(position).getId() + "centerlike");
            } else {
                likebtn = (SparkButton) viewGroup.findViewWithTag(factlist.get(position).getImage() + "like");
                likesNum = (TextView) viewGroup.findViewWithTag(factlist.get(position).getImage() + "liketxt");
                centreLikeRel1 = (RelativeLayout) viewGroup.findViewWithTag(factlist.get(position).getImage() + "centerRel");
                centerLikeBtn = (SparkButton) viewGroup.findViewWithTag(factlist.get(position).getImage() + "centerlike");
            }
            // All four views must be in the container, because each lookup result is used without
            // a null check.
            if (likebtn.isChecked()) {
                centreLikeRel1.setVisibility(View.GONE);
            } else {
                // Checking the button from code does not itself notify the fragment, so the
                // fragment is notified explicitly below. User_likes receives fact_id when present,
                // unlike the like listener, which sends id.
                likebtn.setChecked(true);
                if (factlist.get(position).getFact_id() != null)
                    sharedPreference.User_likes(factlist.get(position).getFact_id());
                else
                    sharedPreference.User_likes(factlist.get(position).getId());
                setLikeNum(likesNum, "1");


                if (from.equalsIgnoreCase("READ_PAGE")) {
                    ReadPageFragment rpFrag = (ReadPageFragment) fragment_;
                    if (rpFrag != null) {
                        rpFrag.likeFact(position);
                    }
                } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")) {
                    GridClickFragment fcgrid = (GridClickFragment) fragment_;
                    if (fcgrid != null) {
                        fcgrid.likeFact(position);
                    }
                } else if (from.equalsIgnoreCase("TREND_FRAG")) {
                    TrendFragment fcgrid = (TrendFragment) fragment_;
                    if (fcgrid != null) {
                        fcgrid.likeFact(position, "1");
                    }
                }

                // The centre button is reset to unchecked before the click, so the click runs its
                // animation into the checked state.
                centerLikeBtn.setChecked(false);
                centerLikeBtn.setVisibility(View.VISIBLE);
                centreLikeRel1.setVisibility(View.VISIBLE);
                centerLikeBtn.callOnClick();
                centerLikeBtn.setEnabled(false);
                Handler handler = new Handler();
                RelativeLayout finalCentreLikeRel = centreLikeRel1;
                SparkButton finalCenterLikeBtn = centerLikeBtn;
                // Hides the overlay and re-enables the button after 900 ms; until then, taps on
                // the centre button have no effect.
                handler.postDelayed(() -> {

                    finalCentreLikeRel.setVisibility(View.GONE);
                    finalCenterLikeBtn.setEnabled(true);
                }, 900);
            }
        } else {
            showtoast("No internet connection!");
        }
    }

    /**
     * Draws a view into a new ARGB bitmap sized from its layout params. Those params must hold
     * explicit positive pixel sizes, because MATCH_PARENT and WRAP_CONTENT are negative constants
     * and bitmap creation rejects them.
     */
    static public Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    /**
     * Opens the share sheet for an item and then logs a share event when online. Link items pass
     * the link card view and, if present, the poll question; other types pass neither. On API 23
     * and above, the sheet only opens when storage write permission is granted, and otherwise
     * permission is requested and no sheet appears. The analytics event is sent either way.
     */
    public void share_Fact(String shareFactId, FeedItem fact, final int position) {
        // On the read page, an item with a poll has its poll button hidden for 2 seconds and then
        // shown again; that page's poll button must be in the container, because the lookup result
        // is used directly.
        if(from.equalsIgnoreCase("READ_PAGE") && fact.getUserPoll() != null) {
            LinearLayout pop;
            if (factlist.get(position).getFact_id() != null) {
                pop = (LinearLayout) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "poll");

            } else if (factlist.get(position).getId() != null) {
                pop = (LinearLayout) viewGroup.findViewWithTag(factlist.get(position).getId() + "poll");
            } else {
                pop = (LinearLayout) viewGroup.findViewWithTag(factlist.get(position).getImage() + "poll");
            }
            pop.setVisibility(View.GONE);
            final LinearLayout finalPop = pop;
            new Handler().postDelayed(() -> {
                finalPop.setVisibility(View.VISIBLE);
            }, 2000);
        }
        // The link card view is looked up by its linkshare1 tag and handed to the share sheet only
        // for newslink items; for other types the lookup result is not used.
        LinearLayout delayLinear;
        if (factlist.get(position).getFact_id() != null) {
            delayLinear = (LinearLayout) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "linkshare1");
        } else if (factlist.get(position).getId() != null) {
            delayLinear = (LinearLayout) viewGroup.findViewWithTag(factlist.get(position).getId() + "linkshare1");
        } else {
            delayLinear = (LinearLayout) viewGroup.findViewWithTag(factlist.get(position).getImage() + "linkshare1");
        }

        // getType must be non-null here, since it is compared directly; the share taps already
        // skip null-typed items.
        if (fact.getType().equalsIgnoreCase("newslink")) {
            if (fact.getUserPoll() != null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkWriteExternalPermission()) {
                        ShareBottomSheet shareSheet11 = ShareBottomSheet.newInstance(activity, fact.getImage_share(), shareFactId, fact.getAdded_by_username(), fact.getType(), fact, delayLinear, fact.getUserPoll().getQuestion());
                        shareSheet11.show(fragmentManager, shareSheet11.getTag());
                    } else {
                        permissionCheck();
                    }
                } else {
                    ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, fact.getImage_share(), shareFactId, fact.getAdded_by_username(), fact.getType(), fact, delayLinear, fact.getUserPoll().getQuestion());
                    shareSheet.show(fragmentManager, shareSheet.getTag());
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkWriteExternalPermission()) {
                        ShareBottomSheet shareSheet11 = ShareBottomSheet.newInstance(activity, fact.getImage_share(), shareFactId, fact.getAdded_by_username(), fact.getType(), fact, delayLinear);
                        shareSheet11.show(fragmentManager, shareSheet11.getTag());
                    } else {
                        permissionCheck();
                    }
                } else {
                    final ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, fact.getImage_share(), shareFactId, fact.getAdded_by_username(), fact.getType(), fact, delayLinear);
                    shareSheet.show(fragmentManager, shareSheet.getTag());
                }
            }

        }
        else {
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkWriteExternalPermission()) {
                    ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, fact.getImage_share(), shareFactId, fact.getAdded_by_username(), fact.getType(), fact);
                    shareSheet.show(fragmentManager, shareSheet.getTag());
                } else {
                    permissionCheck();
                }
            } else {
                ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, fact.getImage_share(), shareFactId, fact.getAdded_by_username(), fact.getType(), fact);
                shareSheet.show(fragmentManager, shareSheet.getTag());
            }
        }

        // The event carries the shared identifier together with the phone id, access token and
        // secure user id from preferences.
        if (NetChecker.isConnected(activity)) {
            Analytics.shareClick("share", shareFactId, sharedPreference.get_phoneID(), sharedPreference.getAccessToken(), sharedPreference.get_SecureUserId());
        }
    }

    /**
     * Swaps a page between its main image and its nested newsplus pager after 200 ms: show true
     * hides the image and shows the pager, false does the reverse. Only items with an id are
     * handled. A missing view stops the swap without an error.
     */
    public void showPlus(boolean show, int position) {
        try {
            if (factlist.get(position).getId() != null) {
                if (show) {
                        new Handler().postDelayed(() -> {
                            try {
                                ((ImageView) viewGroup.findViewWithTag(factlist.get(position).getId())).setVisibility(View.GONE);
                                ((ViewPager) viewGroup.findViewWithTag(factlist.get(position).getId() + "v")).setVisibility(View.VISIBLE);
                            } catch (NullPointerException n){
                                // Do Nothing
                            }
                        }, 200);
                } else {

                    new Handler().postDelayed(() -> {
                        try {
                            ((ImageView) viewGroup.findViewWithTag(factlist.get(position).getId())).setVisibility(View.VISIBLE);
                            ((ViewPager) viewGroup.findViewWithTag(factlist.get(position).getId() + "v")).setVisibility(View.GONE);
                        } catch (NullPointerException n){
                            // Do Nothing
                        }
                                }, 200);
                }
            }
        } catch (NullPointerException n){
            n.printStackTrace();
        }
    }

    /**
     * Starts the video for the given page, then pauses the pages on either side. All exceptions
     * are caught and printed, so a failure in any step stops the remaining steps silently.
     */
    public void setVideoAndPlay(int position){
        try {
            if (viewGroup != null) {
                // The current page is looked up by fact_id, then id, then image, matching the tag
                // rule; pages without a non-empty video URL are not started.
                if ((factlist.get(position).getVideo() != null) && !(factlist.get(position).getVideo().equalsIgnoreCase(""))) {
                    if (factlist.get(position).getFact_id() != null) {
                        final VideoView videoPlay = (VideoView) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "video");
                        if (videoPlay != null) {
                            videoPlay.start();
                        }
                    } else if (factlist.get(position).getId() != null) {
                        final VideoView videoPlay = (VideoView) viewGroup.findViewWithTag(factlist.get(position).getId() + "video");
                        if (videoPlay != null) {
                            videoPlay.start();
                        }
                    } else {
                        final VideoView videoPlay = (VideoView) viewGroup.findViewWithTag(factlist.get(position).getImage() + "video");
                        if (videoPlay != null) {
                            videoPlay.start();
                        }
                    }
                }
                // Pause the neighbouring pages' videos
                if((position != 0)&&(factlist.get(position-1) != null)&&(factlist.get(position-1).getId() != null)){
                    final VideoView videoPlay1 = (VideoView) viewGroup.findViewWithTag(factlist.get(position - 1).getId() + "video");
                    if (videoPlay1 != null) {
                        // A neighbour still visible on screen is paused at once. One that is off
                        // screen is toggled after 200 ms: paused if playing, otherwise resumed.
                        boolean isVisible = isVisible(videoPlay1,AppUtils.getDeviceWidth(activity),AppUtils.getDeviceHeight(activity));
                        if(isVisible){
                            videoPlay1.pause();
                        }else{
                            new Handler().postDelayed(() -> {
                                if (videoPlay1.isPlaying()) {
                                    videoPlay1.pause();
                                } else {
                                    videoPlay1.resume();
                                }
                            }, 200);
                        }
                    }
                }
                // The next page is handled the same way, guarded so that the last position does
                // not read past the end of the list.
                if((factlist.size() > position + 1) &&(factlist.size() > 1)&&(factlist.get(position+1) != null)&&(factlist.get(position+1).getId() != null)){
                    final VideoView videoPlay2 = (VideoView) viewGroup.findViewWithTag(factlist.get(position + 1).getId() + "video");
                    if (videoPlay2 != null) {
                        boolean isVisible = isVisible(videoPlay2,AppUtils.getDeviceWidth(activity),AppUtils.getDeviceHeight(activity));
                        if(isVisible){
                            videoPlay2.pause();
                        }else{
                            new Handler().postDelayed(() -> {
                                if (videoPlay2.isPlaying()) {
                                    videoPlay2.pause();
                                } else {
                                    videoPlay2.resume();
                                }
                            }, 200);
                        }
                    }
                }
                // The same checks are repeated with fact_id keys, because a neighbour's tag may be
                // built from fact_id instead of id.
                if((position != 0)&&(factlist.get(position-1) != null)&&(factlist.get(position-1).getFact_id() != null)){
                    final VideoView videoPlay1 = (VideoView) viewGroup.findViewWithTag(factlist.get(position - 1).getFact_id() + "video");
                    if (videoPlay1 != null) {
                        boolean isVisible = isVisible(videoPlay1,AppUtils.getDeviceWidth(activity),AppUtils.getDeviceHeight(activity));
                        if(isVisible){
                            videoPlay1.pause();
                        }else{
                            new Handler().postDelayed(() -> {
                                if (videoPlay1.isPlaying()) {
                                    videoPlay1.pause();
                                } else {
                                    videoPlay1.resume();
                                }
                            }, 200);
                        }
                    }
                }
                // This fact_id pass on the next page has no bounds check; at the last position the
                // outer catch ends the method at this point.
                if((factlist.size() > 1) &&(factlist.get(position+1) != null)&&(factlist.get(position+1).getFact_id() != null)){
                    final VideoView videoPlay2 = (VideoView) viewGroup.findViewWithTag(factlist.get(position+1).getFact_id()+"video");
                    if (videoPlay2 != null) {
                        boolean isVisible = isVisible(videoPlay2,AppUtils.getDeviceWidth(activity),AppUtils.getDeviceHeight(activity));
                        if(isVisible){
                            videoPlay2.pause();
                        }else{
                            new Handler().postDelayed(() -> {
                                if (videoPlay2.isPlaying()) {
                                    videoPlay2.pause();
                                } else {
                                    videoPlay2.resume();
                                }
                            }, 200);
                        }
                    }
                }

            }
        } catch (Exception ignored){
            ignored.printStackTrace();
        }

    }
    /**
     * Returns true when the view and all its ancestors are visible and its on-screen rectangle
     * overlaps a rectangle from the origin to the given width and height. The device size from
     * AppUtils is passed in, so a view that is attached but scrolled off screen returns false.
     */
    private boolean isVisible(View view, int width, int height) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        // intersect changes rect in place and returns whether the two rectangles overlap; the
        // overlap area is not used.
        final Rect screenRect = new Rect(0, 0, width, height);
        final Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.intersect(screenRect);
    }
    /**
     * Pauses the video on the given page when it has a non-empty URL, looking it up by fact_id,
     * then id, then image. Without a container or list it does nothing, and an out-of-range
     * position is ignored.
     */
    public void pauseVideo(int position) {
        if(viewGroup != null){
            if(factlist != null) {
                try {
                    if (!factlist.isEmpty() && factlist.get(position) != null && factlist.get(position).getVideo() != null && !factlist.get(position).getVideo().equalsIgnoreCase("")){
                        if (factlist.get(position).getFact_id() != null) {
                            final VideoView videoPlay = (VideoView) viewGroup.findViewWithTag(factlist.get(position).getFact_id() + "video");
                            if (videoPlay != null) {
                                videoPlay.pause();
                            }
                        } else if (factlist.get(position).getId() != null) {
                            final VideoView videoPlay = (VideoView) viewGroup.findViewWithTag(factlist.get(position).getId() + "video");
                            if (videoPlay != null) {
                                videoPlay.pause();
                            }
                        } else {
                            final VideoView videoPlay = (VideoView) viewGroup.findViewWithTag(factlist.get(position).getImage() + "video");
                            if (videoPlay != null) {
                                videoPlay.pause();
                            }
                        }
                    }
                } catch(IndexOutOfBoundsException ignored){ }
            }
        }
    }

    /**
     * Toggles the given page's video between playing and paused. The tag is always built from id,
     * so pages tagged by fact_id are not found; an out-of-range position is ignored.
     */
    public void playVideo(int position) {
        try {
            if (viewGroup != null) {
                if ((factlist.get(position) != null)&&(factlist.get(position).getVideo() != null) && !(factlist.get(position).getVideo().equalsIgnoreCase(""))) {
                    final VideoView videoPlay = (VideoView) viewGroup.findViewWithTag(factlist.get(position).getId() + "video");
                    if (videoPlay != null) {
                        if (videoPlay.isPlaying()) {
                            videoPlay.pause();
                        } else {
                            videoPlay.start();
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException ignored){}
    }

    /**
     * Stores a poll on the item in place. A poll already marked read also changes the page label
     * to POLL STATS when that page is in the container.
     */
    public void setUser_Poll(QuizQuestion quizQuestion, int position) {
        factlist.get(position).setUserPoll(quizQuestion);
        if (quizQuestion.isRead()) {
            set_user_Done_poll(position);
        }
    }

    /**
     * Shows a custom toast at the bottom, 250 pixels up. Any earlier toast is cancelled first, so
     * quick repeated messages replace each other instead of queuing. Without an activity, nothing
     * is shown.
     */
    public void showtoast(String msg) {
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout, null);
            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(msg);
            if (toast != null) {
                toast.cancel();
            }
            toast = new Toast(activity);
            toast.setGravity(Gravity.BOTTOM, 0, 250);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * Removes every item's image URI from Fresco's caches, so the next bind downloads them again.
     * Any exception, such as one raised for an unusable image value, ends the loop without an
     * error.
     */
    public void invaliImage(){
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        try{
            if(factlist != null && !factlist.isEmpty()){
                for(int a =0;a< factlist.size();a++){
                    imagePipeline.evictFromCache(Uri.parse(factlist.get(a).getImage()));
                }
            }
        }catch (Exception ev){
        }
    }

    /**
     * Binds every view field to the newly inflated page. A view id that is missing from the layout
     * leaves its field null, and later use of that field would fail.
     */
    private void initViews(ViewGroup view) {
        news_fact_clikLinear = view.findViewById(R.id.news_fact_clikLinear);
        news_underLine = view.findViewById(R.id.news_underLine);
        fact_underLine = view.findViewById(R.id.fact_underLine);
        news_Txt = view.findViewById(R.id.news_Txt);
        fact_Txt = view.findViewById(R.id.fact_Txt);
        news_top_Linear = view.findViewById(R.id.news_top_Linear);
        fact_top_Linear = view.findViewById(R.id.fact_top_Linear);
        auto_design_layout_Linear = view.findViewById(R.id.auto_design_layout_Linear);
        icon = (ImageView) view.findViewById(R.id.icon);
        imageView = (SimpleDraweeView) view.findViewById(R.id.SingleImageView);
        verifiedIconImg = (ImageView) view.findViewById(R.id.verifiedIconImg);
        imgSrcImg = (ImageView) view.findViewById(R.id.imgSrcImg);
        calendarImg = (ImageView) view.findViewById(R.id.calendarImg);
        timelineImg = (LinearLayout) view.findViewById(R.id.timelineImg);
        videoImg = (LinearLayout) view.findViewById(R.id.videoImg);
        spark_like = (SparkButton) view.findViewById(R.id.spark_like);
        spark_bookmark = (SparkButton) view.findViewById(R.id.spark_bookmark);
        likesNum = (TextView) view.findViewById(R.id.likesNum);
        text_topic = (TextView) view.findViewById(R.id.text_topic);
        cmtsNumTxt = (TextView) view.findViewById(R.id.cmtsNumTxt);
        text_infact = (TextView) view.findViewById(R.id.text_infact);
        infactTimeTxt = (TextView) view.findViewById(R.id.infactTimeTxt);
        infactByNameTxt = (TextView) view.findViewById(R.id.infactByNameTxt);
        commentLinear = (LinearLayout) view.findViewById(R.id.commentLinear);
        settingsImg = (LinearLayout) view.findViewById(R.id.settingsImg);
        folloLinear = (LinearLayout) view.findViewById(R.id.folloLinear);
        bottom_iconsLinear = (LinearLayout) view.findViewById(R.id.bottom_iconsLinear);
        sharecenterLinear = (LinearLayout) view.findViewById(R.id.sharecenterLinear);
        linear_share = (LinearLayout) view.findViewById(R.id.linear_share);
        sortLinear = (LinearLayout) view.findViewById(R.id.sortLinear);
        imageSourceLin = (LinearLayout) view.findViewById(R.id.imageSourceLin);
        submitter_smallImg = (CircleImageView) view.findViewById(R.id.submitter_smallImg);
        centerLikeBtn = (SparkButton) view.findViewById(R.id.spark_like_centre);
        centerLikeRel = (RelativeLayout) view.findViewById(R.id.centreLikeRel);
        top_detailsRel = (RelativeLayout) view.findViewById(R.id.top_detailsRel);
        followImg = (ImageView) view.findViewById(R.id.folllowImg);
        newsplusViewpager = view.findViewById(R.id.newsPlusViewPaager);
        dotsIndicator =view.findViewById(R.id.dots_indicator);
        videoView = (VideoView) view.findViewById(R.id.videoView);
        videoLinear = (LinearLayout) view.findViewById(R.id.videoLinear);
        imgLin = (LinearLayout) view.findViewById(R.id.imgLin);
        mainimage_1 = view.findViewById(R.id.mainimage_1);
        faciconImg_1 = (ImageView) view.findViewById(R.id.faciconImg_1);
        webnameTxt_1 = (TextView) view.findViewById(R.id.webnameTxt_1);
        linkLinear1 = (LinearLayout) view.findViewById(R.id.linkLinear1);
        heading_Txt_1 = (TextView) view.findViewById(R.id.heading_Txt_1);
        sub_headingTxt_1 = (TextView) view.findViewById(R.id.sub_headingTxt_1);
        take_poll_Linear = (LinearLayout) view.findViewById(R.id.take_poll_Linear);
        take_a_pollTxt = (TextView) view.findViewById(R.id.take_a_pollTxt);
        searchLin = (LinearLayout) view.findViewById(R.id.searchLin);
        topc_Txt_followLinear = view.findViewById(R.id.topc_Txt_followLinear);
    }

    /**
     * Follow state shared by all pages. It is reset from isFollowing on every bind and flipped by
     * the follow tap, which reads it to decide the icon colour and the value sent to the fragment.
     */
    private boolean followedFlag = false;

    // Hand-tuned layout adjustments for specific screen sizes
    private void displaySetings() {
        // The size ranges are tried in order and only the first match applies, so at an endpoint
        // shared by two ranges the earlier branch wins: height 800 with width 500 takes the first
        // branch. Margins and heights are raw pixels. Values written into existing layout params
        // take effect at the page's first layout, which follows this bind.
        if ((height >= 700 && height <= 800) && (width >= 450 && width <= 550)) {
            Log.e(" ###### ", "##### ");
            //Image Setting
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Small screens: the image sits 48 pixels below the top and fits to centre, and the
            // header row height is fixed at 44 pixels.
            para.setMargins(0, 48, 0, 0); // left, top, right, bottom
            imageView.setLayoutParams(para);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            //Intect Setting
            RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 44);
            para1.setMargins(18, 0, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para1);

            //Video Setting
            LinearLayout.LayoutParams para4 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para4.setMargins(0, 50, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para4);
            //Icons Setting Continue
            ViewGroup.MarginLayoutParams para5 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para5.leftMargin = 15;
            ViewGroup.MarginLayoutParams para6 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para6.rightMargin = 30;
        } else if ((height >= 800 && height <= 970) && ((width >= 450 && width <= 550))) {
            Log.e(" 1111 ", "1111 ");
            //Image Setting
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Heights 800 to 970 at the same widths get a 1-pixel side margin on the image and
            // pull the sort icon 5 pixels left.
            para.setMargins(1, 2, 1, 0); // left, top, right, bottom
            imageView.setLayoutParams(para);
            //Intect Setting
            RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 48);
            para1.setMargins(5, 0, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para1);
            //Icons Setting Continue
            ViewGroup.MarginLayoutParams para5 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para5.leftMargin = -5;
            ViewGroup.MarginLayoutParams para6 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para6.rightMargin = 14;
        } else if ((height >= 970 && height <= 980) && ((width >= 550) && (width <= 700))) {
            Log.e(" - ", "- ");
            //Intect Setting
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only heights 970 to 980 with widths 550 to 700 match this branch.
            para.setMargins(10, 0, 10, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            // Image Setting
            LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            para2.setMargins(0, 40, 0, 0); // left, top, right, bottom
            imageView.setLayoutParams(para2);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            //Icons Setting Continue
            ViewGroup.MarginLayoutParams para5 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para5.topMargin = -5;
            para5.leftMargin = 15;
            ViewGroup.MarginLayoutParams para6 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para6.rightMargin = 16;
            para6.topMargin = -5;
        } else if ((height >= 980 && height < 1100) && (width <= 800)) {
            // Heights 980 to 1100 match here and only log, so the later ranges do not apply to
            // them.
            Log.e("$ - ", "$- ");
        } else if ((height >= 1100 && height < 1200) && (width <= 800)) {
            Log.e(" @ ", "@ ");
            // At these heights the link headline is limited to three lines, which overrides the
            // line counts chosen during binding.
            heading_Txt_1.setLines(3);
            //Image Setting
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            para.setMargins(30, 30, 30, 0); // left, top, right, bottom
            imageView.setLayoutParams(para);
            //Intect Setting
            RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(28, 0, 5, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para1);
            //Video Setting
            LinearLayout.LayoutParams para4 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para4.setMargins(0, 30, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para4);
            //Icons Setting Continue
            ViewGroup.MarginLayoutParams para5 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para5.leftMargin = 15;
            para5.bottomMargin = 10;
            ViewGroup.MarginLayoutParams para6 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para6.rightMargin = 35;
            para6.bottomMargin = 5;
            // The link card is pushed 90 pixels down.
            ViewGroup.MarginLayoutParams para7 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para7.topMargin = 90;
        } else if ((height >= 1200 && height < 1220) && (width <= 800)) {
            Log.e("@ 123 ", "123 ");
            //Image Setting
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Heights 1200 to 1220 use 20-pixel image margins and taller bottom margins under the
            // sort and settings icons.
            para.setMargins(20, 20, 20, 0); // left, top, right, bottom
            imageView.setLayoutParams(para);
            //Intect Setting
            RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(25, 0, 10, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para1);

            //Video Setting
            LinearLayout.LayoutParams para4 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para4.setMargins(0, 20, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para4);
            //Icons Setting Continue
            ViewGroup.MarginLayoutParams para5 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para5.leftMargin = 10;
            para5.bottomMargin = 25;
            ViewGroup.MarginLayoutParams para6 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para6.rightMargin = 30;
            para6.bottomMargin = 20;
        } else if ((height >= 1220 && height < 1279) && (width <= 800)) {
            // Heights 1220 to 1279 match here and keep the inflated layout.
            Log.e(" # ", "# OK aaanu");
        } else if ((height >= 1279 && height < 1300) && (width < 800)) {
            // Heights 1279 to 1300 with width under 800 only move the link card down 100 pixels.
            ViewGroup.MarginLayoutParams para7 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para7.topMargin = 100;
        } else if ((height >= 1300 && height < 1400) && (width <= 800)) {
            Log.e(" #$ ", "##%%%");
            //Intect Setting
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Heights 1300 to 1400 push the header, video and link card down by 70, 90 and 160
            // pixels.
            para.setMargins(0, 70, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para4 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para4.setMargins(0, 90, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para4);
            ViewGroup.MarginLayoutParams para2 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para2.topMargin = 160;

        } else if ((height >= 1400 && height <= 1450) && (width >= 1440)) {
            Log.e(" #$ ", "##$adad");
            // Matches only very wide screens of at least 1440 pixels; the header moves 200 pixels
            // down and the video 220.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para.setMargins(0, 200, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para3.setMargins(0, 220, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para3);
            ViewGroup.MarginLayoutParams para2 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para2.topMargin = 160;
        } else if ((height >= 1400 && height <= 1760) && (width <= 800)) {
            Log.e(" #$ ", "##$");
            // Heights 1400 to 1760 at width up to 800 also enlarge the link headline and
            // description to 24 and 18 sp.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para.setMargins(0, 100, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            ViewGroup.MarginLayoutParams para2 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para2.topMargin = 190;

            //Video Setting
            LinearLayout.LayoutParams para3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para3.setMargins(0, 120, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para3);

            heading_Txt_1.setTextSize(24f);
            sub_headingTxt_1.setTextSize(18f);

        } else if ((height >= 1760 && height <= 1790) && (width == 1080)) {
            Log.e(" $ ", "$ ");
            //Image Setting
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // From here on, most branches require a width of exactly 1080, so other widths in
            // these height ranges fall through to the TV check.
            para.setMargins(40, 95, 40, 0); // left, top, right, bottom
            imageView.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(10, 40, 10, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            // Intect Setting
            RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 86);
            para2.setMargins(40, 0, 10, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para2);

            //Icons Sort
            ViewGroup.MarginLayoutParams para5 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para5.leftMargin = 25;
            para5.topMargin = 20;
            // The sort and settings icons get fixed heights of 120 pixels.
            para5.height = 120;
            //Icons Setting
            ViewGroup.MarginLayoutParams para6 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para6.rightMargin = 65;
            para6.height = 120;
            para6.topMargin = 40;
            ViewGroup.MarginLayoutParams para7 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para7.topMargin = 88;
        } else if ((height >= 1790 && height <= 1800) && (width == 1080)) {
            //Image Setting
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Heights 1790 to 1800 use 35-pixel side margins and an 80-pixel top on the image.
            para.setMargins(35, 80, 35, 0); // left, top, right, bottom
            imageView.setLayoutParams(para);
            //Intect Setting
            RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para2.setMargins(40, 10, 20, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para2);

            //Icons Sort
            ViewGroup.MarginLayoutParams para5 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para5.leftMargin = 25;
            para5.bottomMargin = 10;
            para5.height = 100;
            para5.topMargin = 18;
            //Video Setting
            LinearLayout.LayoutParams para4 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para4.setMargins(0, 90, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para4);
            //Icons Setting
            ViewGroup.MarginLayoutParams para6 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para6.rightMargin = 65;
            para6.height = 90;
            para6.topMargin = 18;
            ViewGroup.MarginLayoutParams para7 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para7.topMargin = 88;
        } else if ((height > 1800 && height <= 1900) && (width == 1080)) {
            //Image Setting
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Heights above 1800 up to 1900 also narrow the submitter avatar to 80 pixels.
            para.setMargins(35, 60, 35, 0); // left, top, right, bottom
            imageView.setLayoutParams(para);
            //Inact Setting
            RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para2.setMargins(22, 0, 22, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para2);
            // Video Setting
            LinearLayout.LayoutParams para3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para3.setMargins(0, 60, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para3);
            //Round Sibmit setting
            ViewGroup.MarginLayoutParams para1 = (ViewGroup.MarginLayoutParams) submitter_smallImg.getLayoutParams();
            para1.width = 80;
            para1.leftMargin = 15;
            para1.topMargin = 0;
            para1.bottomMargin = 0;
            //Align
            ViewGroup.MarginLayoutParams para6 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para6.topMargin = 0;
            para6.leftMargin = 25;
            ViewGroup.MarginLayoutParams para4 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para4.rightMargin = 50;
            para4.bottomMargin = 10;
            ViewGroup.MarginLayoutParams para5 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para5.topMargin = 88;
        } else if ((height == 1920) && (width == 1080)) {
            Log.e(" ! ", "! ");
            //Video Setting
            LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only an exact 1920 by 1080 screen matches; the video moves 30 pixels down and the
            // link card 140.
            para2.setMargins(0, 30, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para2);
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para3.topMargin = 140;
        } else if ((height >= 2010 && height < 2030) && (width == 1080)) {
            Log.e(" #^ ", "#^ ");
            // Heights 2010 to 2030 fix the header row at 160 pixels and shift the sort icon 10
            // pixels left.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 160);
            para.setMargins(0, 80, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(0, 95, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            ViewGroup.MarginLayoutParams para2 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para2.topMargin = 0;
            para2.bottomMargin = 10;
            para2.leftMargin = -10;
            para2.rightMargin = 0;
            // Icons set Height
            para2.height = 100;
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para3.topMargin = 0;
            para3.bottomMargin = 10;
            para3.leftMargin = 0;
            para3.rightMargin = 10;
            ViewGroup.MarginLayoutParams para4 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para4.topMargin = 210;
        } else if ((height >= 2030 && height < 2040) && (width == 1080)) {
            Log.e(" ^ ", "^ ");
            // Heights 2030 to 2040 cover 2032, whose exact-size block below runs after this chain
            // and replaces the header params.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 160);
            para.setMargins(0, 110, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(0, 125, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            ViewGroup.MarginLayoutParams para2 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para2.topMargin = 250;
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para3.topMargin = 0;
            para3.bottomMargin = 10;
            para3.leftMargin = -10;
            para3.rightMargin = 0;
            // Icons set Height
            para3.height = 100;
            ViewGroup.MarginLayoutParams para4 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para4.topMargin = 0;
            para4.bottomMargin = 10;
            para4.leftMargin = 0;
            para4.rightMargin = 10;
            heading_Txt_1.setTextSize(24f);
            heading_Txt_1.setLines(4);
            sub_headingTxt_1.setTextSize(18f);
        } else if ((height >= 2040 && height < 2050) && (width == 1080)) {
            Log.e(" ^ ", "^ ");
            // Heights 2040 to 2050 move the header down 140 pixels and the link card down 300.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 160);
            para.setMargins(0, 140, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(0, 155, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            ViewGroup.MarginLayoutParams para2 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para2.topMargin = 300;
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para3.topMargin = 0;
            para3.bottomMargin = 4;
            para3.leftMargin = -5;
            para3.rightMargin = 0;
            ViewGroup.MarginLayoutParams para4 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para4.topMargin = 0;
            para4.bottomMargin = 4;
            para4.leftMargin = 0;
            para4.rightMargin = 15;
            heading_Txt_1.setTextSize(25f);
            sub_headingTxt_1.setTextSize(18f);
        } else if ((height >= 2050 && height <= 2090) && (width == 1080)) {
            Log.e("!@#", "!@#");
            // Heights 2050 to 2090 use a 210-pixel header and larger link-card text, 25 and 18 sp.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 210);
            para.setMargins(0, 100, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(0, 120, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            ViewGroup.MarginLayoutParams para2 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para2.topMargin = 250;
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para3.topMargin = 10;
            para3.bottomMargin = 0;
            para3.leftMargin = -5;
            para3.rightMargin = 0;
            ViewGroup.MarginLayoutParams para4 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para4.topMargin = 10;
            para4.bottomMargin = 0;
            para4.leftMargin = 0;
            para4.rightMargin = 15;
            heading_Txt_1.setTextSize(25f);
            sub_headingTxt_1.setTextSize(18f);
        } else if ((height >= 2090 && height <= 2100) && (width == 1080)) {
            // Heights 2090 to 2100 move the header 140 pixels down and the link card 250.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 210);
            para.setMargins(0, 140, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para3.topMargin = 250;
            //Video Setting
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(0, 150, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            ViewGroup.MarginLayoutParams para2 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para2.topMargin = 10;
            ViewGroup.MarginLayoutParams para4 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para4.topMargin = 10;
            para4.bottomMargin = 0;
            para4.leftMargin = 0;
            para4.rightMargin = 15;
        } else if ((height >= 2100 && height <= 2130) && (width == 1080)) {
            // Heights 2100 to 2130 also push the main image down 345 pixels and the link card 330.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 190);
            para.setMargins(0, 160, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(0, 220, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            ViewGroup.MarginLayoutParams para4 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para4.topMargin = 0;
            para4.bottomMargin = 0;
            para4.leftMargin = 0;
            para4.rightMargin = 15;
            //Image Setting
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            param.setMargins(0, 345, 0, 0);
            imageView.setLayoutParams(param);
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para3.topMargin = 330;

        } else if ((height >= 2130 && height <= 2200) && (width == 1080)) {
            // Heights 2130 to 2200 place the header 200 pixels down and the image 365.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 200);
            para.setMargins(0, 200, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(0, 220, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            ViewGroup.MarginLayoutParams para4 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para4.topMargin = 0;
            para4.bottomMargin = 10;
            para4.leftMargin = 0;
            para4.rightMargin = 15;
            //Image Setting
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            param.setMargins(0, 365, 0, 0);
            imageView.setLayoutParams(param);

            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para3.topMargin = 385;
        } else if ((height >= 2200 && height <= 2220) && (width == 1080)) {
            // Heights 2200 to 2220 use a 212-pixel header and place the link card 385 pixels down.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 212);
            para.setMargins(0, 140, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(0, 120, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para3.topMargin = 385;
            ViewGroup.MarginLayoutParams para4 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para4.topMargin = 10;
            para4.bottomMargin = 0;
            para4.leftMargin = 0;
            para4.rightMargin = 15;
        } else if ((height >= 2220 && height <= 2250) && (width == 1080)) {
            // Heights 2220 to 2250 keep the link card at 385 pixels and enlarge its text.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 210);
            para.setMargins(0, 100, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(0, 120, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            ViewGroup.MarginLayoutParams para4 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para4.topMargin = 10;
            para4.bottomMargin = 0;
            para4.leftMargin = 0;
            para4.rightMargin = 15;
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para3.topMargin = 385;
            heading_Txt_1.setTextSize(25f);
            sub_headingTxt_1.setTextSize(18f);
        } else if ((height >= 2250 && height <= 2290) && (width > 1000)) {
            // From here on, the widths only need to be above 1000; heights 2250 to 2600 get a
            // 210-pixel header with no margin.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 210);
            para.setMargins(0, 0, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para3.topMargin = 250;
        } else if ((height >= 2290 && height <= 2600) && (width > 1000)) {
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 210);
            para.setMargins(0, 0, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para3.topMargin = 250;
        } else if ((height >= 2600 && height <= 2800) && (width > 1000)) {
            // Heights 2600 to 2800 also shrink the settings icon to 50 pixels and lower the sort
            // and settings icons 27 pixels.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 210);
            para.setMargins(0, 210, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            //Video Setting
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(0, 280, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            ViewGroup.MarginLayoutParams para6 = (ViewGroup.MarginLayoutParams) settingsImg.getLayoutParams();
            para6.topMargin = 27;
            para6.rightMargin = 15;
            para6.height = 50;
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para3.topMargin = 250;
            ViewGroup.MarginLayoutParams para5 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            para5.topMargin = 27;
        } else if (isDirectToTV()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // These exact-size checks run after the range chain whatever it chose, so they override
        // its settings for these sizes.
        if ((height == 2464) && (width == 1600)) {
            Log.e(" * ", "* ");
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            para.setMargins(0, 80, 10, 0);
            imageView.setLayoutParams(para);
            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para1.setMargins(0, 80, 0, 0); // left, top, right, bottom
            videoView.setLayoutParams(para1);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Example: a 2032 by 1080 screen first takes the 2030 to 2040 branch and then gets here,
        // where the header params are replaced by a 250-pixel-high row without margins.
        if ((height == 2032) && (width == 1080)) {
            Log.e(" % ", "% ");
            RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 250);
            top_detailsRel.setLayoutParams(para2);
            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para3.topMargin = 250;
        }
        // 2768 by 1440 falls into the 2600 to 2800 range first; this block then resets its header
        // to 180 pixels down.
        if ((height == 2768) && (width == 1440)) {
            Log.e(" ( ", "( ");
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 210);
            para.setMargins(0, 180, 0, 0); // left, top, right, bottom
            top_detailsRel.setLayoutParams(para);
            ViewGroup.MarginLayoutParams para4 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para4.topMargin = 250;
        }
        // For 2960 by 1440, no range matched, so this block and possibly the TV check are the only
        // changes.
        if ((height == 2960) && (width == 1440)) {
            Log.e(" ) ", ") ");
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 280);
            top_detailsRel.setLayoutParams(para);

            ViewGroup.MarginLayoutParams para3 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            para3.topMargin = 250;
        }
        // This exact size falls outside every range and only fits the image to centre.
        if ((height == 1952) && (width == 1536)) {
            Log.e(" _ ", "_ ");
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
     /**
      * Reports whether the device declares the television or leanback feature. Below API 21 it
      * always returns false without asking the package manager.
      */
     private boolean isDirectToTV(){
        boolean hasTVFeature = false;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            PackageManager packageManager = activity.getPackageManager();       //if the device support Leanback UI. This check is introduced in API 21
            hasTVFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) || packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        }
        return hasTVFeature;
    }
}
