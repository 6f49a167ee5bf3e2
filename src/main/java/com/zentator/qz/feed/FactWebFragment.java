/*
 * Shows a fact's article in an in-app web view, with a popup menu to save or unsave the fact, pick
 * another source, open the page in a browser or report a broken link. In onCreateView the fragment
 * registers with four notifier singletons. Their callbacks deliver the URL, the fact id, the saved
 * state and a chosen source URL, which are held in static fields shared by every instance.
 * onItemAdded only blanks the view for a new URL. The real load happens in setUserVisibleHint,
 * which also sends analytics and requests alternative sources. Requests are signed with
 * AppUtils.generateSign over concatenated name/value pairs and answered by separate callback
 * classes.
 */
package com.zentator.qz.feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.zentator.main.CustomClasses.CustomeWebview;
import com.zentator.main.CustomClasses.GoogleAnalytics.AnalyticsApplication;
import com.zentator.main.CustomClasses.Analytics;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.R;
import com.zentator.qz.adapter.SourcesAdapter;
import com.zentator.qz.comments.MultipleSourceSheet;
import com.zentator.qz.comments.ThemedDialogFragment;
import com.zentator.qz.notifiers.BookmarkChangeNotifier;
import com.zentator.qz.notifiers.FactIdNotifier;
import com.zentator.qz.notifiers.MultipleSourceUrlNotifier;
import com.zentator.qz.notifiers.UrlAndFactIdNotifier;
import com.zentator.qz.listeners.BookmarkDataListener;
import com.zentator.qz.listeners.FactIdAddedAltListener;
import com.zentator.qz.listeners.FactIdAddedListener;
import com.zentator.qz.listeners.ItemAddedListener;
import com.zentator.qz.listeners.MultipleSourceItemListener;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.util.Objects;

public class  FactWebFragment extends Fragment implements ItemAddedListener,FactIdAddedAltListener,FactIdAddedListener,BookmarkDataListener,MultipleSourceItemListener {

    AppPreferences sharedPreference;
    TextView heading;
    private RelativeLayout web_top_Rel;
    RecyclerView multipleSourceRecycler;
    SourcesAdapter multipleSourceAdapter;
    public static ThemedDialogFragment multipleSourceBottomsheet;
    private View webviewView;
    private AppBarLayout app_bar_layout;
    private LinearLayout web_optionsLinear;
    /**
     * Static and written by newInstance, then read in onCreateView, so the value current at view
     * creation decides close-button visibility.
     */
    private static boolean showClose = true;
    /**
     * Current article URL, static and shared across instances. It starts as the literal text "url"
     * until onItemAdded or onMultipleSourceItemAdded replaces it.
     */
    private  static  String url_new = "url";
    private  LinearLayout closeLinear;

    /**
     * Static fact id written by onFactIdAdded and sent in every signed request and analytics
     * event.
     */
    private  static  String factId;
    static String oldUrl ="";
    /**
     * Static saved state. It sets the first menu item's label and decides whether Save or Unsave
     * may send a request.
     */
    static boolean bookmarkData;
    PopupMenu popup;

    private View content;
     CustomeWebview webView;
    ProgressBar progressBar;
    /**
     * Set when the user retries from the error panel.
     */
    boolean retryFlag;
    TextView error_Txt;
    RelativeLayout error_Relative;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Signed bookmark request. The menu passes "1" for Save and "0" for Unsave. The signature
     * input pairs each parameter name with its value in the same order as the call arguments, so
     * renaming or reordering either side changes the signature. BookmarkCallback4 receives the
     * result together with the mode.
     */
    private void BookmarkFact(final String mode) {

        // One timestamp feeds both the signature and the request, so both must use this single
        // value.
        String timestamp = AppUtils.getUtcTime();
        String userid = sharedPreference.get_SecureUserId();

        final String MY_SECRET_KEY = AppUtils.generateSign("phone_id"+sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "fact_id" + factId + "action" + mode + "user_id" + userid + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);


        ApiServices.getApiService().bookmark(sharedPreference.get_phoneID(),sharedPreference.getEmailId(), factId, mode, userid, sharedPreference.getAccessToken(), timestamp, MY_SECRET_KEY)
                .enqueue(new BookmarkCallback4(this, mode));

    }

