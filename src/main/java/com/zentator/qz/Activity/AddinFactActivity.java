/*
 * Lets a signed-in user attach a web link to a short title and post it as either a news item or a
 * fact. The link can come from a plain-text share intent, from edit extras ("fact", "url",
 * "upload_id"), from the clipboard, or from a page browsed in the embedded Google search panel.
 * Each of these paths ends in setItems and parsePageHeaderInfo, which fetch the page on the
 * calling thread to fill the title field, the preview card and the preview image. Optional main
 * and grid images go through the gallery picker and a crop screen and are then kept as bitmaps.
 * The submit button checks the stored access token and the fields, then calls callAddNewsApi or
 * callAddFactApi, each of which builds a signed multipart request.
 */
package com.zentator.qz.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentator.main.CustomClasses.CropImage.CropImageBuilder;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.main.CustomClasses.tooltip.SimpleTooltip;
import com.zentator.main.CustomClasses.html.PageConnector;
import com.zentator.main.CustomClasses.html.PageDocument;
import com.zentator.main.CustomClasses.html.PageElement;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddinFactActivity extends Activity {
    EditText editText;
    LinearLayout newsLin,factLin;
    LinearLayout addinFactLinear;
    LinearLayout linkLinear,googleSearchButtonLin,submitSearchResultLinear,submitSearchResultLinearbg;
    ClipboardManager clipboard;
    LinearLayout attachImageLinear, helpLinear,add_mainImgLinear, add_gridImgLinear, addImagesLinear;
    TextView addmainTxt,addgridTxt;
    ImageView mainImg,gridImg, googleImg,linkImg, helpImg;
    RelativeLayout progrssRel, closeShareContentRel;
    LinearLayout shareContentLayout;
    private PopupWindow popupWindow;
    ClipData clip;
    TextView loadingurlTxt, shareContentHeadingTxt, shareContentHosturlTxt, shareContentUrlTxt;
    LinearLayout googleSearchLinear, webbackLinear, closeLin;
    LinearLayout shareContentMainLinear;
    WebView searchWebview;
    ImageView ogImage;
    /**
     * Set by the image-slot taps just before the picker is launched. Both crops come back under
     * one request code, so these flags alone tell the crop result which slot it belongs to.
     */
    private boolean mainImgFlag=false,gridImgFlag=false;
    private AppPreferences sharedPreference;
    /**
     * from_browserShare stops the clipboard path from replacing a link that arrived by a text
     * share. inactive is true while the title field is empty, and it gates the delayed help
     * tooltip.
     */
    private boolean from_browserShare=false,inactive=true;
    SimpleTooltip simpleTooltip;
    boolean helpSimpleToolTip=false;
    /**
     * Starts at construction time, so a paste or search tap within 300 ms of the screen being
     * created is dropped by the debounce checks.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private final long CLICK_TIME_INTERVAL = 300;
    private String textToPaste = "";
    Uri uri;
    /**
     * upload_id stays empty for a new post and comes from the "upload_id" extra when an existing
     * entry is edited. imageUrl keeps the last preview image address that was found.
     */
    private String upload_id="",imageUrl="";
    /**
     * When htmlString is non-empty, submission sends it in place of the title field's text. It is
     * filled from the "fact" extra or from an activity result carrying "editedhtmltext". bgColor
     * is both sent and signed with every post.
     */
    private String htmlString="",bgColor="#000000";
    /**
     * Each bitmap is decoded from the crop output about 500 ms after the crop returns. Submission
     * attaches images only when both bitmaps are non-null, so one image on its own is never sent.
     */
    Bitmap mainImgBitmap=null;
    Bitmap gridImgBitmap=null;
    /**
     * The pattern is greedy and uses DOTALL, so the capture runs from the first <title> to the
     * last </title> in the scanned text, across line breaks.
     */
    private final Pattern TITLE_TAG = Pattern.compile("<title>(.*)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Typing is debounced: each edit cancels the pending input_finish_checker and posts it again
     * on handler, so it runs 2000 ms after the last change. last_text_edit records the time of
     * that change.
     */
    long delay = 2000;
    long last_text_edit = 0;
    Handler handler = new Handler();
    Runnable input_finish_checker = new LinkTooltipTask(AddinFactActivity.this);
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new KeyboardLayoutListener(AddinFactActivity.this);

    /**
     * Binds the views, wires every handler and picks where the first link comes from. The
     * permit-all StrictMode thread policy is set before any link path runs, because those paths
     * fetch pages synchronously on the main thread, and the platform's default policy forbids
     * network access there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        // Fullscreen flag; the navigation bar is tinted black only on API 21 and above, where the
        // call exists.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addin_fact);
        initViews();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
        // Starting text size follows a length ladder: under 10 characters gives 40, under 20 gives
        // 35, under 30 gives 25, under 40 gives 20, and anything longer gives 15. For example, a
        // 25-character title gets 25.
        if (editText.getText().length() < 10) {
            editText.setTextSize(40f);
        } else if (editText.getText().length() < 20) {
            editText.setTextSize(35f);
        }   else if (editText.getText().length() < 30) {
            editText.setTextSize(25f);
        }   else if (editText.getText().length() < 40) {
            editText.setTextSize(20f);
        }   else  {
            editText.setTextSize(15f);
        }
        googleSearchLinear.setVisibility(View.GONE);
        shareContentMainLinear.setVisibility(View.VISIBLE);
        sharedPreference = new AppPreferences(AddinFactActivity.this);

        // The tags hold the submit mode as strings. newsLin "true" means the post goes out as
        // news, which is the starting choice, and the two click handlers below always flip both
        // tags together.
        factLin.setTag("false");
        newsLin.setTag("true");
        final Intent intent2 = getIntent();
        String action = intent2.getAction();
        String type = intent2.getType();

        if(intent2.getStringExtra("fromyou")!=null){
            intent2.getStringExtra("fromyou");

        }

        final Activity thisActivity = AddinFactActivity.this;



        // After 2 s, if the title is still empty and the search panel is hidden, the help tooltip
        // appears unless another tooltip is already showing. helpSimpleToolTip marks it so that
        // the first typed character can dismiss it.
        new Handler().postDelayed(() -> {
            if(inactive) {
                if (googleSearchLinear.getVisibility() == View.GONE) {
                    if(simpleTooltip!=null) {
                        if(!simpleTooltip.isShowing()) {
                            helpSimpleToolTip = true;
                            showToolTip(helpImg, "Click for Help");
                        }
                    }
                    else {
                        helpSimpleToolTip = true;
                        showToolTip(helpImg, "Click for Help");
                    }
                }
            }
        },2000);






        // The progress overlay covers the screen while a link from the edit extras or the
        // clipboard is read. setItems or the 500 ms delayed hides below take it down again.
        if(intent2.getStringExtra("fact")!=null) {
            progrssRel.setVisibility(View.VISIBLE);
        }
        // Only the presence of a clip matters here. Its content is read in the 50 ms runnable, and
        // only when the screen was not opened by a share.
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            progrssRel.setVisibility(View.VISIBLE);
        }
        // A plain-text share is handled at once. Its text is treated as the page URL for the title
        // and the preview image, and from_browserShare keeps the clipboard path below from
        // overwriting it.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                from_browserShare = true;
                thisActivity.runOnUiThread(() -> {
                    String sharedText = intent2.getStringExtra(Intent.EXTRA_TEXT);
                    Log.e("link","link"+sharedText);
                    setItems(sharedText);
                    shareContentLayout.setVisibility(View.VISIBLE);
                    try {
                        String imgurl = AddinFactActivity.this.parsePageHeaderInfo(intent2.getStringExtra(Intent.EXTRA_TEXT));
                        // An empty string means the page named no preview image, so nothing is
                        // loaded. NO_CACHE and NO_STORE on both the network and memory policies
                        // make Picasso fetch the image fresh each time and keep no copy.
                        if (!imgurl.equalsIgnoreCase("")) {
                            RequestCreator image = Picasso.get().load(imgurl);
                            image.placeholder(R.drawable.galimgnew);
                            image.networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);
                            image.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                            image.into(ogImage);
                            imageUrl = imgurl;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

        }

        // Runs 50 ms after creation. Edit extras take priority: the stored id, URL and title are
        // restored, and htmlString takes the plain-text form of the "fact" extra. Because
        // htmlString is then non-empty, submission sends it rather than whatever the title field
        // holds.
        new Handler().postDelayed(() -> {
            if(intent2.getStringExtra("fact")!=null) {
                upload_id = intent2.getStringExtra("upload_id");
                shareContentUrlTxt.setText(intent2.getStringExtra("url"));
                editText.setText(intent2.getStringExtra("fact"));
                htmlString = String.valueOf(Html.fromHtml(intent2.getStringExtra("fact")));
                thisActivity.runOnUiThread(() -> {
                    setItems(shareContentUrlTxt.getText().toString());
                    shareContentLayout.setVisibility(View.VISIBLE);
                    try {
                        String imgurl = AddinFactActivity.this.parsePageHeaderInfo(shareContentUrlTxt.getText().toString());
                        if (!imgurl.equalsIgnoreCase("")) {
                            RequestCreator image = Picasso.get().load(imgurl);
                            image.placeholder(R.drawable.galimgnew);
                            image.networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);
                            image.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                            image.into(ogImage);
                            imageUrl = imgurl;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new Handler().postDelayed(() -> progrssRel.setVisibility(View.GONE), 500);

                });

            }
            else if (!from_browserShare) {
                // With no edit extras and no share, the clipboard is read instead. Only text that
                // URLUtil accepts as a URL fills the card, and the overlay is dropped after 500 ms
                // either way.
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    clip = clipboard.getPrimaryClip();
                    if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        // Only the first clip item is read. textToPaste keeps its previous value
                        // when the clip is not plain text.
                        textToPaste = clip.getItemAt(0).coerceToText(this).toString();
                    }
                    if (URLUtil.isValidUrl(textToPaste)) {
                        setItems(textToPaste);
                        shareContentLayout.setVisibility(View.VISIBLE);
                        try {
                            String imgurl = AddinFactActivity.this.parsePageHeaderInfo(textToPaste);
                            Log.e("imgimgimg", "imgimgimg" + imgurl);
                            if (!imgurl.equalsIgnoreCase("")) {
                                RequestCreator image = Picasso.get().load(imgurl);
                                image.placeholder(R.drawable.galimgnew);
                                image.networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);
                                image.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                                image.into(ogImage);
                                imageUrl = imgurl;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    new Handler().postDelayed(() -> progrssRel.setVisibility(View.GONE), 500);


                }
            }


        }, 50);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Cancels the pending checker so that a run of keystrokes leads to a single run, 2
                // s after the last one.
                handler.removeCallbacks(input_finish_checker);
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {

                // Keeps the cursor at the end after each change. This only moves the selection, so
                // it does not fire the watcher again.
                editText.setSelection(editText.getText().length());
                if (editText.getText().toString().length() > 0) {

                    // The size is reset and then chosen by the same length ladder as at startup.
                    // An emptied field keeps whatever size it had.
                    editText.setTextSize(10f);
                    if (editText.getText().length() < 10) {
                        editText.setTextSize(40f);
                    } else if (editText.getText().length() < 20) {
                        editText.setTextSize(35f);
                    } else if (editText.getText().length() < 30) {
                        editText.setTextSize(25f);
                    } else if (editText.getText().length() < 40) {
                        editText.setTextSize(20f);
                    } else {
                        editText.setTextSize(15f);
                    }
                }
                // The first typed character dismisses the tooltip only when it is the help
                // tooltip. The checker is posted again in both branches, so it also runs 2 s after
                // the field is cleared, with inactive set back to true.
                if (s.length() > 0) {
                    if (simpleTooltip != null) {
                        if (simpleTooltip.isShowing() && helpSimpleToolTip)
                            simpleTooltip.dismiss();
                    }
                    inactive =false;
                    last_text_edit = System.currentTimeMillis();

                    handler.postDelayed(input_finish_checker, delay);

                }
                else {
                    handler.postDelayed(input_finish_checker, delay);
                    inactive =true;
                }
            }

        });


        // Emptying the card's URL text is what the submit handler later reads as "no link
        // attached".
        closeShareContentRel.setOnClickListener(v -> {
            shareContentLayout.setVisibility(View.GONE);
            shareContentHeadingTxt.setText("");
            shareContentHosturlTxt.setText("");
            shareContentUrlTxt.setText("");
            imageUrl = "";
        });
        googleSearchButtonLin.setOnClickListener(v -> {
            // The current title text becomes the search query. An empty field opens the plain
            // search home page.
            if (!editText.getText().toString().equalsIgnoreCase("")) {
                googleSearch(editText.getText().toString());
            } else {
                googleSearch("");
            }
        });
        // Takes the page now shown in the search view as the link. Its title fills the title field
        // and the card heading, and its host fills the card subtitle. setItems and
        // parsePageHeaderInfo then fetch the page again for the final title and image.
        submitSearchResultLinear.setOnClickListener(v -> {
            googleSearchLinear.setVisibility(View.GONE);
            shareContentMainLinear.setVisibility(View.VISIBLE);
            SpannableString spanString = new SpannableString("");
            try {
                // If the title fetch throws, spanString stays empty and the underline span is set
                // over zero characters.
                spanString = new SpannableString(getPageTitle(searchWebview.getUrl()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            editText.setText(spanString.toString());
            shareContentHeadingTxt.setText(spanString.toString());
            shareContentUrlTxt.setText(searchWebview.getUrl());
            try {
                URL url = new URL(searchWebview.getUrl());
                shareContentHosturlTxt.setText(url.getHost());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            setItems(searchWebview.getUrl());
            try {
                String imgurl = AddinFactActivity.this.parsePageHeaderInfo(searchWebview.getUrl());
                // On this path the image address is passed to Picasso without an emptiness check.
                // Any exception raised while loading is caught and logged.
                RequestCreator image = Picasso.get().load(imgurl);
                image.placeholder(R.drawable.galimgnew);
                image.networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);
                image.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                image.into(ogImage);
                imageUrl = imgurl;
            } catch (Exception e) {
                e.printStackTrace();
            }
            shareContentLayout.setVisibility(View.VISIBLE);
        });
        // Paste-link button. Its 300 ms debounce shares mLastClickTime with googleSearch, and the
        // time is stored only when a valid URL is found, so repeated taps on invalid clipboard
        // text are never throttled.
        linkLinear.setOnClickListener(v -> {
            final long currentTime = System.currentTimeMillis();
            if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                progrssRel.setVisibility(View.VISIBLE);
                clip = clipboard.getPrimaryClip();
                if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    textToPaste = clip.getItemAt(0).coerceToText(this).toString();
                }
                if (URLUtil.isValidUrl(textToPaste)) {
                    mLastClickTime = currentTime;
                    // The preview fetch waits 1 s while the overlay shows. setItems then runs only
                    // for non-empty text, which a URL accepted above always is.
                    new Handler().postDelayed(() -> {
                        try {
                            String imgurl = AddinFactActivity.this.parsePageHeaderInfo(textToPaste);
                            RequestCreator image = Picasso.get().load(imgurl);
                            image.placeholder(R.drawable.galimgnew);
                            image.networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);
                            image.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                            image.into(ogImage);
                            imageUrl = imgurl;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        shareContentLayout.setVisibility(View.VISIBLE);
                        progrssRel.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(textToPaste)) {
                            shareContentUrlTxt.setText(textToPaste);
                            setItems(textToPaste);
                        }


                    }, 1000);
                    // Collapses the image panel, if it is open, once a link has been accepted.
                    if (addImagesLinear.getVisibility() == View.VISIBLE && gridImg!=null && mainImg!=null) {
                        addImagesLinear.setVisibility(View.GONE);
                    }

                } else {
                    // For invalid clipboard text the overlay is hidden, a toast is shown, and
                    // after 2 s a tooltip points at the search icon.
                    progrssRel.setVisibility(View.GONE);
                    showtoast("Not valid url!");
                    new Handler().postDelayed(() -> showToolTip(googleImg, "Search here"), 2000);

                }
            } else {
                new Handler().postDelayed(() -> showToolTip(googleImg, "Search here"), 2000);
                showtoast("Nothing to paste!");
            }
        });
        // The tints mirror the tags: the selected choice gets the darker blue and the other gets
        // the light blue.
        newsLin.getBackground().setColorFilter(Color.parseColor("#0079da"), PorterDuff.Mode.SRC_ATOP);
        factLin.getBackground().setColorFilter(Color.parseColor("#CBE7FE"), PorterDuff.Mode.SRC_ATOP);
        factLin.setOnClickListener(v -> {
            AddinFactActivity activity =AddinFactActivity.this;
            activity.factLin.setTag("true");
            activity.newsLin.setTag("false");
            activity.newsLin.getBackground().setColorFilter(Color.parseColor("#CBE7FE"), PorterDuff.Mode.SRC_ATOP);
            activity.factLin.getBackground().setColorFilter(Color.parseColor("#0079da"), PorterDuff.Mode.SRC_ATOP);
        });
        newsLin.setOnClickListener(v -> {
            AddinFactActivity activity =AddinFactActivity.this;
            activity.factLin.setTag("false");
            activity.newsLin.setTag("true");
            activity.newsLin.getBackground().setColorFilter(Color.parseColor("#0079da"), PorterDuff.Mode.SRC_ATOP);
            activity.factLin.getBackground().setColorFilter(Color.parseColor("#CBE7FE"), PorterDuff.Mode.SRC_ATOP);
        });
        // Submit. Both branches run the same checks in order: a non-empty stored access token,
        // then a non-empty link and title. Images go only when both bitmaps exist, each written to
        // a cache file by getImageUri. Only the API called differs: news when newsLin's tag is
        // "true", fact otherwise.
        addinFactLinear.setOnClickListener(v -> {
            AddinFactActivity activity =AddinFactActivity.this;
            if (activity.newsLin.getTag().toString().equalsIgnoreCase("true")) {
                if (activity.sharedPreference.getAccessToken() != null && !activity.sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                    if (!activity.shareContentUrlTxt.getText().toString().equalsIgnoreCase("") && !activity.editText.getText().toString().equalsIgnoreCase("")) {
                        if (activity.mainImgBitmap != null && activity.gridImgBitmap != null) {
                            if(!activity.htmlString.equalsIgnoreCase(""))
                                activity.callAddNewsApi(activity.htmlString, activity.shareContentUrlTxt.getText().toString(), activity.upload_id, activity.getImageUri(activity, activity.mainImgBitmap), activity.getImageUri(activity, activity.gridImgBitmap));
                            else
                                activity.callAddNewsApi(activity.editText.getText().toString(), activity.shareContentUrlTxt.getText().toString(), activity.upload_id, activity.getImageUri(activity, activity.mainImgBitmap), activity.getImageUri(activity, activity.gridImgBitmap));
                        } else {
                            if(!activity.htmlString.equalsIgnoreCase(""))
                                activity.callAddNewsApi(activity.htmlString, activity.shareContentUrlTxt.getText().toString(), activity.upload_id, null, null);
                            else
                                activity.callAddNewsApi(activity.editText.getText().toString(), activity.shareContentUrlTxt.getText().toString(), activity.upload_id, null, null);
                        }
                    } else if (activity.shareContentUrlTxt.getText().toString().equalsIgnoreCase("") && activity.editText.getText().toString().equalsIgnoreCase("")) {
                        // The three missing-field cases each get their own message. A missing link
                        // also adds a delayed tooltip on the search icon.
                        activity.showtoast("Fill all fields");
                    } else if (activity.shareContentUrlTxt.getText().toString().equalsIgnoreCase("") && !activity.editText.getText().toString().equalsIgnoreCase("")) {
                        activity.showtoast("Attach link");
                        new Handler().postDelayed(() -> showToolTip(googleImg, "Attach link"), 2000);
                    } else if (!activity.shareContentUrlTxt.getText().toString().equalsIgnoreCase("") && activity.editText.getText().toString().equalsIgnoreCase("")) {
                        activity.showtoast("Type inFact title");
                    }
                } else {
                    activity.showtoast("Login to add inFact");
                }
            } else {
                if (activity.sharedPreference.getAccessToken() != null && !activity.sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                    if (!activity.shareContentUrlTxt.getText().toString().equalsIgnoreCase("") && !activity.editText.getText().toString().equalsIgnoreCase("")) {
                        if (activity.mainImgBitmap != null && activity.gridImgBitmap != null) {
                            if(!activity.htmlString.equalsIgnoreCase(""))
                                activity.callAddFactApi(activity.htmlString, activity.shareContentUrlTxt.getText().toString(), activity.upload_id, activity.getImageUri(activity, activity.mainImgBitmap), activity.getImageUri(activity, activity.gridImgBitmap));
                            else
                                activity.callAddFactApi(activity.editText.getText().toString(), activity.shareContentUrlTxt.getText().toString(), activity.upload_id, activity.getImageUri(activity, activity.mainImgBitmap), activity.getImageUri(activity, activity.gridImgBitmap));
                        } else {
                            if(!activity.htmlString.equalsIgnoreCase(""))
                                activity.callAddFactApi(activity.htmlString, activity.shareContentUrlTxt.getText().toString(), activity.upload_id, null, null);
                            else
                                activity.callAddFactApi(activity.editText.getText().toString(), activity.shareContentUrlTxt.getText().toString(), activity.upload_id, null, null);
                        }
                    } else if (activity.shareContentUrlTxt.getText().toString().equalsIgnoreCase("") && activity.editText.getText().toString().equalsIgnoreCase("")) {
                        activity.showtoast("Fill all fields");
                    } else if (activity.shareContentUrlTxt.getText().toString().equalsIgnoreCase("") && !activity.editText.getText().toString().equalsIgnoreCase("")) {
                        activity.showtoast("Attach link");
                        new Handler().postDelayed(() -> showToolTip(googleImg, "Attach link"), 2000);
                    } else if (!activity.shareContentUrlTxt.getText().toString().equalsIgnoreCase("") && activity.editText.getText().toString().equalsIgnoreCase("")) {
                        activity.showtoast("Type inFact title");
                    }
                } else {
                    activity.showtoast("Login to add inFact");
                }
            }

        });
        // Shows or hides the panel that holds the main and grid image slots.
        attachImageLinear.setOnClickListener(v -> {
            AddinFactActivity activity =AddinFactActivity.this;
            if (activity.addImagesLinear.getVisibility() == View.VISIBLE) {

                activity.addImagesLinear.setVisibility(View.GONE);

            } else {
                activity.addImagesLinear.setVisibility(View.VISIBLE);

            }
        });

        helpLinear.setOnClickListener(v -> {
            String url = "https://www.appsite.example/help/";
            // Shows the help page in a full-screen popup web view.
            helpPopup(url);

        });
        // Steps back through the search view's history, and closes the search panel only when no
        // history is left. onBackPressed does the same.
        webbackLinear.setOnClickListener(v -> {
            if (searchWebview.canGoBack()) {
                searchWebview.goBack();
            } else {
                googleSearchLinear.setVisibility(View.GONE);
                shareContentMainLinear.setVisibility(View.VISIBLE);
            }
        });

        add_mainImgLinear.setOnClickListener(v -> {

            // A slot's label reads "ADD" or "REMOVE". On "REMOVE" the bitmap is recycled and
            // dropped and the sample image is put back. Otherwise the gallery picker opens with
            // request code 1043 for the main slot once storage write permission is held.
            if (addmainTxt.getText().toString().equalsIgnoreCase("REMOVE")) {
                addmainTxt.setText("ADD");
                if (mainImgBitmap != null)
                    mainImgBitmap.recycle();
                mainImgBitmap=null;
                addmainTxt.setVisibility(View.INVISIBLE);
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.main_img_eg);
                mainImg.setImageBitmap(icon);
            } else {


                // The flags are set before the picker starts, since the crop result cannot
                // otherwise tell main from grid.
                if (checkWriteExternalPermission()) {
                    mainImgFlag = true;
                    gridImgFlag = false;
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1043);
                } else {
                    // This only asks for the permission and does not open the picker, so the user
                    // must tap again once it is granted.
                    permissionCheck();
                }
            }
        });

        // Same toggle as the main slot, using request code 1023 and the square grid sample image.
        add_gridImgLinear.setOnClickListener(v -> {
            if (addgridTxt.getText().toString().equalsIgnoreCase("REMOVE")) {
                addgridTxt.setText("ADD");
                if (gridImgBitmap != null)
                    gridImgBitmap.recycle();
                gridImgBitmap=null;
                addgridTxt.setVisibility(View.INVISIBLE);
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.grid_img_eg);
                gridImg.setImageBitmap(icon);

            } else {

                if (checkWriteExternalPermission()) {
                    gridImgFlag = true;
                    mainImgFlag = false;
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1023);
                } else {
                    permissionCheck();
                }
            }
        });
        closeLin.setOnClickListener(v -> {
            AddinFactActivity activity =AddinFactActivity.this;
            activity.finish();
        });


    }
    /**
     * Shows a tooltip only while the search panel is hidden. Each call replaces simpleTooltip with
     * a new tooltip, so the text watcher and the startup timer see only the latest one.
     */
    final void showToolTip(View view,String text) {
        Log.e("showToolTip", "showToolTip");
        if (googleSearchLinear.getVisibility() != View.VISIBLE) {
            SimpleTooltip.Builder builder = new SimpleTooltip.Builder(this).anchorView(view).text(text)
                    .gravity(Gravity.TOP).animated(true).dismissOnOutsideTouch(true).overlayWindowBackgroundColor(Color.BLACK);
            simpleTooltip = builder.build();

            simpleTooltip.show();

        }
    }
    /**
     * Binds each view field to the layout. It must run after setContentView and before any handler
     * or timer touches these fields. The progress overlay gets a touch listener built from this
     * activity.
     */
    private void initViews() {
        editText = (EditText)findViewById(R.id.edittxt);
        linkLinear = (LinearLayout)findViewById(R.id.linkLinear);
        shareContentUrlTxt = (TextView)findViewById(R.id.urlTxt);
        shareContentHosturlTxt = (TextView)findViewById(R.id.sharecontenthosturlTxt);
        shareContentHeadingTxt = (TextView)findViewById(R.id.sharelinkheadingTxt);
        ogImage = (ImageView)findViewById(R.id.ogImage);
        shareContentLayout = (LinearLayout)findViewById(R.id.shareContentLayout);
        closeShareContentRel = (RelativeLayout)findViewById(R.id.closeShareContentRel);
        googleSearchButtonLin = (LinearLayout)findViewById(R.id.googleSearchLin);
        googleSearchLinear = (LinearLayout)findViewById(R.id.googleSearchLinear);
        shareContentMainLinear = (LinearLayout)findViewById(R.id.shareContentMainLinear);
        searchWebview = (WebView)findViewById(R.id.searchWebview);
        submitSearchResultLinear = (LinearLayout)findViewById(R.id.submitSearchResultLinear);
        submitSearchResultLinearbg = (LinearLayout)findViewById(R.id.submitSearchResultLinearbg);
        closeLin = (LinearLayout)findViewById(R.id.closeLin);
        loadingurlTxt = (TextView)findViewById(R.id.loadingurlTxt);
        factLin = (LinearLayout)findViewById(R.id.factLin);
        newsLin = (LinearLayout)findViewById(R.id.newsLin);
        progrssRel = (RelativeLayout)findViewById(R.id.addFactprogressBarRel);
        addinFactLinear = (LinearLayout)findViewById(R.id.addinFactLinear);
        addImagesLinear = (LinearLayout)findViewById(R.id.addImagesLinear);
        attachImageLinear = (LinearLayout)findViewById(R.id.attachImageLinear);
        helpLinear = (LinearLayout)findViewById(R.id.helpLinear);
        add_mainImgLinear = (LinearLayout)findViewById(R.id.add_mainImgLinear);
        add_gridImgLinear = (LinearLayout)findViewById(R.id.add_gridImgLinear);
        addmainTxt = (TextView)findViewById(R.id.addmainTxt);
        addgridTxt = (TextView)findViewById(R.id.addgridTxt);
        mainImg = (ImageView)findViewById(R.id.mainImg);
        gridImg = (ImageView)findViewById(R.id.gridImg);
        webbackLinear = (LinearLayout)findViewById(R.id.webbackLinear);
        googleImg = (ImageView)findViewById(R.id.googleImg);

        linkImg = (ImageView)findViewById(R.id.linkImg);
        helpImg = (ImageView)findViewById(R.id.helpImg);
        progrssRel.setClickable(false);
        progrssRel.setOnTouchListener(new ConsumeTouchListener(this));

    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted. Both image pickers are gated on it.
     */
    private boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = AddinFactActivity.this.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * A file: URI, which is what getImageUri returns, gives its path directly. Any other URI is
     * looked up through the content resolver, and the DATA column of its first row is returned.
     */
    public String getRealPathFromURI(Uri contentUri) {
        if ("file".equals(contentUri.getScheme()))
            return contentUri.getPath();
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }
    /**
     * Requests the permission with request code 1, and only when it is not already granted.
     */
    private void permissionCheck() {

        if (ContextCompat.checkSelfPermission(AddinFactActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(AddinFactActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

    }
    /**
     * Grid crop produces a square. The source URI is also kept in uri.
     */
    private void beginCropGrid(Uri source) {
        uri = Uri.parse(String.valueOf(source));
        CropImageBuilder cropImageBuilder = CropImageBuilder.of(source, Uri.fromFile(new File(getCacheDir(), "cropped")));
        cropImageBuilder.asSquare();
        cropImageBuilder.start(this);
    }
    /**
     * Main crop uses a 1080 by 1620 aspect, a 2:3 portrait shape. Both crops write to the same
     * "cropped" file in the cache directory, so each crop replaces the last file, while the
     * decoded bitmaps are kept separately.
     */
    private void beginCropMain(Uri source) {
        uri = Uri.parse(String.valueOf(source));
        CropImageBuilder cropImageBuilder = CropImageBuilder.of(source, Uri.fromFile(new File(getCacheDir(), "cropped")));
        cropImageBuilder.withAspect(1080,1620);
        cropImageBuilder.start(this);
    }

    /**
     * Picker results (1023 for grid, 1043 for main) start a crop of the chosen image. A 1275
     * result replaces htmlString and bgColor with whichever of its extras are present. The crop
     * result is checked separately from that chain and goes to the slot marked by the flags. With
     * neither flag set, it is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1023 && resultCode == Activity.RESULT_OK) {
            uri = data.getData();
            beginCropGrid(uri);
        } else if (requestCode == 1043 && resultCode == Activity.RESULT_OK) {
            uri = data.getData();
            beginCropMain(uri);
        } else if (requestCode == 1275 && resultCode == Activity.RESULT_OK) {
            if(data.getStringExtra("editedhtmltext")!=null){
                htmlString=data.getStringExtra("editedhtmltext");

            }
            if(data.getStringExtra("bgcolor")!=null){
                bgColor=data.getStringExtra("bgcolor");

            }


        }
        // result of the crop screen
        if (requestCode == 6709) {
            if (mainImgFlag) {
                cropedMainImage(resultCode,data);
            } else if (gridImgFlag) {
                cropedGridImage(resultCode,data);


            }


        }

    }


    /**
     * The label switches to "REMOVE" before the result code is checked. On success the view shows
     * the crop output after 200 ms, and the bitmap is decoded after 500 ms. A missing file leaves
     * gridImgBitmap null, and result code 404 shows the crop error's message.
     */
    private void cropedGridImage(int resultCode,Intent data) {

        addgridTxt.setText("REMOVE");
        addgridTxt.setVisibility(View.VISIBLE);
        if (resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(() -> gridImg.setImageURI(CropImageBuilder.getOutput(data)),200);
            new Handler().postDelayed(() -> {
                Bitmap selectedImage = null;
                try {
                    selectedImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(CropImageBuilder.getOutput(data)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                gridImgBitmap=selectedImage;
            },500);
        }
        else  if (resultCode == 404) {
            final Exception exception = CropImageBuilder.getError(data);
            Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same steps as cropedGridImage, applied to the main slot and mainImgBitmap.
     */
    private void cropedMainImage(int resultCode,Intent data) {
        addmainTxt.setText("REMOVE");
        addmainTxt.setVisibility(View.VISIBLE);
        if (resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(() -> mainImg.setImageURI(CropImageBuilder.getOutput(data)),200);
            new Handler().postDelayed(() -> {
                Bitmap selectedImage = null;

                try {
                    selectedImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(CropImageBuilder.getOutput(data)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                mainImgBitmap=selectedImage;
            },500);
        }
        else if (resultCode == 404) {
            final Exception exception = CropImageBuilder.getError(data);
            Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app cache and returns a file URI for it, or null if
     * the write fails. That URI is later resolved back to a file path for upload.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encoded as JPEG at quality 100, buffered in memory, then written out to the cache file.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The name is keyed to the bitmap's identity hash, so writing the same bitmap again
        // overwrites its earlier file.
        File file = new File(inContext.getCacheDir(), "upload_" + System.identityHashCode(inImage) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * The popup is focusable and fills the screen. Its web view fits wide pages through wide view
     * port and overview mode, and the close button dismisses the popup held in popupWindow.
     */
    private void helpPopup(String url) {
        LayoutInflater inflater = (LayoutInflater)getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.webview_layout, null);
        final boolean focusable = true;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow = new PopupWindow(popupView, width, height, focusable);
        popupWindow.showAtLocation(popupView, Gravity.CENTER,0,0);
        popupWindow.setOutsideTouchable(true);
        WebView popupwebview = popupView.findViewById(R.id.popupwebview);
        LinearLayout closepopupLin = popupView.findViewById(R.id.closepopupLin);
        popupwebview.loadUrl(url);
        popupwebview.getSettings().setUseWideViewPort(true);
        popupwebview.getSettings().setLoadWithOverviewMode(true);
        closepopupLin.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

    }
    /**
     * While the search panel is open, back walks its history and then closes the panel. Otherwise
     * it finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (googleSearchLinear.getVisibility() == View.VISIBLE) {
            if (searchWebview.canGoBack()) {
                searchWebview.goBack();
            } else {
                googleSearchLinear.setVisibility(View.GONE);
                shareContentMainLinear.setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }
    }

    /**
     * Re-applies the same four font defaults as onCreate each time the screen comes back to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
    }






    /**
     * Shares the 300 ms debounce with the paste button and swaps the card panel for the search
     * panel. A non-empty query is URL-encoded, so "sea level" is sent as q=sea%20level. The
     * clients, zoom settings and JavaScript are set on every call before loading.
     */
    private void googleSearch(String link) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
            return;
        }
        mLastClickTime = currentTime;
        shareContentMainLinear.setVisibility(View.GONE);
        googleSearchLinear.setVisibility(View.VISIBLE);
        String url;
        if (link.equalsIgnoreCase("")) {
            url = "https://www.google.com";
        } else {
            url = "https://www.google.com/search?q=" + Uri.encode(link);
        }
        searchWebview.setWebViewClient(new SearchWebViewClient(AddinFactActivity.this));
        searchWebview.setWebChromeClient(new SearchWebChromeClient(AddinFactActivity.this));
        searchWebview.getSettings().setBuiltInZoomControls(true);
        searchWebview.getSettings().setDisplayZoomControls(false);
        searchWebview.getSettings().setJavaScriptEnabled(true);
        searchWebview.loadUrl(url);


    }







    /**
     * Splits a Content-Type value at its first ';'. For example, "text/html; charset=UTF-8" gives
     * contentType "text/html" and charsetName "UTF-8". Without a ';' the whole value is the type
     * and charsetName stays null. The type keeps its case and spacing, so getPageTitle's exact
     * "text/html" test does not match "Text/HTML".
     */
    private static final class ContentType {
        private static final Pattern CHARSET_HEADER = Pattern.compile("charset=([-_a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        private String contentType;
        private String charsetName;
        private  ContentType(String headerValue) {

            if(headerValue==null)
                throw new IllegalArgumentException("ContentType must be constructed with a not-null headerValue");
            int n = headerValue.indexOf(";");
            if (n != -1) {
                contentType = headerValue.substring(0, n);
                Matcher matcher = CHARSET_HEADER.matcher(headerValue);
                if (matcher.find()) {
                    charsetName = matcher.group(1);
                }
            } else {
                contentType = headerValue;
            }
        }
    }
    /**
     * Returns null when there is no header, no charset parameter, or a charset name the runtime
     * cannot supply. getPageTitle then falls back to the platform default.
     */
    private static Charset getCharset(ContentType contentType) {
        if (contentType != null && contentType.charsetName != null && Charset.isSupported(contentType.charsetName)) {
            return Charset.forName(contentType.charsetName);
        } else {
            return null;
        }
    }
    /**
     * Header index 0 usually has a null key (the status line), so the loop keeps going while
     * either the key or the value is non-null. The name match ignores case. Returns null if
     * no Content-Type header is found.
     */
    private static ContentType getContentTypeHeader(URLConnection connection) {
        int i = 0;
        boolean moreHeaders = true;
        do {
            String headerName = connection.getHeaderFieldKey(i);
            String headerValue = connection.getHeaderField(i);
            if (headerName != null && headerName.equalsIgnoreCase("Content-Type")) {
                return new ContentType(headerValue);
            }
            i++;
            moreHeaders = headerName != null || headerValue != null;
        } while(moreHeaders);
        return null;
    }
    /**
     * Fetches siteurl's title synchronously. A non-empty title fills the title field, card
     * heading, URL and host, hides the overlay and centres the text. An empty title loads the page
     * in an off-screen WebView with UrlTitleWebViewClient, and an IOException does the same with
     * ShareWebViewClient. A NullPointerException ends the method with no further change.
     */
    private void setItems(String siteurl) {
        try {
            SpannableString spanString =null;
            spanString= new SpannableString(getPageTitle(siteurl));
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            if(!spanString.toString().equalsIgnoreCase("")) {
                editText.setText(spanString.toString());
                editText.setTextSize(10f);
                // Same ladder as onCreate, except that titles of 40 or more characters also get
                // 20.
                if (spanString.toString().length() < 10) {
                    editText.setTextSize(40f);
                } else if (spanString.toString().length() < 20) {
                    editText.setTextSize(35f);
                } else if (spanString.toString().length() < 30) {
                    editText.setTextSize(25f);
                } else if (spanString.toString().length() < 40) {
                    editText.setTextSize(20f);
                } else {
                    editText.setTextSize(20f);
                }
                editText.setSelection(editText.getText().length());
                shareContentHeadingTxt.setText(spanString.toString());
                shareContentUrlTxt.setText(siteurl);
                progrssRel.setVisibility(View.GONE);
                editText.setGravity(Gravity.CENTER);
                URL url = null;
                try {
                    url = new URL(siteurl);

                    shareContentHosturlTxt.setText(url.getHost());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // inactive is cleared only when the title field has text while the card URL is
                // empty.
                if (!editText.getText().toString().equalsIgnoreCase("") && shareContentUrlTxt.getText().toString().equalsIgnoreCase("")) {
                    inactive = false;
                }
            }
            else{

                WebView mWebView = new WebView(this);
                mWebView.loadUrl(siteurl);
                mWebView.setWebViewClient(new UrlTitleWebViewClient(AddinFactActivity.this,siteurl));
                if (!editText.getText().toString().equalsIgnoreCase("") && shareContentUrlTxt.getText().toString().equalsIgnoreCase(""))
                    inactive = false;

            }

        } catch (NullPointerException e){
        }catch (IOException e) {
            e.printStackTrace();
            WebView mWebView = new WebView(this);
            mWebView.loadUrl(siteurl);
            mWebView.setWebViewClient(new ShareWebViewClient(AddinFactActivity.this,siteurl));
            if (!editText.getText().toString().equalsIgnoreCase("") && shareContentUrlTxt.getText().toString().equalsIgnoreCase(""))
                inactive = false;

        }
    }


    /**
     * Returns "" for a string URLUtil rejects and for a non-HTML response. Asking for the input
     * stream sends the request, so the headers are ready for the content-type check that follows.
     */
    public String getPageTitle(String url) throws IOException {
        if (URLUtil.isValidUrl(url)) {
            // Execute HTTP request
            final URL urlObj = new URL(url);

            final URLConnection urlConnection = urlObj.openConnection();
            InputStream inputStream = urlConnection.getInputStream();
            // Get content type and verify that it's HTML
            ContentType contentType = getContentTypeHeader(urlConnection);

            // Don't try to get the page title from the HTML for non-HTML page,
            if (!contentType.contentType.equals("text/html")) {
                return "";
            }

            // Some websites send only the MIME type without charset.
            // Use default charset in this case.
            Charset charset = getCharset(contentType);
            if (charset == null) {
                charset = Charset.defaultCharset();
            }

            // Read first 8KB of the response body and hope <title> is there
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset));
            int totalCharsRead = 0;
            final int bufferSize = 1024;
            final char[] buffer = new char[bufferSize];
            final StringBuilder out = new StringBuilder();
            // Reads in chunks of up to 1024 characters until the body ends or at least 8192
            // characters are held. Since no read exceeds 1024, the text never passes 8192: eight
            // full reads stop at exactly 8192. A title beyond that point yields "".
            while (totalCharsRead < (bufferSize * 8)) {
                final int read = reader.read(buffer, 0, buffer.length);
                if (read == -1) {
                    // The whole body has been read
                    break;
                }
                out.append(buffer, 0, read);
                totalCharsRead += read;
            }
            reader.close();

            // Extract the title
            Matcher matcher = TITLE_TAG.matcher(out);
            if (!matcher.find()) {
                return ""; // Could not find the title
            }
            // Runs of whitespace and angle brackets collapse to a single space, and the ends are
            // trimmed. For example, "\n  My  Page\n" becomes "My Page".
            return Objects.requireNonNull(matcher.group(1)).replaceAll("[\\s<>]+", " ").trim();
        } else
            return "";
    }



    /**
     * Shows a short toast with a custom layout, centred and shifted 250 pixels down.
     */
    public void showtoast(String msg){

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(AddinFactActivity.this);

        toast.setGravity(Gravity.CENTER, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Reads the Open Graph title into the text field and returns the preview image url.
     */
    public String parsePageHeaderInfo(String url) throws Exception {
        StringBuilder data = new StringBuilder();
        // Fetches and parses the page on the calling thread. Every caller here runs on the main
        // thread and catches what this throws.
        PageDocument doc = PageConnector.connect(url).get();

        PageElement ogTitle = doc.select("meta[property=og:title]");
        if (ogTitle != null) {
            String pageTitle = ogTitle.attr("content");
            if ((pageTitle!=null) && (!pageTitle.equalsIgnoreCase(""))) {
                editText.setText(pageTitle);
                // Same title-size ladder as setItems, with 40 or more characters held at 20.
                editText.setTextSize(10f);
                if (pageTitle.length() < 10) {
                    editText.setTextSize(40f);
                } else if (pageTitle.length() < 20) {
                    editText.setTextSize(35f);
                } else if (pageTitle.length() < 30) {
                    editText.setTextSize(25f);
                } else if (pageTitle.length() < 40) {
                    editText.setTextSize(20f);
                } else {
                    editText.setTextSize(20f);
                }
                editText.setSelection(editText.getText().length());
            }
        } else {
            doc.title();
        }

        // og:image content is used when that element exists and prints as non-empty. Otherwise
        // twitter:image is used, looked up by name when og:image printed empty and by property
        // when it was null. A null content attribute gives "".
        PageElement ogImage = doc.select("meta[property=og:image]");
        String imageContent;
        if (ogImage != null) {
            if(!ogImage.toString().equalsIgnoreCase(""))
                imageContent = ogImage.attr("content");
            else  imageContent = doc.select("meta[name=twitter:image]").attr("content");
        } else {
            PageElement img = doc.select("meta[property=twitter:image]");
            imageContent = img.attr("content");
        }
        if (imageContent != null)
            data.append(imageContent);
        return data.toString();
    }

    /**
     * Rejects an empty title or URL with a toast and sends nothing. Each image URI is resolved to
     * its file, which becomes a part named main_img or grid_img, and a null URI sends no part. The
     * overlay is shown before the request is queued.
     */
    private void callAddFactApi(String factTitle, String url, String articleid, Uri mainImage, Uri gridImage) {


        if(factTitle.equalsIgnoreCase("")|| url.equalsIgnoreCase("")) {
            showtoast("Enter fact and url");
        }
        else {

            progrssRel.setVisibility(View.VISIBLE);
            MultipartBody.Part mainImg=null;
            if(mainImage!=null) {
                Bitmap yourBitmap = BitmapFactory.decodeFile(getRealPathFromURI(mainImage));

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                yourBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File file = new File(getRealPathFromURI(mainImage));
                // The body is built from the file itself, so the cache file must still exist when
                // the queued request is written.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mainImg = MultipartBody.Part.createFormData("main_img", file.getName(), requestFile);
            }
            MultipartBody.Part gridImg=null;
            if(gridImage!=null) {
                Bitmap yourBitmap = BitmapFactory.decodeFile(getRealPathFromURI(gridImage));

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                yourBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                File file = new File(getRealPathFromURI(gridImage));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                gridImg = MultipartBody.Part.createFormData("grid_img", file.getName(), requestFile);
            }

            // The signature input is fixed key literals interleaved with values in this order, so
            // a title "Tides" adds "factTides". The same variables are then sent as form parts, so
            // changing any value after this line would make the signature cover different text
            // than what is posted.
            String time = AppUtils.getUtcTime();
            String secureId = sharedPreference.get_SecureUserId();
            String rawString = "phone_id" +
                    sharedPreference.get_phoneID() + "email" +
                    sharedPreference.getEmailId() + "fact" +
                    factTitle + "fact_url" +
                    url+ "upload_id" +
                    articleid + "bgcolor" +
                    bgColor + "user_id" +
                    secureId + "access_token" +
                    sharedPreference.getAccessToken() + "timestamp" +
                    time;
            String sign = AppUtils.generateSign(rawString);
            RequestBody requestBodyPhoneId = RequestBody.create(MultipartBody.FORM, sharedPreference.get_phoneID());
            RequestBody requestBodyEmail = RequestBody.create(MultipartBody.FORM, sharedPreference.getEmailId());
            RequestBody requestBodyFact = RequestBody.create(MultipartBody.FORM, factTitle);
            RequestBody requestBodyFactUrl = RequestBody.create(MultipartBody.FORM, url);
            RequestBody requestBodyUploadId = RequestBody.create(MultipartBody.FORM, articleid);
            RequestBody requestBodyBgColor = RequestBody.create(MultipartBody.FORM, bgColor);
            RequestBody requestBodyuserId = RequestBody.create(MultipartBody.FORM, sharedPreference.get_SecureUserId());
            RequestBody requestBodyAccessToken = RequestBody.create(MultipartBody.FORM, sharedPreference.getAccessToken());
            RequestBody requestBodyTime = RequestBody.create(MultipartBody.FORM, time);
            RequestBody requestBodySign = RequestBody.create(MultipartBody.FORM, sign);

            // The call is queued asynchronously, and its result is handled by a callback built
            // from this activity.
            ApiServices.getApiService().addFact(mainImg,gridImg,requestBodyPhoneId,requestBodyEmail,requestBodyFact,requestBodyFactUrl,requestBodyUploadId,requestBodyBgColor,requestBodyuserId,requestBodyAccessToken,requestBodyTime,requestBodySign)
                    .enqueue(new ShareCallback(AddinFactActivity.this));
        }
    }

    /**
     * Same validation and image parts as callAddFactApi. It differs in escaping the title, in the
     * signed key names "news" and "news_url", and in calling addNews.
     */
    private void callAddNewsApi(String factTitle, String url, String articleid, Uri mainImage, Uri gridImage) {


        if(factTitle.equalsIgnoreCase("")|| url.equalsIgnoreCase("")) {
            showtoast("Enter fact and url");
        }
        else {

            progrssRel.setVisibility(View.VISIBLE);
            MultipartBody.Part mainImg=null;
            if(mainImage!=null) {
                Bitmap yourBitmap = BitmapFactory.decodeFile(getRealPathFromURI(mainImage));

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                yourBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File file = new File(getRealPathFromURI(mainImage));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mainImg = MultipartBody.Part.createFormData("main_img", file.getName(), requestFile);
            }
            MultipartBody.Part gridImg=null;
            if(gridImage!=null) {
                Bitmap yourBitmap = BitmapFactory.decodeFile(getRealPathFromURI(gridImage));

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                yourBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                File file = new File(getRealPathFromURI(gridImage));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                gridImg = MultipartBody.Part.createFormData("grid_img", file.getName(), requestFile);
            }
            // The title is HTML-escaped before both signing and sending, so "a & b" is signed and
            // posted as "a &amp; b". The fact call has no such step.
            factTitle = TextUtils.htmlEncode(factTitle);

            String time = AppUtils.getUtcTime();
            String secureId = sharedPreference.get_SecureUserId();
            String rawString = "phone_id" +
                    sharedPreference.get_phoneID() + "email" +
                    sharedPreference.getEmailId() + "news" +
                    factTitle  + "news_url" +
                    url + "upload_id" +
                    articleid  + "bgcolor" +
                    bgColor  + "user_id" +
                    secureId  + "access_token" +
                    sharedPreference.getAccessToken()  + "timestamp" +
                    time;
            String sign = AppUtils.generateSign(rawString);
            RequestBody requestBodyPhoneId = RequestBody.create(MultipartBody.FORM, sharedPreference.get_phoneID());
            RequestBody requestBodyEmail = RequestBody.create(MultipartBody.FORM, sharedPreference.getEmailId());
            RequestBody requestBodyNews = RequestBody.create(MultipartBody.FORM, factTitle);
            RequestBody requestBodyNewsUrl = RequestBody.create(MultipartBody.FORM, url);
            RequestBody requestBodyUploadId = RequestBody.create(MultipartBody.FORM, articleid);
            RequestBody requestBodyBgColor = RequestBody.create(MultipartBody.FORM, bgColor);
            RequestBody requestBodyuserId = RequestBody.create(MultipartBody.FORM, sharedPreference.get_SecureUserId());
            RequestBody requestBodyAccessToken = RequestBody.create(MultipartBody.FORM, sharedPreference.getAccessToken());
            RequestBody requestBodyTime = RequestBody.create(MultipartBody.FORM, time);
            RequestBody requestBodySign = RequestBody.create(MultipartBody.FORM, sign);

            // Sends the news parts in the same order as the fact call, with the news title and URL
            // in the fact positions.
            ApiServices.getApiService().addNews(mainImg, gridImg, requestBodyPhoneId, requestBodyEmail, requestBodyNews, requestBodyNewsUrl, requestBodyUploadId,  requestBodyBgColor , requestBodyuserId, requestBodyAccessToken,requestBodyTime,requestBodySign)
                    .enqueue(new AddinFactCallback(AddinFactActivity.this));
        }
    }
}
