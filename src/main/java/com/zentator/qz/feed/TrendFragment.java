/*
 * Shows trending feed items in a vertical pager. The items depend on a mode picked from a spinner
 * (Daily, Weekly, Monthly, All time) and on the from value given at creation. onCreateView wires
 * the views and the gesture, page-change and mode listeners, each of which gets this fragment.
 * callAPI sends a signed trending request and passes the mode, the service and the signature to
 * TrendingResponseCallback. likeFact and bookmarkFact send signed actions for a feed index, and
 * likeFact can open rating or login popups at set like counts. The feed holder, pager adapter,
 * current item, page position and completion flag are package-visible state that this class reads
 * but never assigns.
 */
package com.zentator.qz.feed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zentator.qz.Activity.PollActivity;
import com.zentator.main.CustomClasses.GoogleAnalytics.AnalyticsApplication;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.VerticalViewPagerNew;
import com.zentator.main.CustomClasses.tooltip.SimpleTooltip;
import com.zentator.qz.adapter.FactPagerAdapter;
import com.zentator.qz.comments.BottomDialogFragment;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;
import com.zentator.qz.network.InfactApiService;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.wang.avi.AVLoadingIndicatorView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TrendFragment extends Fragment {
    /**
     * closeComment dismisses this sheet when it is set; null means there is no sheet to close.
     */
    public BottomDialogFragment myBottomSheet = null;
    int currentItem = 0;
    /**
     * Page index that onPause uses to pause video and closeComment uses to update the comment
     * count.
     */
    int newPosition = 0;
    boolean swiped = false;
    /**
     * openComment does nothing until this is true.
     */
    boolean apicompletedFlag = false;
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    private View content;
    /**
     * Its getFeed() list is indexed by position in likeFact and bookmarkFact and by the current
     * page in setBookmark, so it must hold a feed before those run.
     */
    FeedResponse newsFeedMainHolder;
    AVLoadingIndicatorView avLoadingIndicatorView;
    VerticalViewPagerNew verticalView;
    RelativeLayout loadingRel;
    private String from;
    Spinner spinner;
    private FragmentManager fragmentManager;
    FactPagerAdapter pagerAdapter;
    /**
     * Set in onCreateView and refreshed in onResume; popups, intents and the tooltip use it
     * instead of getActivity().
     */
    Activity activity;
    private android.widget.PopupWindow popupWindow;
    android.widget.PopupWindow popup;
    private RelativeLayout spinnerRelative;
    /**
     * Created in onCreateView; every request builder reads the phone id, email, user id and token
     * from it, so none of them may run before onCreateView.
     */
    AppPreferences sharedPreference;
    String mode,url;
    /**
     * openComment serializes it and curremtFeedTrend returns it; openComment needs it non-null.
     */
    FeedItem currentFeedTrend;


    /**
     * from is kept on the instance and in the arguments Bundle. callAPI sends it as the
     * "type" parameter.
     */
    public static TrendFragment newInstance(String from) {
        TrendFragment trendFragment = new TrendFragment();
        trendFragment.from = from;
        Bundle args = new Bundle();
        args.putString("from", from);
        trendFragment.setArguments(args);
        return trendFragment;
    }

 // Adjusts the spinner's top margin for specific screen sizes
 private void setDiaplayParams() {
     // Reads the display size in pixels. Each matching branch fixes the spinner container at 280
     // px high with a top margin in pixels; sizes that match no branch keep the layout's own
     // params.
     DisplayMetrics displaymetrics = new DisplayMetrics();
     getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
     int height = displaymetrics.heightPixels;
     int width = displaymetrics.widthPixels;
     // Only screens 1300 to 1399 px high and at most 800 px wide get the 70 px margin.
     if (height >= 1300 && height < 1400 && width <= 800) {
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 280);
         params.setMargins(0, 70, 0, 0);
         spinnerRelative.setLayoutParams(params);
     } else if (height > 2030 && height <= 2050 && width == 1080) {
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 280);
         params.setMargins(0, 180, 0, 0);
         spinnerRelative.setLayoutParams(params);
     } else if (height == 2030 && width == 1080) {
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 280);
         params.setMargins(0, 180, 0, 0);
         spinnerRelative.setLayoutParams(params);
     } else if (height >= 2050 && height <= 2080 && width == 1080) {
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 280);
         params.setMargins(0, 210, 0, 0);
         spinnerRelative.setLayoutParams(params);
     } else if (height >= 2080 && height <= 2100 && width == 1080) {
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 280);
         params.setMargins(0, 280, 0, 0);
         spinnerRelative.setLayoutParams(params);
     } else if (height >= 2100 && height <= 2130 && width == 1080) {
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 280);
         params.setMargins(0, 280, 0, 0);
         spinnerRelative.setLayoutParams(params);
     } else if (height >= 2130 && height <= 2200 && width == 1080) {
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 280);
         params.setMargins(0, 290, 0, 0);
         spinnerRelative.setLayoutParams(params);
     }
 }

    /**
     * Needs content already inflated. setDiaplayParams comes last because it writes into
     * spinnerRelative, which is looked up just before it.
     */
    private void initViews() {
        verticalView = (VerticalViewPagerNew) content.findViewById(R.id.verticalView);
        // Keeps five pages on each side of the current one alive, so nearby pages are not rebuilt
        // while swiping.
        verticalView.setOffscreenPageLimit(5);
        spinner = (Spinner) content.findViewById(R.id.spinner);
        loadingRel = (RelativeLayout) content.findViewById(R.id.trendingloadingRel);
        avLoadingIndicatorView = (AVLoadingIndicatorView) content.findViewById(R.id.trendingavLoadingIndicatorView);
        spinnerRelative = (RelativeLayout) content.findViewById(R.id.spinnerRelative);
        setDiaplayParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with showLoadingMain in onCreateView: the host's loading indicator is closed when
        // the fragment is destroyed while still attached.
        if (getActivity() != null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            MainActivity.closeLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the inflated root; onCreateView inflates a new one if the view is created again.
        content = null;
        Log.e("onDestroyView", "onDestroyView123");
    }

    /**
     * Shows a full-screen popup headed by text. googleLoginBtn and fbLoginBtn call signIn and
     * fbSignIn on activity, which must be a MainActivity, and then dismiss the popup.
     */
    private void loginPopUp(String text) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.login_popup, null);
        popup = new android.widget.PopupWindow(activity);
        popup.setContentView(layout);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup = new android.widget.PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView trendingHeadingText = (TextView) layout.findViewById(R.id.loginHeadingTxt);
        trendingHeadingText.setText(text);

        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        LinearLayout googleLoginBtn = (LinearLayout) layout.findViewById(R.id.googleLoginBtnLinear);
        LinearLayout fbLoginBtn = (LinearLayout) layout.findViewById(R.id.fbLoginBtnLinear);
        LinearLayout layout_ = (LinearLayout) layout.findViewById(R.id.login_mainLinear);
        googleLoginBtn.setOnClickListener(v -> {
            MainActivity mainActivity=(MainActivity)activity;
            mainActivity.signIn();
            popup.dismiss();
        });
        fbLoginBtn.setOnClickListener(v -> {
            MainActivity mainActivity=(MainActivity)activity;
            mainActivity.fbSignIn();
            popup.dismiss();
        });
        layout_.setOnClickListener(v -> popup.dismiss());

        // A view holds only one click listener, so taps on login_mainLinear go to
        // LoginLayoutClickListener, which is given this fragment.
        layout_.setOnClickListener(new LoginLayoutClickListener(this));

    }

    /**
     * Counts the like locally, may prompt for a rating or a login, then sends a signed like
     * request for the item at position, which must be a valid index into the feed.
     */
    public void likeFact(int position, String likeAction) {
        // The counter is stored as a string; an empty value skips counting and prompts, and any
        // other value must parse as an int. For example, a stored 24 becomes 25, is saved, and
        // opens the rating popup.
        if (!sharedPreference.getLikesNum().equalsIgnoreCase("")) {
            int likenum = (Integer.parseInt(sharedPreference.getLikesNum()) + 1);
            String likeNum = String.valueOf(likenum);
            sharedPreference.saveNumLikes(likeNum);
            if (likenum == 5 || likenum == 25 || likenum == 50 || likenum == 250 || likenum == 500 || likenum == 1000) {
                gotoPlayStore();
            }
            // Login prompts appear only for users with no access token, at 10, 100 and 500 likes;
            // at 500 the rating popup is also requested first.
            if (sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                if (likenum == 10 ||likenum == 100 ||likenum == 500) {
                    loginPopUp("SIGNIN FOR BEST EXPERIENCE");
                }
            }
        }
        // One timestamp and one user id feed both the signed string and the request, so the
        // signature covers the same values that are sent; keep the key order and the values in
        // step if parameters change.
        String utcTime = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        String countURL = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "fact_id" + newsFeedMainHolder.getFeed().get(position).getId() + "action" + likeAction + "user_id" + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + utcTime;
        String like_sign = AppUtils.generateSign(countURL);
        ApiServices.getApiService().like(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), newsFeedMainHolder.getFeed().get(position).getId(), likeAction, userId, sharedPreference.getAccessToken(), utcTime, like_sign)
                .enqueue(new SilentCallback(this));
    }

    /**
     * Shows the rating popup only while isUserRated is the string false in any case; null or any
     * other value shows nothing.
     */
    public void gotoPlayStore() {
        if (sharedPreference.isUserRated() != null
                && sharedPreference.isUserRated().equalsIgnoreCase("false")) {
            final String appPackageName = activity.getPackageName();
            LayoutInflater inflater = (LayoutInflater) activity.getBaseContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.rateuslayout, null);
            popupWindow = new android.widget.PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            RatingBar rateBar1 = (RatingBar) popupView.findViewById(R.id.ratebar1);
            rateBar1.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                popupWindow.dismiss();
                // Ratings of 3 or less only thank the user and leave the flag unrated, so a later
                // like milestone can show the popup again; higher ratings mark the user as rated
                // and open the app's store page.
                if (rating <= 3.0) {
                    new ToastHelper().showtoast(activity, "Thank you for your feedback");
                } else {
                    sharedPreference.userRated("true");
                    // The market: URI needs an app that handles it; when none does, the
                    // ActivityNotFoundException falls back to the web page for the same package.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }

            });

            popupView.findViewById(R.id.ratenow).setOnClickListener(v -> {
                popupWindow.dismiss();
                sharedPreference.userRated("true");
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            });

            popupView.findViewById(R.id.nothanks).setOnClickListener(v -> popupWindow.dismiss());
        }


    }

    /**
     * Sends a signed bookmark request for the item at position, built the same way as in likeFact;
     * BookmarkCallback3 receives the result.
     */
    public void bookmarkFact(int position, String action) {
        String utcTime = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        String bookmarkURL = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "fact_id" + newsFeedMainHolder.getFeed().get(position).getId() + "action" + action + "user_id" + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + utcTime;
        String bookmark_sign = AppUtils.generateSign(bookmarkURL);
        ApiServices.getApiService().bookmark(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), newsFeedMainHolder.getFeed().get(position).getId(), action, userId, sharedPreference.getAccessToken(), utcTime, bookmark_sign)
                .enqueue(new BookmarkCallback3(this));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        content = layoutInflater.inflate(R.layout.trend_layout, container, false);
        // Preferences must exist before callAPI, likeFact or bookmarkFact can run.
        sharedPreference = new AppPreferences(getActivity());
        // newInstance sets from directly, but a fragment that the system re-creates loses that
        // field, so it is read back from the arguments.
        if (from == null && getArguments() != null) {
            from = getArguments().getString("from");
        }
        fragmentManager = getFragmentManager();
        initViews();
        // Starts the host's loading indicator, which onDestroy closes; the cast requires a
        // MainActivity host.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.showLoadingMain();
        activity = getActivity();
        // Analytics setup is optional: any failure, such as an application that is not an
        // AnalyticsApplication, is ignored so the screen still builds.
        try {
            AnalyticsApplication application = (AnalyticsApplication) Objects.requireNonNull(getActivity()).getApplication();
            com.google.android.gms.analytics.Tracker mTracker = application.getDefaultTracker();
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.setScreenName("TrendPage");
        } catch (Exception ignored) {
        }
        InfactApiService apiService = ApiServices.getApiService();
        verticalView.setScrollDurationFactor(2);
        verticalView.setOnTouchListener(new FeedGestureListener2(TrendFragment.this, getActivity()));
        verticalView.addOnPageChangeListener(new PagerPageChangeListener(TrendFragment.this));
        List<String> modeList1 = new ArrayList<>();

        modeList1.add("Daily");
        modeList1.add("Weekly");
        modeList1.add("Monthly");
        modeList1.add("All time");
        // These four labels are the modes the spinner offers; the selection listener gets the api
        // service that callAPI takes as its first argument.
        ArrayAdapter<String> modeAdapter = new ModeSpinnerAdapter(TrendFragment.this, Objects.requireNonNull(getActivity()), R.layout.spinnerdropdown, modeList1);
        modeAdapter.setDropDownViewResource(R.layout.spinnerdropdown);
        // 17 is Gravity.CENTER.
        spinner.setGravity(17);
        spinner.setAdapter(modeAdapter);
        spinner.setOnItemSelectedListener(new FeedModeSelectedListener(TrendFragment.this, apiService));
        return content;
    }

    /**
     * Shows the loading overlay, then sends a signed trending request for mode. The response, the
     * mode, the service, the unsigned string and its signature all go to TrendingResponseCallback.
     */
    final void callAPI(InfactApiService apiService, String mode) {
        loadingRel.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.smoothToShow();
        avLoadingIndicatorView.show();
        String utcTime = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        // all request parameters concatenated, signed below
        String sign = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "mode" + mode + "kid_friendly" + sharedPreference.ischildFrendly() + "type" + from + "user_id" + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + utcTime;
        String generateSignResult = AppUtils.generateSign(sign);
        apiService.getTrending(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), mode, sharedPreference.ischildFrendly(), from, userId, sharedPreference.getAccessToken(), utcTime, generateSignResult)
                .enqueue(new TrendingResponseCallback(TrendFragment.this, mode, apiService, sign, generateSignResult));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses any video on the page at newPosition; an IndexOutOfBoundsException from a
        // position past the adapter's items is only printed, so onPause still completes.
        if (pagerAdapter != null) {
            try {
                pagerAdapter.pauseVideo(newPosition);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // Stores 1 when the first permission was granted and 0 otherwise, including an
                // empty result array from a cancelled request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sharedPreference.setStoragePermission("1");
                } else {
                    sharedPreference.setStoragePermission("0");
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes activity, because popups and intents use that field after the fragment
        // resumes.
        if (getActivity() != null) {
            activity = getActivity();
            MainActivity mainActivity = (MainActivity) getActivity();
            MainActivity.mainSwipe(true);
        }
    }

    /**
     * Opens PollActivity for fact id s only once apicompletedFlag is set; users with no stored
     * email get the login popup instead.
     */
    public void openComment(String s) {
        if (apicompletedFlag) {
            if (sharedPreference.getEmailId() != null && !sharedPreference.getEmailId().equalsIgnoreCase("")) {
                Intent intent = new Intent(activity, PollActivity.class);
                intent.putExtra("fact__id", s);
                // currentFeedTrend must be non-null here; it and its user poll go to the activity
                // as JSON strings under feed and poll_object.
                Gson gson1 = new Gson();
                String obj = gson1.toJson(currentFeedTrend);
                String pollObj = gson1.toJson(currentFeedTrend.getUserPoll());
                intent.putExtra("feed", obj);
                intent.putExtra("poll_object", pollObj);
                activity.startActivity(intent);
            } else {
                loginPopUp("Login to comment");
            }
        }
    }

    /**
     * Writes the comment count s into the pager item at newPosition, then closes the bottom sheet
     * if one is open.
     */
    public void closeComment(String s) {
        if (pagerAdapter != null) {
            pagerAdapter.setCommentNum(newPosition, s);
        }
        if (myBottomSheet != null)
            myBottomSheet.dismiss();
    }

    public FeedItem curremtFeedTrend() {
        return currentFeedTrend;
    }

    /**
     * Marks the item on the page currently shown, which may differ from newPosition; does nothing
     * before the pager and the feed exist.
     */
    public void setBookmark(boolean value) {
        if (verticalView != null && newsFeedMainHolder != null && newsFeedMainHolder.getFeed() != null) {
            newsFeedMainHolder.getFeed().get(verticalView.getCurrentItem()).setBookmarked(value);
        }
    }

    /**
     * Shows a Click to Sort tooltip anchored to view, with gravity 80 (the value of
     * Gravity.BOTTOM), over an opaque black overlay that closes on an outside touch.
     */
    final void showtimed_Tutorial(View view) {
        SimpleTooltip.Builder builder = new SimpleTooltip.Builder(activity);
        builder.anchorView(view);
        builder.text("Click to Sort");
        builder.gravity(80);
        builder.animated(true);
        builder.focusable(true);
        builder.dismissOnOutsideTouch(true);
        builder.transparentOverlay(false);
        builder.overlayWindowBackgroundColor(0xFF000000);
        builder.build().show();
    }

}