    /**
     * Static so other classes can dismiss the source sheet. It does nothing if no sheet has been
     * shown.
     */
    public static void closeSheet() {
        if(multipleSourceBottomsheet != null){
            multipleSourceBottomsheet.dismiss();
        }

    }

    /**
     * Must run after content is inflated, because every later setup step in onCreateView uses
     * these views.
     */
    private void initVIews() {
        webView = (CustomeWebview)content.findViewById(R.id.mainWebView);
        closeLinear = (LinearLayout)content.findViewById(R.id.closeLinear);
        progressBar = (ProgressBar)content.findViewById(R.id.progressBar);
        error_Txt = (TextView)content.findViewById(R.id.webview_error_Txt);
        error_Relative = (RelativeLayout)content.findViewById(R.id.webview_error_Relative);
        swipeRefreshLayout = (SwipeRefreshLayout)content.findViewById(R.id.swiprefresh_web);
        web_top_Rel = (RelativeLayout) content.findViewById(R.id.web_top_Rel);
        web_optionsLinear = (LinearLayout) content.findViewById(R.id.web_optionsLinear);
        heading = (TextView) content.findViewById(R.id.text_webview_heading);
        webviewView = (View)content.findViewById(R.id.webviewView);
        app_bar_layout = (AppBarLayout) content.findViewById(R.id.app_bar_layout_);
        multipleSourceRecycler = content.findViewById(R.id.multipleSourceRecycler);

    }

    /**
     * The flag goes into a static field rather than fragment arguments, so it is not kept per
     * instance.
     */
    public static FactWebFragment newInstance(boolean show_Close){
        showClose = show_Close;
        FactWebFragment fragment = new FactWebFragment();

        return fragment;

    }
    /**
     * Signed report for the current fact, with comment sent as report_data.
     */
    private void reportAPI(final String comment) {
        String timestamp = AppUtils.getUtcTime();
        String userid = sharedPreference.get_SecureUserId();

        final String MY_SECRET_KEY = AppUtils.generateSign("phone_id"+sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "fact_id" + factId +  "report_data" + comment +"user_id" + userid + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);

        ApiServices.getApiService().reportFact(sharedPreference.get_phoneID(),sharedPreference.getEmailId(), factId, comment,userid, sharedPreference.getAccessToken(), timestamp, MY_SECRET_KEY)
                .enqueue(new MessageResponseCallback(this));
    }
    /**
     * Reloads the current URL with JavaScript off. The pull-to-refresh listener turns JavaScript
     * back on before reloading.
     */
    private void retryWeb(){
        retryFlag = true;
        webView.getSettings().setJavaScriptEnabled(false);
        webView.loadUrl(url_new);
    }

