/*
 * Shows a single feed item opened from a notification as a full-screen page. newInstance stores
 * the item plus the notification's comment id and type. onCreateView then inflates the layout,
 * binds the views, fills them from the item and wires up its buttons. The item's type picks one of
 * three media layouts (a swipeable image pager, a link card with favicon and host name, or a
 * single image), and a non-empty video URL swaps the image for a VideoView. Like and bookmark
 * toggles send signed requests through InfactApiService, whose replies go to callback objects
 * holding this fragment, and displaySetings finally adjusts margins and sizes by screen height and
 * width. The view root, comment counter, video badge, activity, API service, comment id and
 * notification type are static, so the latest instance to be created or inflated sets them for
 * all.
 */
package com.zentator.qz.feed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zentator.qz.Activity.BrowserActivity;
import com.zentator.qz.Activity.PollActivity;
import com.zentator.qz.Activity.ShowFact;
import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.qz.Activity.VideoActivity;
import com.zentator.main.CustomClasses.Analytics;
import com.zentator.main.CustomClasses.CustomSparkButton.SparkButton;
import com.zentator.main.CustomClasses.DotsIndicator.SpringDotsIndicator;
import com.zentator.main.CustomClasses.HorizontalViewPager;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.icon.IconFetcher;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.R;
import com.zentator.qz.adapter.NewsPlusImagesAdapter;
import com.zentator.qz.comments.OptionsBottomSheet;
import com.zentator.qz.comments.ShareBottomSheet;
import com.zentator.qz.comments.TimelineSheet;
import com.zentator.qz.comments.BottomDialogFragment;
import com.zentator.qz.comments.ThemedDialogFragment;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.InfactApiService;
import com.zentator.qz.network.ApiServices;
import com.zentator.qz.notifiers.FactIdNotifier;
import com.squareup.picasso.Picasso;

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
import java.util.Objects;

public class NotificationFactFragment extends Fragment {
    /**
     * The item being shown. It is set only by newInstance and read throughout onCreateView and the
     * request methods, so the fragment has to come from newInstance before its view is built.
     */
    FeedItem Fact;
    /**
     * All of these are looked up by initViews from the static content root; initViews has to run
     * before any of them is touched.
     */
    private LinearLayout btn_backLinear,auto_design_layout_Linear,imgLin,shareLinear,commentLinear,videoLinear,timelineImg,optionImg,top_ClickAresLin,imageSourceLin;
    private SimpleDraweeView imageView,mainimage_1;
    private HorizontalViewPager newsplusViewpager;
    private LinearLayout sortLinear;
    private ImageView submitter_smallImg,verifiedIconImg,imgSrcImg;
    private VideoView videoView;
    /**
     * The inflated root, shared across instances because it is static. initViews finds every view
     * from it, so it must be assigned before initViews runs.
     */
    private static View content=null;
    private TextView text_infact,infactTimeTxt,infactByNameTxt,heading_Txt_1,sub_headingTxt_1,webnameTxt_1;
    private ImageView faciconImg_1;
    /**
     * Static, so the comment count label belongs to whichever instance inflated last.
     */
    private static TextView cmtsNumTxt;
    /**
     * Static sheet handle read only by closeComment here; while it is null, closeComment does
     * nothing.
     */
    public static BottomDialogFragment myBottomSheet;
    /**
     * Options sheet from the latest tap on the options icon; each tap builds and stores a new one.
     */
    public BottomDialogFragment optionsBottomsheet = null;
    private ThemedDialogFragment timelineBottomsheet = null;
    RelativeLayout centerLikeRel;
    private RelativeLayout top_detailsRel;
    /**
     * Posts the delayed auto-open of comments. onDestroy clears its queue so that post cannot run
     * after the fragment is destroyed.
     */
    private Handler handler;
    /**
     * Host activity, held statically. It is assigned from the inflated view's context in
     * onCreateView and then used by click handlers, image setup, the toast, the TV check and the
     * permission check.
     */
    static Activity activity;
    /**
     * Device height and width as AppUtils reports them. They are read once in onCreateView and
     * used only by displaySetings to pick a layout branch.
     */
    private int height, width;

    /**
     * Static API client fetched in onCreateView and passed into the like and bookmark request
     * methods.
     */
    static InfactApiService apiRestService;
    AppPreferences sharedPreference;

    /**
     * likeButton drives the like and unlike requests through its event listener.
     */
    SparkButton likeButton, centreLike;
    private SparkButton bookmarkButton;
    TextView likesNum;
    /**
     * Holds the sign-in popup from the latest loginPopUp call so its button handlers can dismiss
     * it.
     */
    private PopupWindow popup;

    private static LinearLayout videoImg;

    /**
     * Page dots for the newsplus pager; they are hidden for link cards.
     */
    SpringDotsIndicator dotsIndicator;

    /**
     * Request code sent with the storage permission request. The request goes through
     * ActivityCompat on the host activity, so the result for this code arrives there.
     */
    private final static int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * Factory that puts the item on the new instance but the comment id and type into static
     * fields. Because those two are static, creating a second fragment replaces the values the
     * first one reads when its comment button is tapped.
     */
    public static NotificationFactFragment newInstance(FeedItem fact, String cmt_id, String type) {
        NotificationFactFragment f = new NotificationFactFragment();
        f.Fact = fact;
        cmtid = cmt_id;
        notificationtype = type;
        return f;
    }