    /**
     * Configures the view for an uncached load with JavaScript and DOM storage on, attaches the
     * article clients, and starts loading url_new.
     */
    private void set_Webview(){
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new ArticleWebViewClient(this));
        webView.setWebChromeClient(new ArticleChromeClient(this) );
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl(url_new);

    }

    /**
     * Runs only while the activity and its application exist, and casts the application to
     * AnalyticsApplication. A ReadMoreClick event is sent when factId is non-null; the read_more
     * share event also requires factId to be non-empty.
     */
    private void statisticsAPI() {

        if (getActivity() != null && getActivity().getApplication() != null) {
            // Get tracker.
            Tracker
                    t = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();

            t.enableAdvertisingIdCollection(true);

            t.setScreenName("WebPage");
            if(factId != null){
                com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder() ;
                builder.setCategory("ReadMoreClick");
                builder.setAction("ReadMoreClick:" + factId);
                t.send(builder.build());
            }


            if(factId != null && !factId.equalsIgnoreCase("")) {
                Analytics.shareClick("read_more", factId, sharedPreference.get_phoneID(), sharedPreference.getAccessToken(), sharedPreference.get_SecureUserId());
            }
        }
    }
    /**
     * Signed request for alternative sources of the current fact, handled by NewsSourceCallback.
     */
    public void getMultipleSource() {
        final String timestamp = AppUtils.getUtcTime();
        String userid = sharedPreference.get_SecureUserId();

        String message = "phone_id" + sharedPreference.get_phoneID() + "infact_id" + factId + "user_id" + userid + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp;
        final String MY_SECRET_KEY = AppUtils.generateSign(message);
        ApiServices.getApiService().get_Multiple_source(sharedPreference.get_phoneID(),factId,sharedPreference.get_SecureUserId(), sharedPreference.getAccessToken(), timestamp, MY_SECRET_KEY)
                .enqueue(new NewsSourceCallback(this));
    }


    @Override
    public void onBookmarkDataAdded(boolean bookmarkDataS) {
        this.bookmarkData =  bookmarkDataS;
        if(bookmarkData){
            popup.getMenu().getItem(0).setTitle("Unsave");
        }else {
            popup.getMenu().getItem(0).setTitle("Save");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content=inflater.inflate(R.layout.activity_webview,container,false);
        // Registration comes before the views are found and before sharedPreference exists.
        UrlAndFactIdNotifier.getInstance().setOnItemAddedHandler(this,this);
        MultipleSourceUrlNotifier.getInstance().setOnItemAddedHandler(this);
        FactIdNotifier.getInstance().setOnItemAddedHandler(this);
        BookmarkChangeNotifier.getInstance().setOnItemAddedHandler(this);
        initVIews();
        // Must exist before any signed request or analytics call reads preferences.
        sharedPreference = new AppPreferences(getActivity());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setColorSchemeResources(R.color.com_facebook_messenger_blue,
                        R.color.com_facebook_messenger_blue,
                        R.color.com_facebook_messenger_blue);
                // Turns JavaScript back on, since retryWeb turns it off.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.reload();
            }
        });
        multipleSourceRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The spinner starts at offset 10 and pulls down to 400 pixels.
        swipeRefreshLayout.setProgressViewOffset(false, 10, 400);
        error_Relative.setOnClickListener(
                view -> retryWeb()
        );
        // requireNonNull throws if the fragment is not attached when its view is created.
        popup = new PopupMenu(Objects.requireNonNull(getActivity()), web_optionsLinear, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.main, popup.getMenu());
        web_top_Rel.setOnClickListener(view -> popup.show());

        if(showClose){
            closeLinear.setVisibility(View.VISIBLE);
            webviewView.setVisibility(View.VISIBLE);
        }else {
            closeLinear.setVisibility(View.GONE);
            webviewView.setVisibility(View.GONE);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Items are matched by title, ignoring case, so item 0 relabelled "Unsave" falls
                // into the "UnSave" branch. Saving proceeds only when the fact is not already
                // saved and the device is online.
                if(item.getTitle().toString().equalsIgnoreCase("Save")){
                    if(!bookmarkData){
                        if(NetChecker.isConnected(getActivity())){
                            BookmarkFact("1");
                        }else {
                            showtoast("No Internet Connection!");

                        }

                    }


                }else if(item.getTitle().toString().equalsIgnoreCase("UnSave")){
                   if(bookmarkData){
                       if(NetChecker.isConnected(getActivity())){
                           BookmarkFact("0");
                       }else {
                           showtoast("No Internet Connection!");
                       }


                   }
                }else if(item.getTitle().toString().equalsIgnoreCase("Select Source")){
                    // Kept in a static field so closeSheet can dismiss it later.
                    multipleSourceBottomsheet = MultipleSourceSheet.newInstance(factId, getActivity());
                    multipleSourceBottomsheet.show(getFragmentManager(), multipleSourceBottomsheet.getTag());
                }else if(item.getTitle().toString().equalsIgnoreCase("Open in Browser")){
                    // If no app can handle the URL, the error is logged and nothing else happens.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url_new));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Log.e("FactWebFragment", "No activity to open url", e);
                    }

                }else {
                    // Any other title sends a "Broken Link" report.
                    reportAPI("Broken Link");
                }

                return true;
            }
        });

        closeLinear.setOnClickListener(view -> {
            // Goes back first, then handles the tutorial step.
            getActivity().onBackPressed();
            // While the swipe-right tutorial is pending, move the read page to the next fact
            if(sharedPreference.getSecondTtutorialSwipeRightFlag() != null && sharedPreference.getSecondTtutorialSwipeRightFlag().equalsIgnoreCase("0")){

                if(sharedPreference != null && sharedPreference.getSecondTtutorialSwipeRightFlag() != null && sharedPreference.getSecondTtutorialSwipeRightFlag().equalsIgnoreCase("0")){
                    // Finds the read page by its "READ_FRAGMENT" tag and jumps to the next fact
                    // when it is present.
                    ReadPageFragment le = (ReadPageFragment) getFragmentManager().findFragmentByTag("READ_FRAGMENT");

                    if(le !=null){
                        le.changeto_nextFactSpeedly();
                    }
                }

                // Marks the tutorial step done one second later, so this branch runs only while
                // the flag is still "0".
                new Handler().postDelayed(() -> sharedPreference.setSecondtutorialSwipeRightFlag("1"), 1000);


            }

        });
        // The initial label comes from the static state, which an earlier instance or notifier
        // call may already have set.
        if(bookmarkData){
            popup.getMenu().getItem(0).setTitle("Unsave");
        }else {
            popup.getMenu().getItem(0).setTitle("Save");
        }

        // View scroll listeners need API 23. Scrolling down collapses the app bar and scrolling up
        // expands it; for example, scrollY 120 after 80 collapses it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if(scrollY > oldScrollY) {
                    app_bar_layout.setExpanded(false); } else if(scrollY < oldScrollY) {
                    app_bar_layout.setExpanded(true); }

            });
        }

        return content;
    }


    @Override
    public void onFactIdAdded(String factIdNew) {
        // A static write, so the id is shared by all instances.
        this.factId = factIdNew;
    }

    @Override
    public void onItemAdded(String url) {

        // A URL equal to the current one, ignoring case, is ignored. A new URL blanks the view,
        // clears cache and history, and hides the source list. Loading is left to set_Webview when
        // the fragment becomes visible.
        if(!url_new.equalsIgnoreCase(url)){
            this.url_new = url;
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.clearHistory();
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            heading.setText("Loading...");
            multipleSourceRecycler.setVisibility(View.GONE);

        }

    }

    @Override
    public void onMultipleSourceItemAdded(String urlNew) {
        // A chosen source loads immediately, without the visibility check.
        webView.clearCache(true);
        this.url_new = urlNew;
        this.webView.loadUrl(this.url_new);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Fragment visible
            Log.e("isVisibleToUser","isVisibleToUser");
            // Loads only when url_new differs from oldUrl. On a match, becoming visible sends no
            // analytics and does not reload.
            if(!url_new.equals(oldUrl)){
                Log.e("isVisibleToUser","isVisibleToUser load.....");
                statisticsAPI();
                set_Webview();
                getMultipleSource();

            }
        }
    }

    /**
     * Custom-layout toast shown at the bottom, 250 pixels up. Nothing is shown while the fragment
     * is detached.
     */
    public void showtoast(String message){
        if(getActivity()!= null){
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout_toast = inflater.inflate(R.layout.toast_layout,null);
            TextView toasttxt = layout_toast.findViewById(R.id.text);
            toasttxt.setText(message);

            Toast toast1 = new Toast(getActivity());
            toast1.setGravity(Gravity.BOTTOM, 0, 250);
            toast1.setDuration(Toast.LENGTH_SHORT);
            toast1.setView(layout_toast);
            toast1.show();
        }

    }
    /**
     * Greys the icon and site-name background of each source row currently laid out as a child
     * view; rows not attached are not touched. A NullPointerException from a row lacking either
     * view stops the loop at that row and is swallowed.
     */
    public void unselectOtherSources(){
        try{
            int childCount = multipleSourceRecycler.getChildCount();
            for(int i=0; i<childCount; i++){
                ImageView imgView = null;
                TextView siteName = null;
                RecyclerView.ViewHolder holder = multipleSourceRecycler.getChildViewHolder(multipleSourceRecycler.getChildAt(i));
                imgView = (ImageView) holder.itemView.findViewById(R.id.sourceIcnImg);
                siteName = (TextView) holder.itemView.findViewById(R.id.siteNameTxt);
                if(getActivity() != null){
                    imgView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.grey), android.graphics.PorterDuff.Mode.MULTIPLY);
                    siteName.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.grey_light), android.graphics.PorterDuff.Mode.MULTIPLY);
                }


            }
        }catch (NullPointerException e){

        }


    }

}