     /**
      * Comment id forwarded to PollActivity as "cmtid" when comments open; it may be null.
      */
     private static String cmtid;
    /**
     * Notification type. Any of the four comment-related values makes onCreateView open the
     * comments by itself.
     */
    private static String notificationtype;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.notification_click_fact, container, false);
        initViews();
        apiRestService = ApiServices.getApiService();
        sharedPreference = new AppPreferences(getActivity());
        // requireNonNull makes a fragment with no activity fail here with a NullPointerException,
        // not later inside AppUtils.
        height = AppUtils.getDeviceHeight(Objects.requireNonNull(getActivity()));
        width = AppUtils.getDeviceWidth(getActivity());

        // Created during onCreateView, so it posts to the thread's looper, which is the main one.
        handler = new Handler();

        // When the type is null the label keeps its layout text.
        if (Fact.getType() != null) {
            // Matching ignores case, so "NEWS" and "news" both give "News inFact". "newslink"
            // shares that label, and any other non-null type gets the plain "inFact".
            if (Fact.getType().equalsIgnoreCase("learn")) {
                text_infact.setText("Learn inFact");
            } else if (Fact.getType().equalsIgnoreCase("news")) {
                text_infact.setText("News inFact");
            } else if (Fact.getType().equalsIgnoreCase("newslink")) {
                text_infact.setText("News inFact");
            } else
                text_infact.setText("inFact");
        }

        // Tapping the submitter area opens Submitter_Activity with the adder's user id and no
        // transition animation. The static activity is read at tap time, after it has been
        // assigned below.
        top_ClickAresLin.setOnClickListener(view -> {
            Intent intent = new Intent(activity, Submitter_Activity.class);
            intent.putExtra("added_by_user_id", Fact.getAdded_by());
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
        });
        cmtsNumTxt.setText(Fact.getComment_count());
        likesNum.setText(Fact.getLikes());
        // Registers the item id with the FactIdNotifier singleton each time this view is built.
        FactIdNotifier.getInstance().addItem(Fact.getId());

        // The play badge depends only on yt_url being non-null, so an empty string still shows it.
        // Tapping it then passes that value to VideoActivity.
        if (Fact.getYt_url() != null) {
            videoImg.setVisibility(View.VISIBLE);
        } else {
            videoImg.setVisibility(View.GONE);
        }

        // The buttons are only ever checked here, never unchecked, so items not liked or
        // bookmarked keep the layout's default state. This runs before the event listeners are
        // attached further down.
        if (Fact.isLiked()) {
            likeButton.setChecked(true);
        }
        if (Fact.isBookmarked()) {
            bookmarkButton.setChecked(true);
        }

        // For comment, comment_reply, comment_reply_like and comment_like notifications, the
        // comments open 500 ms after the view is built by simulating a tap on commentLinear. The
        // same sign-in check therefore applies. A null type skips this.
        if (notificationtype != null && (notificationtype.equalsIgnoreCase("comment") || notificationtype.equalsIgnoreCase("comment_reply") ||
                notificationtype.equalsIgnoreCase("comment_reply_like") || notificationtype.equalsIgnoreCase("comment_like"))) {
            handler.postDelayed(() -> {
                if (commentLinear != null) {
                    commentLinear.callOnClick();
                }
            }, 500);
        }

        // Taken from the inflated view's context. It is assigned before the media branches below,
        // which read its resources and hand it to the pager adapter.
        activity = (Activity) content.getContext();
        // Putting the literal first keeps a null type from throwing; a null type falls through to
        // the default single-image branch.
        if ("newsplus".equalsIgnoreCase(Fact.getType())) {
            // The pages are the main image followed by the newsplus images. For example, a main
            // image plus two extras gives three pages, and with an offscreen limit of 2 all three
            // stay loaded from any position.
            List<String> images = new ArrayList<String>();
            newsplusViewpager.setOffscreenPageLimit(2);
            images.add(Fact.getImage());
            Log.e("zczc",  "zxczcz"+Fact.getNewsplus());
            newsplusViewpager.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            // Without a newsplus list the pager gets no adapter, yet the dots are still attached
            // to it and shown.
            if (Fact.getNewsplus() != null) {
                images.addAll(Fact.getNewsplus());
                NewsPlusImagesAdapter newsPlusImagesAdapter = new
                        NewsPlusImagesAdapter(activity, images,Fact.getUrl());
                newsplusViewpager.setAdapter(newsPlusImagesAdapter);
            }
            dotsIndicator.setViewPager(newsplusViewpager);
            dotsIndicator.setVisibility(View.VISIBLE);
        } else if ("newslink".equalsIgnoreCase(Fact.getType())) {
            dotsIndicator.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            imgLin.setVisibility(View.GONE);
            auto_design_layout_Linear.setVisibility(View.VISIBLE);
            // Drawables cover the loading, failure and retry states. CENTER_CROP fills the card
            // image area and may trim its edges.
            GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.
                    newInstance(activity.getResources())
                    .setProgressBarImage(R.drawable.progrssbar)
                    .setFailureImage(R.drawable.ic_error_load_img)
                    .setRetryImage(R.drawable.ic_refresh)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();

            // The image loads progressively and uses Fresco's small-image cache. It has no resize
            // cap, unlike the single-image branch.
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Fact.getImage()));
            imageRequestBuilder.setProgressiveRenderingEnabled(true);

            imageRequestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
            ImageRequest request = imageRequestBuilder.build();

            // Passing the view's current controller lets Fresco reuse it for this view.
            // Tap-to-retry makes the retry drawable reload the image when tapped.
            PipelineDraweeControllerBuilder controllerBuilder =
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(mainimage_1.getController());
            controllerBuilder.setTapToRetryEnabled(true);
            AbstractDraweeController controller = controllerBuilder.build();
            mainimage_1.setHierarchy(hierarchy);
            mainimage_1.setController(controller);
            // The title is parsed as HTML; the description is shown as plain text.
            heading_Txt_1.setText(Html.fromHtml(Fact.getFooter_title()));
            sub_headingTxt_1.setText(Fact.getDescription());
            // A malformed item URL skips both the favicon load and the host label, which keep
            // whatever the layout gives them.
            try {
                URL myUrl = new URL(Fact.getUrl());
                String urlpath = myUrl.getProtocol() + "://" + myUrl.getHost();
                IconFetcher iconFetcher = new IconFetcher();
                // Picasso loads the icon asynchronously; ImageLoadCallback receives this fragment
                // along with the result.
                Picasso.get().load(urlpath + "/favicon.ico").into(faciconImg_1,new ImageLoadCallback(this));

                webnameTxt_1.setText(myUrl.getHost());
            } catch (MalformedURLException e) {

            }
            // When the description is null or empty, the title gets seven lines to take up its
            // space.
            if (Fact.getDescription() != null) {
                if (Fact.getDescription().equalsIgnoreCase("")) {
                    heading_Txt_1.setLines(7);
                }
            } else {
                heading_Txt_1.setLines(7);
            }
        } else {
            // Default for every other type, including null: one image in imgLin with FIT_END
            // scaling, which aligns the image to the end of the view.
            imgLin.setVisibility(View.VISIBLE);
            GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(activity.getResources())
                    .setProgressBarImage(R.drawable.progrssbar)
                    .setFailureImage(R.drawable.ic_error_load_img)
                    .setRetryImage(R.drawable.ic_refresh)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_END);
            GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();

            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Fact.getImage()));
            imageRequestBuilder.setProgressiveRenderingEnabled(true);
            // ResizeOptions lets Fresco downsample the decode toward 1080 by 1620 pixels, which
            // keeps memory bounded for large sources.
            imageRequestBuilder.setResizeOptions(new ResizeOptions(1080, 1620));
            imageRequestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
            ImageRequest request = imageRequestBuilder.build();

            PipelineDraweeControllerBuilder controllerBuilder =
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(imageView.getController());
            controllerBuilder.setTapToRetryEnabled(true);
            // The hierarchy and controller are set on imageView; it may be hidden again below if
            // the item has a video.
            AbstractDraweeController controller = controllerBuilder.build();
            imageView.setHierarchy(hierarchy);
            imageView.setController(controller);
        }

        // Back first dismisses any open comment sheet, then finishes the host activity with no
        // enter animation and the swipe-up close animation.
        btn_backLinear.setOnClickListener(view -> {
            closeComment("");
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.no_anim, R.anim.swipe_up_close_anim);
        });

        // The video badge opens VideoActivity with yt_url only when NetChecker reports a
        // connection; otherwise it shows the custom toast.
        videoImg.setOnClickListener(view -> {
            if (NetChecker.isConnected(getActivity())) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("videourl", Fact.getYt_url());
                startActivity(intent);
            }else{
                showtoast("No internet connection!");
            }
        });

        // The options sheet gets the type, id, title, redesign flag and the fixed tag
        // "NotificationListFragment". A fresh sheet is built on each tap.
        optionImg.setOnClickListener(view -> {
            optionsBottomsheet = OptionsBottomSheet.newInstance(activity, Fact.getType(), Fact.getId(), "NotificationListFragment", Fact.getFooter_title(), Fact.isCan_redesign_fact());
            optionsBottomsheet.show(getFragmentManager(), optionsBottomsheet.getTag());
        });

        // Share picks one of six sheet builds. Newslink items pass the card layout, plus the poll
        // question when a poll exists. Other items pass no layout and use getId, falling back to
        // getFact_id when getId is null. On API 23 and up, a tap without write-storage permission
        // only asks for it, and no sheet opens until the user taps again.
        shareLinear.setOnClickListener(v -> {
            Log.e("asas","bbb"+Fact.getType());
            Log.e("asas","cccc"+Fact.getId());
            if ("newslink".equalsIgnoreCase(Fact.getType())) {
                if (Fact.getUserPoll() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkWriteExternalPermission()) {
                            ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, Fact.getImage_share(), Fact.getId(), Fact.getAdded_by_username(), Fact.getType(), Fact, auto_design_layout_Linear,Fact.getUserPoll().getQuestion());
                            shareSheet.show(getFragmentManager(), shareSheet.getTag());
                        } else {
                            permissionCheck();
                        }
                    } else {
                        ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, Fact.getImage_share(), Fact.getId(), Fact.getAdded_by_username(), Fact.getType(), Fact, auto_design_layout_Linear,Fact.getUserPoll().getQuestion());
                        shareSheet.show(getFragmentManager(), shareSheet.getTag());
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkWriteExternalPermission()) {
                            ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, Fact.getImage_share(), Fact.getId(), Fact.getAdded_by_username(), Fact.getType(), Fact, auto_design_layout_Linear);
                            shareSheet.show(getFragmentManager(), shareSheet.getTag());
                        } else {
                            permissionCheck();
                        }
                    } else {
                        ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, Fact.getImage_share(), Fact.getId(), Fact.getAdded_by_username(), Fact.getType(), Fact, auto_design_layout_Linear);
                        shareSheet.show(getFragmentManager(), shareSheet.getTag());
                    }
                }
            } else {
                // Non-link items also report the share to Analytics when online, using the same id
                // the sheet got. Link items send no analytics from here.
                if (Fact.getId() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkWriteExternalPermission()) {
                            ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, Fact.getImage_share(), Fact.getId(), Fact.getAdded_by_username(), Fact.getType(), Fact);
                            shareSheet.show(getFragmentManager(), shareSheet.getTag());
                        } else {
                            permissionCheck();
                        }
                    } else {
                        // Below API 23 these builds pass getAdded_by_user, where the API 23 path
                        // passes getAdded_by_username.
                        ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, Fact.getImage_share(), Fact.getId(), Fact.getAdded_by_user(), Fact.getType(), Fact);
                        shareSheet.show(getFragmentManager(), shareSheet.getTag());
                    }

                    if (NetChecker.isConnected(Objects.requireNonNull(getActivity()))) {
                        Analytics.shareClick("share", Fact.getId(), sharedPreference.get_phoneID(),
                                sharedPreference.getAccessToken(), sharedPreference.get_SecureUserId());
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkWriteExternalPermission()) {
                            ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, Fact.getImage_share(), Fact.getFact_id(), Fact.getAdded_by_username(), Fact.getType(), Fact);
                            shareSheet.show(getFragmentManager(), shareSheet.getTag());
                        } else {
                            permissionCheck();
                        }
                    } else {
                        ShareBottomSheet shareSheet = ShareBottomSheet.newInstance(activity, Fact.getImage_share(), Fact.getFact_id(), Fact.getAdded_by_user(), Fact.getType(), Fact);
                        shareSheet.show(getFragmentManager(), shareSheet.getTag());
                    }
                    if (NetChecker.isConnected(Objects.requireNonNull(getActivity()))) {
                        Analytics.shareClick("share", Fact.getFact_id(), sharedPreference.get_phoneID(),
                                sharedPreference.getAccessToken(), sharedPreference.get_SecureUserId());
                    }
                }
            }
        });

        // Touches on the single image go to DoubleTapGestureListener, which is given this fragment
        // and the activity.
        imageView.setOnTouchListener(new DoubleTapGestureListener(this, getActivity()));


        // Checking sends a signed like request and records the id in preferences. Unchecking sends
        // only the unlike request and makes no local preference change here.
        likeButton.setEventListener((view, isLikeButtonChecked) -> {
            if (isLikeButtonChecked) {
                likeFact(apiRestService);
                sharedPreference.User_likes(Fact.getId());
            } else {
                unlikeFact(apiRestService);
            }

        });

        // Bookmarks follow the same pattern: on check, an add request plus a local record; on
        // uncheck, a remove request.
        bookmarkButton.setEventListener((view, isBookmarkButtonChecked) -> {
            if (isBookmarkButtonChecked) {
                bookmarkFact(apiRestService);
                sharedPreference.User_Bookmarks(Fact.getId());
            } else {
                rmBookmarkFact(apiRestService);
            }
        });

        // Comments require a stored, non-empty email. Signed-in users get PollActivity with the
        // fact id, the poll as Gson JSON (the text "null" when there is no poll) and the
        // notification comment id. Everyone else gets the sign-in popup.
        commentLinear.setOnClickListener(view -> {
            if (sharedPreference.getEmailId() != null && !sharedPreference.getEmailId().equalsIgnoreCase("")) {
                Intent intent = new Intent(activity, PollActivity.class);
                intent.putExtra("fact__id", Fact.getId());
                intent.putExtra("poll_object", new Gson().toJson(Fact.getUserPoll()));
                intent.putExtra("cmtid", cmtid);
                activity.startActivity(intent);
            } else
                loginPopUp("SIGN IN TO ADD COMMENTS");
        });

        // Picasso loads the submitter avatar asynchronously from the item's picture URL.
        Picasso.get().load(Fact.getUser_pic()).into(submitter_smallImg);

        infactByNameTxt.setText(Fact.getAdded_by_user());

        // Time label. Only the leading yyyy-MM-dd part is parsed, because DateFormat.parse stops
        // where the pattern ends and ignores any trailing time text. The date is then reformatted
        // as dd MMM yyyy and compared as text with today and yesterday in that same form.
        String dateAsString = Fact.getTimestamp();
        if (dateAsString != null && !dateAsString.equalsIgnoreCase("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


            // Today and yesterday come from the device clock and default time zone. They are
            // formatted like the item date, so plain string equality decides the match.
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
            String formattedDate = df.format(c);
            /** Yesterday */
            DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            String yesterdayAsString = dateFormat.format(cal.getTime());
            try {
                // A timestamp that does not start with a parsable date lands in the ParseException
                // handler and leaves the label unset.
                Date date = simpleDateFormat.parse(dateAsString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                String mm = sdf.format(calendar.getTime());
                // custom_infact items always show the short form, never a clock time or
                // "Yesterday".
                if ("custom_infact".equalsIgnoreCase(Fact.getType())) {
                    try {
                        // Short form: in dd MMM yyyy with a three-letter month, characters 0 to 5
                        // hold the day and month and 9 to 10 the last two year digits, which are
                        // shown as small superscript. Any exception from an unexpected length is
                        // swallowed and the label stays as it was.
                        infactTimeTxt.setText(Html.fromHtml(mm.substring(0, 6) + "<sup><small>" + mm.substring(9, 11) + "</small></sup>"));
                    } catch (Exception e) {

                    }
                } else {
                    // Same day shows the time text from AppUtils, skipped when that returns null.
                    // The previous day shows "Yesterday". Anything older shows the superscript
                    // short form.
                    if (formattedDate.equalsIgnoreCase(mm)) {
                        if (AppUtils.getTimeFromTimestamp(dateAsString) != null) {
                            infactTimeTxt.setText(AppUtils.getTimeFromTimestamp(dateAsString));
                        }
                    } else if (yesterdayAsString.equalsIgnoreCase(mm)) {
                        infactTimeTxt.setText("Yesterday");
                    } else {
                        try {
                            infactTimeTxt.setText(Html.fromHtml(mm.substring(0, 6) + "<sup><small>" + mm.substring(9, 11) + "</small></sup>"));
                        } catch (Exception e) {

                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The layout tweaks run after the content is bound, so they override margins and sizes
        // from the layout file.
        displaySetings();


        // A non-empty video URL hides the image and shows the VideoView with its tap area. The URI
        // is set but playback starts only on a tap. Null and empty values both show the image.
        if (Fact.getVideo() != null) {
            if (!Fact.getVideo().equalsIgnoreCase("")) {
                imageView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoLinear.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(Fact.getVideo()));
            } else {
                imageView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                videoLinear.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            videoLinear.setVisibility(View.GONE);
        }
        // Losing focus pauses playback through pauseVideo, which first checks that the item has a
        // video.
        videoView.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                pauseVideo();
            }
        });

        // A tap toggles play and pause after 200 ms. The delay runs on a new Handler, not the
        // field one, so onDestroy does not cancel it.
        videoLinear.setOnClickListener(view -> {
            if (videoView != null) {
                new Handler().postDelayed(() -> {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else
                        videoView.start();

                }, 200);
            }
        });
        Log.e("veri","verified user"+Fact.getVerified_user());
        // The verified badge shows only for a non-null, non-empty icon URL, which Picasso loads.
        if(Fact.getVerified_user() != null)
        {
            if(!Fact.getVerified_user().equalsIgnoreCase(""))
            {
                Picasso.get().load(Fact.getVerified_user()).into(verifiedIconImg);
                verifiedIconImg.setVisibility(View.VISIBLE);
            }
            else {
                verifiedIconImg.setVisibility(View.GONE);
            }
        }else {
            verifiedIconImg.setVisibility(View.GONE);
        }

        /** source image */

        if(Fact.getSource_image() != null)
        {
            // The source row likewise needs a non-empty image URL; null or empty hides it.
            if (!Fact.getSource_image().equalsIgnoreCase("")) {
                Picasso.get().load(Fact.getSource_image()).into(imgSrcImg);
                imageSourceLin.setVisibility(View.VISIBLE);
            } else {
                imageSourceLin.setVisibility(View.GONE);
            }
        }else {
            imageSourceLin.setVisibility(View.GONE);
        }

        // Tapping the source row opens BrowserActivity with source_url only when that URL is
        // non-null. A visible row with no URL ignores taps.
        imageSourceLin.setOnClickListener( view -> {
            if (Fact.getSource_url() != null) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Fact.getSource_url());
                activity.startActivity(intent);
            }
        });

        // The timeline icon is made visible for timeline items; otherwise it keeps the layout's
        // visibility. The listener is attached either way.
        if(Fact.isTimeline())
        {
            timelineImg.setVisibility(View.VISIBLE);
        }
        timelineImg.setOnClickListener(view -> {
            // Each tap builds a new TimelineSheet for this item id and shows it.
            timelineBottomsheet = TimelineSheet.newInstance(Fact.getId(), activity);
            timelineBottomsheet.show(getFragmentManager(), timelineBottomsheet.getTag());
        });
        return content;
    }


    /**
     * Looks up the views from the static content, so it must run after inflation. An id missing
     * from the layout leaves its field null, which fails at first use.
     */
    private void initViews() {
        imageView = content.findViewById(R.id.SingleImageView);
        shareLinear = content.findViewById(R.id.linear_share);
        btn_backLinear = content.findViewById(R.id.back_Linear);
        optionImg = content.findViewById(R.id.settingsImg);
        commentLinear = content.findViewById(R.id.commentLinear);
        likeButton = content.findViewById(R.id.spark_like);
        centreLike = content.findViewById(R.id.spark_like_centre);
        bookmarkButton = content.findViewById(R.id.spark_bookmark);
        centerLikeRel = content.findViewById(R.id.centreLikeRel);

        videoImg = content.findViewById(R.id.videoImg);
        likesNum = content.findViewById(R.id.likesNum);
        text_infact = content.findViewById(R.id.text_infact);

        cmtsNumTxt = content.findViewById(R.id.cmtsNumTxt);
        infactByNameTxt = content.findViewById(R.id.infactByNameTxt);

        infactTimeTxt = content.findViewById(R.id.infactTimeTxt);

        submitter_smallImg = content.findViewById(R.id.submitter_smallImg);

        top_detailsRel = content.findViewById(R.id.top_detailsRel);
        top_ClickAresLin = content.findViewById(R.id.top_ClickAresLin);

        sortLinear = content.findViewById(R.id.sortLinear);
        videoView = content.findViewById(R.id.videoView);
        videoLinear = content.findViewById(R.id.videoLinear);
        imgLin = content.findViewById(R.id.imgLin);
        auto_design_layout_Linear = content.findViewById(R.id.auto_design_layout_Linear);

        imageSourceLin = content.findViewById(R.id.imageSourceLin);
        imgSrcImg = content.findViewById(R.id.imgSrcImg);
        verifiedIconImg = content.findViewById(R.id.verifiedIconImg);
        timelineImg = content.findViewById(R.id.timelineImg);

        mainimage_1 = content.findViewById(R.id.mainimage_1);
        faciconImg_1 = content.findViewById(R.id.faciconImg_1);
        webnameTxt_1 = content.findViewById(R.id.webnameTxt_1);
        heading_Txt_1 = content.findViewById(R.id.heading_Txt_1);
        sub_headingTxt_1 = content.findViewById(R.id.sub_headingTxt_1);

        dotsIndicator = content.findViewById(R.id.dots_indicator);
        newsplusViewpager = content.findViewById(R.id.newsPlusViewPaager);
        // Looks up the same id a second time, so it assigns the same view again.
        auto_design_layout_Linear = content.findViewById(R.id.auto_design_layout_Linear);
    }

    // Per-resolution layout tweaks for the screen size given by height and width.
    private void displaySetings() {
        // Height and width are compared as AppUtils reports them. The chain is if/else-if, so the
        // first matching range wins, and a size in no range leaves the layout untouched.
        Log.e("height", "heightheight" + height);
        Log.e("width", "widthwidth" + width);
        // The boundaries overlap: height 800 with width 500 satisfies this branch and never
        // reaches the 800 to 970 branch below.
        if (height >= 700 && height <= 800 && width >= 450 && width <= 550) {
            Log.e(" ###### ", "##### ");
            // Layout params take pixels, so 44 is the header's fixed height in pixels.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 44);
            layoutParams.setMargins(18, 0, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutPara.setMargins(0, 48, 0, 0);
            imageView.setLayoutParams(layoutPara);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 50, 0, 0);
            videoView.setLayoutParams(videoParam);

            // sortLinear and optionImg margins are edited in place on their existing params
            // without setLayoutParams. Because this runs inside onCreateView before the first
            // layout pass, that pass reads the edited values.
            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.leftMargin = 15;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.rightMargin = 30;
        } else if (height >= 800 && height <= 970 && width >= 450 && width <= 550) {
            // Heights 801 to 970 at widths 450 to 550 pull sortLinear 5 px left and trim the image
            // margins to a few pixels.
            Log.e(" 1111 ", "1111 ");

            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutPara.setMargins(1, 4, 1, 0);
            imageView.setLayoutParams(layoutPara);


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 44);
            layoutParams.setMargins(5, 0, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.leftMargin = -5;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.rightMargin = 14;


        } else if (height >= 970 && height <= 980 && width >= 550 && width <= 700) {
            // Only heights 970 to 980 at widths 550 to 700 reach this; the header spans the full
            // width with 10 px side margins.
            Log.e(" - ", "- ");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 0, 10, 0);
            top_detailsRel.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutPara.setMargins(0, 40, 0, 0);
            imageView.setLayoutParams(layoutPara);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.leftMargin = 15;
            p_1.topMargin = -5;

            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.rightMargin = 16;
            p_2.topMargin = -5;
        } else if (height >= 980 && height < 1100 && width <= 800) {
            Log.e("$ - ", "$- ");

        } else if (height >= 1100 && height < 1200 && width <= 800) {
            // Heights from 1100 up to 1200 at width 800 or less inset the image by 30 px and push
            // the video 30 px down.
            Log.e(" @ ", "@ ");
            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutPara.setMargins(30, 30, 30, 0);
            imageView.setLayoutParams(layoutPara);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(28, 0, 5, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 30, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.leftMargin = 15;
            p_1.bottomMargin = 10;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.rightMargin = 35;
            p_2.bottomMargin = 5;


        } else if (height >= 1200 && height < 1220 && width <= 800) {
            // Heights from 1200 up to 1220 use 20 px image insets and a 20 px video offset.
            Log.e("@ 123 ", "123 ");
            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutPara.setMargins(20, 20, 20, 0);
            imageView.setLayoutParams(layoutPara);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(25, 0, 10, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 20, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.leftMargin = 10;
            p_1.bottomMargin = 25;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.rightMargin = 30;
            p_2.bottomMargin = 20;
        } else if (height >= 1220 && height < 1279 && width <= 800) {
            // Heights from 1220 up to 1279 only log, so these sizes keep the layout defaults.
            Log.e(" # ", "# OK aaanu");
        } else if (height >= 1279 && height < 1300 && width < 800) {
            // Only the link card moves here, 100 px down. The width test is strictly below 800,
            // unlike its neighbours.
            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p_1.topMargin = 100;

        } else if (height >= 1300 && height < 1400 && width <= 800) {
            // Heights from 1300 up to 1400 push the header 70 px and the video 90 px down.
            Log.e(" #$ ", "##%%%");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 70, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 90, 0, 0);
            videoView.setLayoutParams(videoParam);


        } else if (height >= 1400 && height <= 1450 && width >= 1440) {
            // This is checked before the width-800 range that follows. Height 1400 with width 1440
            // matches here, while with width 700 it falls to the next branch.
            Log.e(" #$ ", "##$adad");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 200, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 220, 0, 0);
            videoView.setLayoutParams(videoParam);

        } else if (height >= 1400 && height <= 1760 && width <= 800) {
            Log.e(" #$ ", "##$");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 130, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 120, 0, 0);
            videoView.setLayoutParams(videoParam);

            // setTextSize with a float uses scaled pixels, so 24 and 18 follow the user's font
            // scale.
            heading_Txt_1.setTextSize(24f);
            sub_headingTxt_1.setTextSize(18f);



        } else if (height >= 1760 && height <= 1790 && width == 1080) {
            // From here most ranges need width exactly 1080, and the same height at another width
            // falls through. 1760 to 1790 also sets 150 px heights on sortLinear and optionImg.
            Log.e(" $ ", "$ ");
            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutPara.setMargins(30, 75, 30, 10);
            imageView.setLayoutParams(layoutPara);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(10, 30, 10, 0);
            videoView.setLayoutParams(videoParam);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(35, 0, 10, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.leftMargin = 25;
            p_1.bottomMargin = 15;
            p_1.height = 150;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.rightMargin = 65;
            p_2.height = 150;
            p_2.bottomMargin = 20;


        } else if (height >= 1790 && height <= 1800 && width == 1080) {
            // Height 1790 is already taken by the branch above, so this one effectively covers
            // 1791 to 1800. The video sits 30 px down and the header gets 20 px side margins.
            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutPara.setMargins(20, 20, 20, 0);


            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 30, 0, 0);
            videoView.setLayoutParams(videoParam);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 20, 0);
            top_detailsRel.setLayoutParams(layoutParams);


        } else if (height > 1800 && height <= 1850 && width == 1080) {
            // Heights above 1800 up to 1850 also narrow the submitter avatar to 80 px with a 15 px
            // left margin.
            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutPara.setMargins(20, 40, 20, 0);
            imageView.setLayoutParams(layoutPara);


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(22, 0, 22, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 60, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) submitter_smallImg.getLayoutParams();
            p.width = 80;
            p.leftMargin = 15;
            p.topMargin = 0;
            p.bottomMargin = 0;

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.leftMargin = 25;
            p_1.topMargin = 0;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.rightMargin = 50;
            p_2.bottomMargin = 10;

        } else if (height > 1850 && height <= 1900 && width == 1080) {
            // Heights above 1850 up to 1900 repeat the avatar and button tweaks with wider image
            // insets and push the link card 140 px down.
            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutPara.setMargins(35, 60, 35, 0);
            imageView.setLayoutParams(layoutPara);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(22, 0, 22, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 60, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) submitter_smallImg.getLayoutParams();
            p.width = 80;
            p.leftMargin = 15;
            p.topMargin = 0;
            p.bottomMargin = 0;

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.leftMargin = 25;
            p_1.topMargin = 0;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.rightMargin = 50;
            p_2.bottomMargin = 10;

            ViewGroup.MarginLayoutParams p_auto_new = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p_auto_new.topMargin = 140;


        } else if (height == 1920 && width == 1080) {

            // Exactly 1920 by 1080 changes only the video top margin and the link card's top
            // margin.
            Log.e(" ! ", "! ");
            LinearLayout.LayoutParams videoParam_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam_1.setMargins(0, 30, 0, 0);
            videoView.setLayoutParams(videoParam_1);

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 140;

        }
        else if (height >= 2010 && height <2030 && width == 1080) {
            // Heights from 2010 up to 2030 give the header a 160 px height and 80 px top margin,
            // and pull sortLinear 10 px left with a 100 px height.
            Log.e(" #^ ", "#^ ");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 160);
            layoutParams.setMargins(0, 80, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 95, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.topMargin = 0;
            p_1.bottomMargin = 10;
            p_1.leftMargin = -10;
            p_1.rightMargin = 0;
            p_1.height = 100;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.topMargin = 0;
            p_2.bottomMargin = 10;
            p_2.leftMargin = 0;
            p_2.rightMargin = 10;



            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 150;


        } else if (height >= 2030 && height <2040 && width == 1080) {
            // Example: 2035 by 1080 lands here, giving a 160 px header 110 px down, the video 125
            // px down, the link card 250 px down and a four-line, 24 sp heading.
            Log.e(" ^aaaa ", "^ ");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 160);
            layoutParams.setMargins(0, 110, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 125, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.topMargin = 0;
            p_1.bottomMargin = 10;
            p_1.leftMargin = -10;
            p_1.rightMargin = 0;
            p_1.height = 100;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.topMargin = 0;
            p_2.bottomMargin = 10;
            p_2.leftMargin = 0;
            p_2.rightMargin = 10;



            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

            heading_Txt_1.setTextSize(24f);
            heading_Txt_1.setLines(4);
            sub_headingTxt_1.setTextSize(17f);

        } else if (height >= 2040 && height <2050 && width == 1080) {
            // Heights from 2040 up to 2050 shift the header 140 px and enlarge the link card text
            // to 26 and 20 sp.
            Log.e(" ^ zzzzzz", "^ ");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 160);
            layoutParams.setMargins(0, 140, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 155, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.topMargin = 0;
            p_1.bottomMargin = 4;
            p_1.leftMargin = -5;
            p_1.rightMargin = 0;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.topMargin = 0;
            p_2.bottomMargin = 4;
            p_2.leftMargin = 0;
            p_2.rightMargin = 15;



            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

            heading_Txt_1.setTextSize(26f);
            sub_headingTxt_1.setTextSize(20f);

        }
        else if (height >= 2050 && height <=2090 && width == 1080) {
            // Heights 2050 to 2090 give a 210 px header 100 px down. Height 2090 itself is claimed
            // here before the next branch.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 210);
            layoutParams.setMargins(0, 100, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 140, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.topMargin = 10;
            p_1.bottomMargin = 0;
            p_1.leftMargin = -5;
            p_1.rightMargin = 0;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.topMargin = 10;
            p_2.bottomMargin = 0;
            p_2.leftMargin = 0;
            p_2.rightMargin = 15;


            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

            heading_Txt_1.setTextSize(26f);
            sub_headingTxt_1.setTextSize(20f);


        }
        else if (height >= 2090 && height <= 2100 && width == 1080) {
            // Effectively 2091 to 2100 by 1080: the header moves 140 px down and the video 150 px
            // down.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 210);
            layoutParams.setMargins(0, 140, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 150, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.topMargin = 10;
            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.topMargin = 10;
            p_2.bottomMargin = 0;
            p_2.leftMargin = 0;
            p_2.rightMargin = 15;

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;
        }

        else if (height >= 2100 && height <= 2130 && width == 1080) {
            // Effectively 2101 to 2130: a 110 px header sits 250 px down.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 110);
            layoutParams.setMargins(0, 250, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 220, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.topMargin = 0;
            p_2.bottomMargin = 0;
            p_2.leftMargin = 0;
            p_2.rightMargin = 15;


            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

        } else if (height >= 2130 && height <= 2200 && width == 1080) {
            // Effectively 2131 to 2200 also pushes the single image 365 px down from its
            // container's top.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 160);
            layoutParams.setMargins(0, 250, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 220, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.topMargin = 10;
            p_2.bottomMargin = 0;
            p_2.leftMargin = 0;
            p_2.rightMargin = 15;

            LinearLayout.LayoutParams videoParam_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            videoParam_1.setMargins(0, 365, 0, 0);
            imageView.setLayoutParams(videoParam_1);

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

        }else if (height >= 2200 && height <= 2250 && width == 1080) {
            // Effectively 2201 to 2250: a 210 px header 100 px down and the video 120 px down.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 210);
            layoutParams.setMargins(0, 100, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 120, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.topMargin = 10;
            p_2.bottomMargin = 0;
            p_2.leftMargin = 0;
            p_2.rightMargin = 15;


            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

        }
        else if (height >= 2250 && height <= 2290 && width <= 1480 && width > 1220) {
            // Heights 2250 to 2800 are split by width. Widths above 1220 up to 1480 use these
            // three branches, and width exactly 1080 uses the one after them. For example, 2400 by
            // 1440 gets a 210 px header with no top margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 210);
            layoutParams.setMargins(0, 0, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;


        } else if (height >= 2290 && height <= 2600 && width <= 1480 && width > 1220) {
            // Effectively 2291 to 2600 at widths 1221 to 1480, with the same header and card
            // settings as the branch above.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 210);
            layoutParams.setMargins(0, 0, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;


        } else if (height >= 2600 && height <= 2800 && width <= 1480 && width > 1220) {
            // Effectively 2601 to 2800 at those widths: the header sits 210 px down, the video 280
            // px down and the options icon is 50 px tall.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 210);
            layoutParams.setMargins(0, 210, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 280, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.topMargin = 27;

            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.topMargin = 27;
            p_2.rightMargin = 15;
            p_2.height = 50;

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

        } else if (height >= 2250 && height <= 2800 && width == 1080) {
            // Width exactly 1080 across 2250 to 2800: the header sits 190 px down, the video 210
            // px down and the options icon is 50 px tall.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 210);
            layoutParams.setMargins(0, 190, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 210, 0, 0);
            videoView.setLayoutParams(videoParam);

            ViewGroup.MarginLayoutParams p_1 = (ViewGroup.MarginLayoutParams) sortLinear.getLayoutParams();
            p_1.topMargin = 25;

            ViewGroup.MarginLayoutParams p_2 = (ViewGroup.MarginLayoutParams) optionImg.getLayoutParams();
            p_2.topMargin = 25;
            p_2.rightMargin = 15;
            p_2.height = 50;

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

        }
        else if (height == 2464 && width == 1600) {
            // Reached only for exactly 2464 by 1600, because every earlier branch at that height
            // needs width 1080 or at most 1480.
            Log.e(" * ", "* ");
            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutPara.setMargins(0, 80, 10, 0);
            imageView.setLayoutParams(layoutPara);

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.setMargins(0, 80, 0, 0);
            videoView.setLayoutParams(videoParam);

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

        }

        // Exact-resolution adjustments, applied on top of the range settings above.
        if (height == 2032 && width == 1080) {
            // Example: 2032 by 1080 first takes the 2030 to 2040 branch (a 160 px header 110 px
            // down). This then replaces the header params with WRAP_CONTENT by 250 and no margins,
            // while the video and side margins from that branch remain.
            Log.e(" % ", "% ");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 250);
            top_detailsRel.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

        } else if (height == 2768 && width == 1440) {
            // 2768 by 1440 first takes the 2600 to 2800 branch; this replaces its header with a
            // 210 px height and a 180 px top margin.
            Log.e(" ( ", "( ");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 210);
            layoutParams.setMargins(0, 180, 0, 0);
            top_detailsRel.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

        } else if (height == 2960 && width == 1440) {
            // 2960 by 1440 fits no range above, so only this 280 px header height and the card
            // margin apply.
            Log.e(" ) ", ") ");

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 280);
            top_detailsRel.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;


        } else if (height == 1952 && width == 1536) {
            // 1952 by 1536 also fits no range above, since nearby heights need width 1080 or an
            // exact 1920, so only FIT_CENTER and the card margin apply.
            Log.e(" _ ", "_ ");
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) auto_design_layout_Linear.getLayoutParams();
            p.topMargin = 250;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isDirectToTV()) {
            // The TV check runs only when none of the four exact sizes matched, and only from API
            // 21 up.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }

    }

    /**
     * True when the device reports either the television or the leanback feature. It reads the
     * static activity, so onCreateView must have assigned it first.
     */
    private boolean isDirectToTV() {
        return (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION)
                || activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK));
    }


    /**
     * Shows a full-screen sign-in popup with the given heading. The host must be ShowFact, because
     * both sign-in buttons cast getActivity to it. Any option dismisses the popup, and tapping the
     * backdrop view closes it too.
     */
    private void loginPopUp(String heading) {
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.login_popup, null);
        popup = new PopupWindow(getActivity());
        popup.setContentView(popupView);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // The field ends up holding this popup, built around popupView at MATCH_PARENT in both
        // directions and focusable; it is the instance shown and later dismissed.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView headingTv = popupView.findViewById(R.id.loginHeadingTxt);
        // The caller's text replaces the layout heading, for example "SIGN IN TO ADD COMMENTS"
        // from the comment button.
        headingTv.setText(heading);

        popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        LinearLayout google_linear = popupView.findViewById(R.id.googleLoginBtnLinear);
        LinearLayout fb_linear = popupView.findViewById(R.id.fbLoginBtnLinear);
        LinearLayout main_linear = popupView.findViewById(R.id.login_mainLinear);

        // Each provider button calls signIn or fbSignIn on the host ShowFact and then closes the
        // popup.
        google_linear.setOnClickListener(v -> {
            ((ShowFact) getActivity()).signIn();
            popup.dismiss();
        });
        fb_linear.setOnClickListener(v -> {
            ((ShowFact) getActivity()).fbSignIn();
            popup.dismiss();
        });
        main_linear.setOnClickListener(v -> {
            popup.dismiss();
        });

    }

    /**
     * Sends the unlike request with action "0", and LikeDecrementCallback, holding this fragment,
     * receives the reply. The signature covers name-value pairs joined without separators in a
     * fixed order, built from the same values sent as arguments, so the two have to change
     * together.
     */
    private void unlikeFact(InfactApiService apiRestService) {
        // The timestamp is read once, so the signed string and the request carry the identical
        // value.
        String timestamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        StringBuilder signString = new StringBuilder();
        signString.append("phone_id").append(sharedPreference.get_phoneID())
                .append("email").append(sharedPreference.getEmailId())
                .append("fact_id").append(Fact.getId())
                .append("action").append("0")
                .append("user_id").append(user_id)
                .append("access_token").append(sharedPreference.getAccessToken())
                .append("timestamp").append(timestamp);
        String signature = AppUtils.generateSign(signString.toString());

        apiRestService.like(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                Fact.getId(),
                "0",
                user_id, sharedPreference.getAccessToken(),
                timestamp, signature)
                .enqueue(new LikeDecrementCallback(this));
    }

    /**
     * Like counterpart with action "1"; LikeCountCallback receives the reply. It is public, unlike
     * the unlike and bookmark methods.
     */
    public void likeFact(InfactApiService apiRestService) {
        String timestamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        StringBuilder signString = new StringBuilder();
        // Example: phone id P, email E, fact F, user U, token T and time S give
        // "phone_idPemailEfact_idFaction1user_idUaccess_tokenTtimestampS" before signing.
        signString.append("phone_id").append(sharedPreference.get_phoneID())
                .append("email").append(sharedPreference.getEmailId())
                .append("fact_id").append(Fact.getId())
                .append("action").append("1")
                .append("user_id").append(user_id)
                .append("access_token").append(sharedPreference.getAccessToken())
                .append("timestamp").append(timestamp);
        String signature = AppUtils.generateSign(signString.toString());

        apiRestService.like(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                Fact.getId(),
                "1",
                user_id, sharedPreference.getAccessToken(),
                timestamp, signature)
                .enqueue(new LikeCountCallback(this));
    }

    /**
     * Pauses only when the item has a non-empty video URL and the VideoView exists; for other
     * items it does nothing.
     */
    public void pauseVideo() {
        if (Fact != null) {
            if (Fact.getVideo() != null) {
                if (!Fact.getVideo().equalsIgnoreCase("")) {
                    if (videoView != null) {
                        videoView.pause();
                    }
                }
            }
        }
    }

    /**
     * Bookmark counterpart with the same signed fields and action "1", sent to the bookmark
     * endpoint; AddBookmarkCallback receives the reply.
     */
    private void bookmarkFact(InfactApiService apiRestService) {
        String timestamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        StringBuilder signString = new StringBuilder();
        signString.append("phone_id").append(sharedPreference.get_phoneID())
                .append("email").append(sharedPreference.getEmailId())
                .append("fact_id").append(Fact.getId())
                .append("action").append("1")
                .append("user_id").append(user_id)
                .append("access_token").append(sharedPreference.getAccessToken())
                .append("timestamp").append(timestamp);
        String signature = AppUtils.generateSign(signString.toString());


        apiRestService.bookmark(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                Fact.getId(),
                "1",
                user_id, sharedPreference.getAccessToken(),
                timestamp, signature)
                .enqueue(new AddBookmarkCallback(this));
    }

    /**
     * Bookmark removal with action "0"; RemoveBookmarkCallback receives the reply.
     */
    private void rmBookmarkFact(InfactApiService apiRestService) {
        String timestamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        StringBuilder signString = new StringBuilder();
        signString.append("phone_id").append(sharedPreference.get_phoneID())
                .append("email").append(sharedPreference.getEmailId())
                .append("fact_id").append(Fact.getId())
                .append("action").append("0")
                .append("user_id").append(user_id)
                .append("access_token").append(sharedPreference.getAccessToken())
                .append("timestamp").append(timestamp);
        String signature = AppUtils.generateSign(signString.toString());

        apiRestService.bookmark(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                Fact.getId(),
                "0",
                user_id, sharedPreference.getAccessToken(),
                timestamp, signature)
                .enqueue(new RemoveBookmarkCallback(this));
    }

    /**
     * Static, so other code can close the comment sheet without an instance. It does nothing when
     * no sheet handle is set.
     */
    public static void closeComment(String type) {
        if (myBottomSheet != null) {
            myBottomSheet.dismiss();
        }
    }

    /**
     * Builds a toast from toast_layout, shown briefly at the bottom and raised 250 px. It uses the
     * static activity, so onCreateView must have run first.
     */
    public void showtoast(String text) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView txtView = layout.findViewById(R.id.text);
        txtView.setText(text);
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }
    /**
     * Asks for write-storage permission when it is missing; the answer goes to the host activity
     * with request code 1. When the permission is already granted, it stores "1" as the storage
     * flag instead.
     */
    private void permissionCheck() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            sharedPreference.setStoragePermission("1");
        }
    }

    /**
     * Drops pending posts on the field handler, which cancels the delayed auto-open of comments if
     * the fragment goes away within 500 ms.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Returns whether the static activity holds write-storage permission. The share handler calls
     * it only on API 23 and up.
     */
    private boolean checkWriteExternalPermission() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int res = activity.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

}
