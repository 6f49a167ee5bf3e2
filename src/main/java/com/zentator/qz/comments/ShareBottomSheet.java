/*
 * Builds a branded share image from a feed entry and sends it to a chosen app, saves it to the
 * gallery, or offers it through the system chooser. The newInstance overloads store every input in
 * static fields, and all methods and inner tasks read them from there, so only the most recently
 * created sheet's data is live. When shareFactUrl is empty, the image is rendered on the main
 * thread from the on-screen sharelinkLayout_ and stamped by linkshareoverlay or its credit
 * variant. Otherwise an AsyncTask downloads the image, frames it with overlay or
 * overlay_withImageCredit, writes it under external storage and passes the file to a share path.
 * While work runs, the buttons disable each other and a touch-blocking loading layer is shown;
 * onResume re-enables the buttons and onDismiss clears part of the static state.
 */
package com.zentator.qz.comments;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.facebook.CallbackManager;
import com.zentator.main.CustomClasses.BaseBottomSheet;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances carry little state of their own because the share inputs live in static fields written
 * by newInstance. Creating a second sheet therefore replaces the first sheet's inputs, even while
 * the first is still showing or its tasks are still running.
 */
public class ShareBottomSheet extends BaseBottomSheet {
    /**
     * Loading layer that initViews makes swallow every touch, so while it is VISIBLE the share
     * buttons under it cannot be tapped. Each share path is responsible for setting it back to
     * GONE.
     */
    RelativeLayout loadingRel;
    /**
     * Created in onCreateView and fed by onActivityResult, so that the share SDK dialog can
     * deliver its result.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * An empty string selects the render-from-layout path in every click handler; any other value
     * is treated as the URL of the image to download. It becomes null after onDismiss's posted
     * clear, and the equalsIgnoreCase calls on it would then throw.
     */
    private static String shareFactUrl;
    private long id;
    /**
     * factIdshare steers the content. A value containing "CI" skips the frame overlay and uses a
     * fixed text. A value containing "QuoteShare" changes the caption and the overlay label. An
     * empty value changes how share() builds its stream Uri. type_ picks among the "learn",
     * "news", "newsplus" and "newslink" texts. user_ID is drawn after "@" on framed images.
     */
    private static String factIdshare, user_ID, type_;
    View view;
    SharePhotoContent sharecontent;
    AppPreferences sharedPreference;
    /**
     * Feed entry that supplies image_grid, image_share, source_share, bgcolor, url, footer_title
     * and the poll. Most reads call methods on it directly, so it must be non-null while a share
     * is being built.
     */
    private static FeedItem feed;
    /**
     * Buttons found in initViews. The facebook, whatsapp and tweet handlers disable some of the
     * other buttons while their share is in progress.
     */
    private LinearLayout facebookLinear,whatsappLinear,tweetLinear,otherLinear,instagramLinear,hangoutLinear,savetogallaryLinear,snapchatLinear,shareinfoTxtLinear;
    /**
     * Laid-out view that getBitmapFromView renders for link shares. It must have a non-zero width
     * and height, or Bitmap.createBitmap throws IllegalArgumentException. Only the two newInstance
     * overloads that take a layout parameter set it.
     */
    private static LinearLayout sharelinkLayout_;
    /**
     * Static host activity used as the Context for package queries, fonts, resources, toasts and
     * notifications. Some helpers do nothing when it is null, while others dereference it
     * directly.
     */
    private static Activity activity;
    /**
     * Channel id shared by both notification builders; on API 26 and later the channel is
     * registered again each time either notification is posted.
     */
    String CHANNEL_ID = "inFact_noti_channel";

//fn check app installed or not
    private boolean appInstalledOrNot(String uri) {
        if (activity!=null) {
            PackageManager pm = activity.getPackageManager();
            boolean app_installed = false;
            try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }
            return app_installed;
        }
        return false;
    }

//fn get bitmap
    private static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }
    /**
     * Returns the height of the tight bounding box around the glyphs of the whole string, at the
     * paint's current text size and typeface, so the size must be set before calling. An empty
     * string gives 0.
     */
    private float getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    //fn init ui
    private void initViews() {
        facebookLinear = (LinearLayout) view.findViewById(R.id.facebookLinear);
        whatsappLinear = (LinearLayout) view.findViewById(R.id.whatsappLinear);
        hangoutLinear = (LinearLayout) view.findViewById(R.id.hangoutLinear);
        tweetLinear = (LinearLayout) view.findViewById(R.id.tweetLinear);
        otherLinear = (LinearLayout) view.findViewById(R.id.otherLinear);
        instagramLinear = (LinearLayout) view.findViewById(R.id.instagramLinear);
        savetogallaryLinear = (LinearLayout) view.findViewById(R.id.saveLinear);
        shareinfoTxtLinear = (LinearLayout) view.findViewById(R.id.share_infoTxtLinear);
        loadingRel = (RelativeLayout) view.findViewById(R.id.loadingRelative);
        // Returning true consumes every touch event, which stops taps from passing through the
        // overlay to the buttons below.
        loadingRel.setOnTouchListener((view, event) -> {
            return true;
        });
    }

    //fn link share img
    private void linkShare_imageShare(String shareTo,FeedItem feed) {
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        Bitmap sharelinkimg = getBitmapFromView(sharelinkLayout_);
        Bitmap writewaterMarkedImg ;
        if(feed.getSource_share()!=null ){
            if(!feed.getSource_share().equalsIgnoreCase("")){
                writewaterMarkedImg =  linkshareoverlay_withImageCredit(sharelinkimg,feed);
            }else{
                writewaterMarkedImg =  linkshareoverlay(sharelinkimg,activity,feed); }
        }else{
            writewaterMarkedImg =  linkshareoverlay(sharelinkimg,activity,feed);}

        // getImageUri returns null when the insert fails, and that null is then added to the list
        // as its first element.
        imageUris.add(getImageUri(activity,writewaterMarkedImg));
        shareimageToSocialMedia(imageUris, shareTo);
    }

    //fn link water mark
    private Bitmap linkshareoverlay(Bitmap bmp1, Activity context, FeedItem feed) {
        // bmp2 only aliases bmp1; its size is what positions the band.
        Bitmap bmp2 = bmp1;
        int marginLeft = 5;
        int marginTop = 5;
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, marginLeft, marginTop, null);
        // The white band is drawn only when image_grid is empty, and getImage_grid must not return
        // null here. Example: with a 1000 px tall capture the band starts at y 890 and would end
        // at 1360, so everything below the canvas edge is clipped and the band covers the last 110
        // px.
        if(feed.getImage_grid().equalsIgnoreCase("")){
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            int color = Color.WHITE;
            paint.setColor(color);
            float x = marginLeft;
            float y = bmp2.getHeight() - 110;
            // The right edge is the width plus 5, so the band always reaches past the right edge
            // of the canvas.
            float width = bmp2.getWidth() + marginLeft;
            float height = 470 + y;
            RectF rectangle = new RectF(x, y, width, height);
            canvas.drawRect(rectangle, paint);
        }

        Paint textfact = new Paint();
        textfact.setTextSize(38);

        Paint textuser = new Paint();
        textuser.setTextSize(40);
        textuser.setColor(Color.parseColor("#5e5e5e"));
        textuser.setFakeBoldText(true);

        Typeface customfont = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        textfact.setTypeface(customfont);
        textuser.setTypeface(customfont);

        Bitmap playstore1 = null;
        int width = 160;
        int height = 58;
        // The badge is decoded from resources on every call and scaled to 160 by 58. With its
        // top-left placed 200 px from the right and 90 px from the bottom, its right edge sits 40
        // px from the canvas edge and its bottom 32 px above the bottom.
        playstore1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.get_on_google_play);
        playstore1 = Bitmap.createScaledBitmap(playstore1, width, height, true);
        canvas.drawBitmap(playstore1, bmp1.getWidth() - 200, bmp1.getHeight() - 90, null);//bottom

        // Both texts share a baseline 50 px above the bottom, with the author name starting at x
        // 140. The name is neither wrapped nor measured, so a long one can run under the badge.
        canvas.drawText("inFact", 20, bmp1.getHeight() - 50, textfact);
        canvas.drawText("@" + feed.getAdded_by_username(), 140, bmp1.getHeight() - 50, textuser);
        return bmOverlay;
    }
    //link water mark with image creadit
    private Bitmap linkshareoverlay_withImageCredit(Bitmap bmp1, FeedItem feed) {
        Bitmap creaditimage = null;
        // The network fetch runs on the calling thread. The click handlers call this on the main
        // thread, which onCreateView's permit-all StrictMode policy allows. Any IOException,
        // including a MalformedURLException, leaves creaditimage null, and the credit is then not
        // drawn; an undecodable response also gives null.
        try {
            URL url1 = new URL(feed.getSource_share());
            creaditimage = BitmapFactory.decodeStream(url1.openConnection().getInputStream());
        } catch (IOException e) { }

        Bitmap bmp2 = bmp1;
        int marginLeft = 5;
        int marginTop = 5;
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, marginLeft, marginTop, null);
        if(feed.getImage_grid().equalsIgnoreCase("")){
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            int color = Color.WHITE;
            paint.setColor(color);
            float x = marginLeft;
            float y = bmp2.getHeight() - 110;
            float width = bmp2.getWidth() + marginLeft;
            float height = 470 + y;
            RectF rectangle = new RectF(x, y, width, height);
            canvas.drawRect(rectangle, paint);
        }

        Paint textfact = new Paint();
        textfact.setTextSize(35);
        Paint textuser = new Paint();
        textuser.setTextSize(35);
        textuser.setColor(Color.parseColor("#5e5e5e"));
        textuser.setFakeBoldText(true);

        Typeface customfont = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Regular.ttf");
        textfact.setTypeface(customfont);
        textuser.setTypeface(customfont);
        Bitmap playstore1 = null;
        int width = 160;
        int height = 60;
        playstore1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.get_on_google_play);
        playstore1 = Bitmap.createScaledBitmap(playstore1, width, height, true);
        canvas.drawBitmap(playstore1, bmp1.getWidth() - 200, bmp1.getHeight() - 90, null);//bottom
        canvas.drawText("inFact", 20, bmp1.getHeight() - 50, textfact);
        canvas.drawText("@" + feed.getAdded_by_username(), 140, bmp1.getHeight() - 50, textuser);
        if (creaditimage != null) {
            canvas.drawBitmap(creaditimage, 440, 980, null);//image Credit
        }

        return bmOverlay;
    }

    //new instance without polling
    public static ShareBottomSheet newInstance(Activity activit, String share_fact_url, String share_factId, String userName, String fact_type, FeedItem feedItems) {
        ShareBottomSheet fragment = new ShareBottomSheet();
        Bundle args = new Bundle();
        args.putString("string",shareFactUrl);
        fragment.setArguments(args);
        shareFactUrl = share_fact_url;
        factIdshare = share_factId;
        user_ID = userName;//user name
        type_ = fact_type;//news,learn
        feed = feedItems;
        activity = activit;
        return fragment;
    }

    //fn watermark image
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2, Activity context, String shareFactUrl, FeedItem feed) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 5, 5, null);
        // A non-null but empty image_share marks a text card. A coloured block is drawn from (5,
        // 500) to (975, 970), and the link host and centred footer text are later written on it.
        // When bgcolor is null the paint keeps its default opaque black. A non-empty bgcolor must
        // be in a format Color.parseColor accepts, or an IllegalArgumentException escapes.
        if(feed.getImage_share()!=null){
            if(feed.getImage_share().equalsIgnoreCase("")){
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                if(feed.getBgcolor()!=null){
                    if(!feed.getBgcolor().equalsIgnoreCase("")){
                        paint.setColor(Color.parseColor(feed.getBgcolor()));
                    }else{
                        paint.setColor(Color.BLACK);
                    }
                }
                float x = 5;
                float y = 500;
                float width = 975;
                float height = 470 + y;
                RectF rectangle = new RectF(x, y, width, height);
                canvas.drawRect(rectangle, paint);
            }
        }

        Paint textfact = new Paint();
        textfact.setTextSize(38);

        Paint textuser = new Paint();
        textuser.setTextSize(40);
        textuser.setColor(Color.parseColor("#5e5e5e"));
        textuser.setFakeBoldText(true);
        Typeface customfont = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        textfact.setTypeface(customfont);
        textuser.setTypeface(customfont);

        // Quote images get only the single label. Every other image gets the label, the @user_ID
        // line and, for text cards, the link host and the footer text.
        if (shareFactUrl.contains("QuoteShare")) {
            canvas.drawText("Quote from inFact",  20, 1020, textfact);//fact
        } else {
            canvas.drawText("inFact", 20, 1020, textfact);//fact
            canvas.drawText("@" + user_ID, 140, 1020, textuser);//user id
            if(feed.getImage_share()!=null){
                if(feed.getImage_share().equalsIgnoreCase("")){
                    try {
                        // Only the host part of feed.getUrl() is drawn. A malformed or null URL
                        // throws MalformedURLException, which is swallowed so that the rest of the
                        // card still draws.
                        URL feedUrl = new URL(feed.getUrl());
                        Paint textlink = new Paint();
                        textlink.setTextSize(30);
                        textlink.setColor(Color.WHITE);
                        canvas.drawText(feedUrl.getHost(), 20, 950, textlink);//link
                    } catch (MalformedURLException e) { }

                    //text fact
                    TextPaint textfactwatermark = new TextPaint();
                        // The size is chosen from the length after HTML tags are stripped: more
                        // than 200 characters gives 35, otherwise 42. Example: a 250-character
                        // footer is drawn at 35.
                        String footerText = String.valueOf(Html.fromHtml(feed.getFooter_title()));
                        if(footerText.length()>200){
                            textfactwatermark.setTextSize(35);
                        }else{
                            textfactwatermark.setTextSize(42);
                        }


                    textfactwatermark.setTypeface(customfont);
                    textfactwatermark.setColor(0xffffffff);
                    // Wraps the HTML-rendered footer to 900 px, centred and with no extra line
                    // spacing; the trailing true includes font padding in the line heights.
                    StaticLayout staticLayout = new StaticLayout(Html.fromHtml(feed.getFooter_title()), textfactwatermark, 900, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true);
                    canvas.save();
                    // Vertical centring takes the glyph height of the raw footer string times the
                    // line count, halves it and subtracts the result from 652. Example: 3 lines
                    // with a measured height of 40 give 652 - 60 = 592 as the top of the layout.
                    // After the translate to x 20, the 900 px lines span x 20 to 920.
                    float textHeight = getTextHeight(feed.getFooter_title(), textfactwatermark);
                    int numberOfTextLines = staticLayout.getLineCount();
                    float textYCoordinate = 652-(((float)numberOfTextLines * textHeight)/2);
                    canvas.translate(20,textYCoordinate);
                    staticLayout.draw(canvas);
                }
            }
        }
        return bmOverlay;
    }
        /**
         * Same composition as overlay, with these differences: both label sizes are 35, the label
         * and user start at x 10 and 110, and the centring anchor is 650 instead of 652. On
         * non-quote images it also draws a credit image from source_share, unscaled, at (440,
         * 980). The credit is fetched synchronously, so when this runs from onPostExecute the
         * download happens on the main thread.
         */
        private Bitmap overlay_withImageCredit(Bitmap bmp1, Bitmap bmp2, Activity context, String shareFactUrl, FeedItem feed) {
        Bitmap image = null;
        // A null source_share or any IOException leaves image null, and the credit drawing is
        // skipped.
        try {
            if(feed.getSource_share()!=null ){
                URL url1 = new URL(feed.getSource_share());
                image = BitmapFactory.decodeStream(url1.openConnection().getInputStream());
            }
        } catch (IOException e) { }

        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 5, 5, null);

        if(feed.getImage_share()!=null){
            if(feed.getImage_share().equalsIgnoreCase("")){
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                if(feed.getBgcolor()!=null){
                    if(!feed.getBgcolor().equalsIgnoreCase("")){
                        paint.setColor(Color.parseColor(feed.getBgcolor()));
                    }else{
                        paint.setColor(Color.BLACK);
                    }
                }
                float x = 5;
                float y = 500;
                float width = 975;
                float height = 470 + y;
                RectF rectangle = new RectF(x, y, width, height);
                canvas.drawRect(rectangle, paint);
            }
        }

        Paint textfact = new Paint();
        textfact.setTextSize(35);

        Paint textuser = new Paint();
        textuser.setTextSize(35);
        textuser.setColor(Color.parseColor("#5e5e5e"));
        textuser.setFakeBoldText(true);

        Typeface customfont = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        textfact.setTypeface(customfont);
        textuser.setTypeface(customfont);

        if
            (shareFactUrl.contains("QuoteShare")) {
            canvas.drawText("Quote from inFact", 20, 1020, textfact);//fact
        } else {
            //marginleft
            canvas.drawText("inFact", 10, 1020, textfact);//fact
            //marginleft
            canvas.drawText("@" + user_ID, 110, 1020, textuser);//user id
            if (image != null) {
                canvas.drawBitmap(image, 440, 980, null);//image credit
            }

            if(feed.getImage_share()!=null){
                if(feed.getImage_share().equalsIgnoreCase("")){

                    try {
                        URL feedUrl = new URL(feed.getUrl());
                        Paint textlink = new Paint();
                        textlink.setTextSize(30);
                        textlink.setColor(Color.WHITE);
                        canvas.drawText(feedUrl.getHost(), 20, 950, textlink);//link
                    } catch (MalformedURLException e) { }

                    //text fact
                    TextPaint textfactwatermark = new TextPaint();
                    String footerText = String.valueOf(Html.fromHtml(feed.getFooter_title()));
                    if(footerText.length()>200){
                        textfactwatermark.setTextSize(35);
                    }else{
                        textfactwatermark.setTextSize(42);
                    }

                    textfactwatermark.setTypeface(customfont);
                    textfactwatermark.setColor(0xffffffff);

                    StaticLayout staticLayout = new StaticLayout(Html.fromHtml((feed.getFooter_title())),textfactwatermark, 900, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true);
                    canvas.save();
                    float textHeight = getTextHeight(feed.getFooter_title(), textfactwatermark);
                    int numberOfTextLines = staticLayout.getLineCount();
                    // Example: 2 lines with a measured height of 35 give 650 - 35 = 615 as the top
                    // of the translated layout.
                    float textYCoordinate = 650-(((float)numberOfTextLines * textHeight)/2);
                    canvas.translate(20,textYCoordinate);
                    staticLayout.draw(canvas);
                }
            }
        }
        return bmOverlay;
    }

    //fn save image
    final void saveImage(Bitmap image, String imagename) {
        String savePath = Environment.getExternalStorageDirectory().toString();
        File file = new File(savePath + "/inFact");
        // The mkdirs result is not checked; if the folder cannot be created, the FileOutputStream
        // below throws and the catch handles it.
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, imagename);
        if (file2.exists()) {
            file2.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file2);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            showtoast("Downloaded");
            // The callback receives the Uri the scanner assigned, which becomes the data of the
            // notification's ACTION_VIEW intent.
            MediaScannerConnection.scanFile(activity, new String[]
                            {file2.getAbsolutePath()}, null,
                    (path, uri) -> {
                        showDownloadedNotification(uri,activity);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //fn save linkshare image
    private void savelinkshareimgToGallary() {
        String imageUrl11 =  "inFact"+System.currentTimeMillis()+".png";
        Bitmap sharelinkimg = getBitmapFromView(sharelinkLayout_);
        Bitmap savelinkWriteWatrmark;
        if(feed.getSource_share()!=null ){
            if(!feed.getSource_share().equalsIgnoreCase("")){
                savelinkWriteWatrmark =  linkshareoverlay_withImageCredit(sharelinkimg,feed);
            }else{
                savelinkWriteWatrmark =  linkshareoverlay(sharelinkimg,activity,feed); }
        }else{
            savelinkWriteWatrmark =  linkshareoverlay(sharelinkimg,activity,feed);}

        // try-with-resources closes this stream even if compress throws. An IOException here is
        // printed and saveImage still runs, so the gallery copy does not depend on this write.
        try (FileOutputStream out = new FileOutputStream("/inFact" + imageUrl11)) {
            savelinkWriteWatrmark.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveImage(savelinkWriteWatrmark, imageUrl11);
    }

    //fn share image to the apps whose package or activity matches the given name
    private void share(String teamname, Uri imageList, String msg) {
        try {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/jpeg");
            List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo resInfo1 : resInfo) {
                    Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                    if (resInfo1.activityInfo.packageName.toLowerCase().contains(teamname) || resInfo1.activityInfo.name.toLowerCase().contains(teamname)) {
                        Log.e("factIdshare", "factIdsharefactIdshare" + factIdshare);

                        // An empty fact id sends a file Uri rebuilt from imageList's encoded path.
                        // Ids containing CI send imageList as given, with no text, and all other
                        // ids also carry msg as text. In every branch EXTRA_SUBJECT is put twice
                        // and the second put replaces the first, so the subject that reaches the
                        // target is always the fixed string.
                        if (factIdshare.equalsIgnoreCase("")) {
                            targetedShare.putExtra(Intent.EXTRA_SUBJECT, "https://www.quizhub.example/");
                            targetedShare.setType("image/jpeg");
                            targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageList.getEncodedPath())));
                            targetedShare.setPackage(resInfo1.activityInfo.packageName);
                            targetedShare.putExtra(Intent.EXTRA_SUBJECT, "Image from InFact App");
                            targetedShareIntents.add(targetedShare);
                        } else {
                            if (factIdshare.contains("CI")) {
                                targetedShare.putExtra(Intent.EXTRA_SUBJECT, "https://www.quizhub.example/");
                                targetedShare.setType("image/jpeg");
                                targetedShare.putExtra(Intent.EXTRA_STREAM, imageList);
                                targetedShare.setPackage(resInfo1.activityInfo.packageName);
                                targetedShare.putExtra(Intent.EXTRA_SUBJECT, "Image from InFact App");
                                targetedShareIntents.add(targetedShare);

                            } else {
                                targetedShare.setType("image/jpeg");
                                targetedShare.putExtra(Intent.EXTRA_SUBJECT, msg);
                                targetedShare.putExtra(Intent.EXTRA_TEXT, msg);
                                targetedShare.putExtra(Intent.EXTRA_STREAM, imageList);
                                targetedShare.setPackage(resInfo1.activityInfo.packageName);
                                targetedShare.putExtra(Intent.EXTRA_SUBJECT, "Image from InFact App");
                                targetedShareIntents.add(targetedShare);
                            }

                        }
                    }
                }
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //fn share whatsapp,twitter,hangout,instagram
    private void shareimageToSocialMedia(ArrayList<Uri> imageuri, String sharefeedTo) {
        if (sharefeedTo.equalsIgnoreCase("whatsapp")) {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setPackage("com.whatsapp");
            if (factIdshare.contains("CI")) {
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "https://www.quizhub.example/");
                whatsappIntent.setType("image/*");
            } else {
                if (factIdshare.contains("QuoteShare")) {
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "https://www.quizhub.example/");
                    whatsappIntent.setType("image/*");
                } else {
                    whatsappIntent.setType("image/*");
                    // pollQuestion only decides that the poll text is used; the text itself comes
                    // from feed.getUserPoll(), which must then be non-null. A type_ that matches
                    // none of the four names leaves the intent without EXTRA_TEXT.
                    if (!pollQuestion.equalsIgnoreCase("")) {
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, feed.getUserPoll().getQuestion() + "\nRead more.. \nhttps://www.quizhub.example/fact/" + factIdshare);
                    } else if (type_.equalsIgnoreCase("learn")) {
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Explore more about this inFact #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                    } else if (type_.equalsIgnoreCase("news")) {
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Explore more about this news #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                    } else if (type_.equalsIgnoreCase("newsplus")) {
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Explore more about this newsplus #inFact " + "https://www.quizhub.example/fact/" + factIdshare);

                    } else if (type_.equalsIgnoreCase("newslink")) {
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Explore more about this news #inFact " + "https://www.quizhub.example/fact/" + factIdshare);

                    }

                }
            }
            // An empty list, which ShareImageTaskCommon passes when no file was written, sends the
            // text alone.
            if (!imageuri.isEmpty()) {
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageuri.get(0));
            }
            try {
                activity.startActivity(whatsappIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                // Catching ActivityNotFoundException turns a missing target app into a toast
                // instead of a crash.
                showtoast("Whatsapp not installed");
            }
        } else {
            if (sharefeedTo.equalsIgnoreCase("twitter")) {
                try {
                    Log.e("type_", "type_type_" + type_);

                    if (!pollQuestion.equalsIgnoreCase("")) {
                        // Every branch indexes imageuri.get(0), so an empty list throws
                        // IndexOutOfBoundsException, which is caught and printed below. A type_
                        // that matches none of the names falls through to the last branch, whose
                        // text carries no fact id.
                        share("twitter", imageuri.get(0), feed.getUserPoll().getQuestion() + "\nRead more.. \nhttp://www.quizhub.example/fact/" + factIdshare);
                    } else if (type_.equalsIgnoreCase("learn")) {
                        share("twitter", imageuri.get(0), "Explore more about this inFact @quizhub #inFact " + "http://www.quizhub.example/fact/" + factIdshare);
                    } else if (type_.equalsIgnoreCase("news")) {
                        share("twitter", imageuri.get(0), "Explore more about this news @quizhub #inFact " + "http://www.quizhub.example/fact/" + factIdshare);
                    } else if (type_.equalsIgnoreCase("newsplus")) {
                        share("twitter", imageuri.get(0), "Explore more about this newsplus @quizhub #inFact " + "http://www.quizhub.example/fact/" + factIdshare);

                    } else if (type_.equalsIgnoreCase("newslink")) {
                        share("twitter", imageuri.get(0), "Explore more about this newsplus @quizhub #inFact " + "http://www.quizhub.example/fact/" + factIdshare);
                    } else {
                        share("twitter", imageuri.get(0), "Explore more about this newsplus @quizhub #inFact " + "http://www.quizhub.example/");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (sharefeedTo.equalsIgnoreCase("hangout")) {
                Intent hangoutIntent = new Intent(android.content.Intent.ACTION_SEND);
                hangoutIntent.setPackage("com.google.android.talk");
                hangoutIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
                if (factIdshare.contains("CI")) {
                    hangoutIntent.putExtra(Intent.EXTRA_TEXT, "https://www.quizhub.example/");
                    hangoutIntent.setType("image/*");

                } else {
                    if (factIdshare.contains("QuoteShare")) {
                        hangoutIntent.putExtra(Intent.EXTRA_TEXT, "https://www.quizhub.example/");
                        hangoutIntent.setType("image/*");
                    } else {
                        hangoutIntent.setType("image/*");
                        if (!pollQuestion.equalsIgnoreCase("")) {
                            hangoutIntent.putExtra(Intent.EXTRA_TEXT, feed.getUserPoll().getQuestion() + "\nRead more.. \nhttps://www.quizhub.example/fact/" + factIdshare);
                        } else if (type_.equalsIgnoreCase("learn")) {
                            hangoutIntent.putExtra(Intent.EXTRA_TEXT, "Explore more about this inFact #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                        } else if (type_.equalsIgnoreCase("news")) {
                            hangoutIntent.putExtra(Intent.EXTRA_TEXT, "Explore more about this news #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                        } else if (type_.equalsIgnoreCase("newsplus")) {
                            hangoutIntent.putExtra(Intent.EXTRA_TEXT, "Explore more about this newsplus #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                        }
                    }
                }
                // Unlike the other targets, this goes through a chooser, so the user still
                // confirms the app even though the package is set.
                startActivity(Intent.createChooser(hangoutIntent, "Share Image"));

            } else if (sharefeedTo.equalsIgnoreCase("instagram")) {
                Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                instagramIntent.setPackage("com.instagram.android");
                if (factIdshare.contains("CI")) {
                    instagramIntent.setType("image/*");
                    instagramIntent.putExtra(Intent.EXTRA_TEXT, "https://www.quizhub.example/");
                } else {
                    if (factIdshare.contains("QuoteShare")) {
                        instagramIntent.setType("image/*");
                        instagramIntent.putExtra(Intent.EXTRA_TEXT, "https://www.quizhub.example/");
                    } else {
                        instagramIntent.setType("image/*");
                        if (!pollQuestion.equalsIgnoreCase("")) {
                            instagramIntent.putExtra(Intent.EXTRA_TEXT, feed.getUserPoll().getQuestion() + "\nRead more.. \nhttps://www.quizhub.example/fact/" + factIdshare);
                        } else if (type_.equalsIgnoreCase("learn")) {
                            instagramIntent.putExtra(Intent.EXTRA_TEXT, "Explore more about this inFact #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                        } else if (type_.equalsIgnoreCase("news")) {
                            instagramIntent.putExtra(Intent.EXTRA_TEXT, "Explore more about this news #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                        } else if (type_.equalsIgnoreCase("newsplus")) {
                            instagramIntent.putExtra(Intent.EXTRA_TEXT, "Explore more about this newsplus #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                        }
                    }
                }
                if (!imageuri.isEmpty()) {
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, imageuri.get(0));
                }
                try {
                    // A missing app is ignored silently here, and the sheet is then dismissed. An
                    // IllegalStateException from dismiss, which can occur once the host has saved
                    // its state, is swallowed.
                    startActivity(instagramIntent);
                } catch (android.content.ActivityNotFoundException ex) { }
                if (activity!=null) {
                    try {
                        dismiss();
                    }catch (IllegalStateException e){}
                }
            }
        }
        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one; the callers here are click handlers and onPostExecute, both on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> loadingRel.setVisibility(View.GONE),500);
    }
//fn share fb
    private void sharetoFacebook(Bitmap imageUri) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(imageUri)
                .setCaption("https://www.quizhub.example/fact/" + factIdshare)
                .build();
        sharecontent = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag("#inFact").build())
                .build();

        whatsappLinear.setEnabled(false);
        hangoutLinear.setEnabled(false);
        tweetLinear.setEnabled(false);
        if (appInstalledOrNot("com.facebook.katana")) {
            if (shareDialog != null) {
                if (sharecontent != null) {
                    shareDialog.show(sharecontent);
                }
            }
            if (loadingRel != null) {
                loadingRel.setVisibility(View.GONE);
            }
        } else {
            whatsappLinear.setEnabled(true);
            hangoutLinear.setEnabled(true);
            tweetLinear.setEnabled(true);
            showtoast("Facebook not installed");
        }
        if (activity!=null) {
            try {
                dismiss();
            }catch (IllegalStateException e){ }
        }
    }
    //fn common code other media
    private void shareto_social_chooser(Uri imageUris) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo resInfo1 : resInfo) {
                String packageName = resInfo1.activityInfo.packageName;
                if (!packageName.toLowerCase().contains("infact")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resInfo1.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.setPackage(packageName);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUris);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Image from InFact App");
                    if (factIdshare.contains("CI")) {
                        intent.putExtra(Intent.EXTRA_TEXT, "https://www.quizhub.example");
                    } else {
                        if (factIdshare.contains("QuoteShare")) {
                            intent.putExtra(Intent.EXTRA_TEXT, "https://www.quizhub.example/");
                        } else {
                            intent.putExtra(Intent.EXTRA_TEXT, "Explore more about this inFact #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                        }
                    }
                    targetedShareIntents.add(intent);
                }
            }
            // Guarding the empty list avoids the IndexOutOfBoundsException that remove(0) would
            // throw; in that case only a log line is written.
            if (!targetedShareIntents.isEmpty()) {
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            } else {
                Log.e("Error", "No Apps can perform your task");
            }
        }
    }

    //uri of image
    public Uri getImageUri(Activity inContext, Bitmap inImage) {
        String url=null;
        if (inContext!=null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            url = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", "inFact");
        }
        return url != null ? Uri.parse(url) : null;
    }

    //fn activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
//Oncreate
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The two-argument inflate attaches the layout to container when container is non-null and
        // returns container in that case.
        view = inflater.inflate(R.layout.share_bottom_sheet, container);
        initViews();
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
        sharedPreference = new AppPreferences(activity);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

          // Runs on each creation: the clipboard receives a share text for the current type_. When
          // type_ matches none of the four names, the fallback text includes the value from
          // get_CountryName. A null type_ leaves the clipboard unchanged.
          if(type_!=null) {
            if (type_.equalsIgnoreCase("learn")) {
                //store text to clipaboard
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", "Explore more about this inFact #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                clipboard.setPrimaryClip(clip);
            } else {
                if (type_.equalsIgnoreCase("news")) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", "Explore more about this news #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                    clipboard.setPrimaryClip(clip);
                } else if (type_.equalsIgnoreCase("newsplus")) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", "Explore more about this news plus #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                    clipboard.setPrimaryClip(clip);
                } else if (type_.equalsIgnoreCase("newslink")) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", "Explore more about this news #inFact " + "https://www.quizhub.example/fact/" + factIdshare);
                    clipboard.setPrimaryClip(clip);
                } else {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", "Install " + sharedPreference.get_CountryName() + "'s learing app #inFact " + "https://www.quizhub.example/");
                    clipboard.setPrimaryClip(clip);

                }
            }
        }

        // An empty shareFactUrl renders and stamps the layout synchronously and shares the bitmap
        // directly; otherwise sharetoFacebookImageTask first downloads, frames and saves the
        // image. The loading layer is shown before either path, and the share code hides it.
        facebookLinear.setOnClickListener(view -> {
            loadingRel.setVisibility(View.VISIBLE);
            if (shareFactUrl.equalsIgnoreCase("")) {
                Bitmap sharelinkimg = getBitmapFromView(sharelinkLayout_);
                Bitmap fbWriteWatrmark;
                if(feed.getSource_share()!=null ){
                    if(!feed.getSource_share().equalsIgnoreCase("")){
                        fbWriteWatrmark =  linkshareoverlay_withImageCredit(sharelinkimg,feed);
                    }else{
                        fbWriteWatrmark =  linkshareoverlay(sharelinkimg,activity,feed); }
                }else{
                    fbWriteWatrmark =  linkshareoverlay(sharelinkimg,activity,feed);}
                sharetoFacebook(fbWriteWatrmark);
            } else {
                new sharetoFacebookImageTask(activity).execute(shareFactUrl);
            }
        });
        // Counts each creation of the view in preferences; the stored string must parse as an int,
        // or NumberFormatException escapes. Example: a stored 8 becomes 9, which is above 8, so
        // the info row is hidden from the ninth opening on. A null count is never initialised
        // here, so the row stays.
        if (sharedPreference != null) {
            if (sharedPreference.getShareclickedCount() != null) {
                int Count = Integer.parseInt(sharedPreference.getShareclickedCount());
                int increment = Count + 1;
                sharedPreference.shareClickedCount(String.valueOf(increment));
                if(increment>8){
                    shareinfoTxtLinear.setVisibility(View.GONE);
                }
            }
        }
        // Disables the other buttons and shows the loader before the install check, and the
        // not-installed branch undoes both. The async path dismisses the sheet in onPostExecute;
        // the direct link path does not.
        whatsappLinear.setOnClickListener(view -> {
            facebookLinear.setEnabled(false);
            hangoutLinear.setEnabled(false);
            tweetLinear.setEnabled(false);
            loadingRel.setVisibility(View.VISIBLE);
            if (appInstalledOrNot("com.whatsapp")) {
                try {
                    Log.e("shareFactUrl", "shareFactUrl" + shareFactUrl);
                    if (shareFactUrl.equalsIgnoreCase("")) {
                        Log.e("myFileUrl", "shareFactUrl");
                        linkShare_imageShare("whatsapp",feed);
                    } else {
                        Log.e("myFileUrl", "shareFactUfyggrl");
                        new ShareImageTaskCommon(activity, "whatsapp").execute(shareFactUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                loadingRel.setVisibility(View.GONE);
                facebookLinear.setEnabled(true);
                hangoutLinear.setEnabled(true);
                tweetLinear.setEnabled(true);
                showtoast("Whatsapp not installed");
            }

        });



        // Same pattern as the whatsapp button, using the lowercase name "twitter", which share()
        // matches against package and activity names.
        tweetLinear.setOnClickListener(view -> {
            facebookLinear.setEnabled(false);
            hangoutLinear.setEnabled(false);
            whatsappLinear.setEnabled(false);
            loadingRel.setVisibility(View.VISIBLE);
            if (appInstalledOrNot("com.twitter.android")) {
                try {
                    if (shareFactUrl.equalsIgnoreCase("")) {
                       linkShare_imageShare("twitter",feed);

                    } else {
                        new ShareImageTaskCommon(activity, "twitter").execute(shareFactUrl);
                    }

                } catch (Exception e) { }

            } else {
                loadingRel.setVisibility(View.GONE);
                facebookLinear.setEnabled(true);
                hangoutLinear.setEnabled(true);
                whatsappLinear.setEnabled(true);
                showtoast("Twitter not installed");
            }

        });

        // Unlike the other buttons, this one does not disable its siblings; the "instagram" branch
        // of shareimageToSocialMedia dismisses the sheet itself after launching.
        instagramLinear.setOnClickListener(view -> {

            loadingRel.setVisibility(View.VISIBLE);
            if (appInstalledOrNot("com.instagram.android")) {
                try {
                    if (shareFactUrl.equalsIgnoreCase("")) {
                        linkShare_imageShare("instagram",feed);

                    } else {
                        new ShareImageTaskCommon(activity, "instagram").execute(shareFactUrl);

                    }

                } catch (Exception e) { }

            } else {
                loadingRel.setVisibility(View.GONE);
                showtoast("Instagram not installed");
            }

        });

        // showDownloadingNotification ends by dismissing the sheet, so onDismiss runs during this
        // click and schedules the clearing of the static inputs. The synchronous gallery save
        // still sees them because it runs within the same click. DownloadImageTask takes its own
        // copies of the id, feed and URL in its constructor.
        savetogallaryLinear.setOnClickListener(view -> {
            loadingRel.setVisibility(View.VISIBLE);
            showtoast("Downloading...");
            showDownloadingNotification();
            if (shareFactUrl.equalsIgnoreCase("")) {
                savelinkshareimgToGallary();
            } else {
                new DownloadImageTask(activity, factIdshare, feed, shareFactUrl).execute(shareFactUrl);

            }
        });

        // Shows no loading layer on either path; ShareTask still hides the layer in onPostExecute,
        // which leaves it hidden.
        otherLinear.setOnClickListener(view -> {
            if (shareFactUrl.equalsIgnoreCase("")) {
                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                Bitmap sharelinkimg = getBitmapFromView(sharelinkLayout_);
                Bitmap otherWriteWatrmark;
                if(feed.getSource_share()!=null ){
                    if(!feed.getSource_share().equalsIgnoreCase("")){
                        otherWriteWatrmark =  linkshareoverlay_withImageCredit(sharelinkimg,feed);
                    }else{
                        otherWriteWatrmark =  linkshareoverlay(sharelinkimg,activity,feed); }
                }else{
                    otherWriteWatrmark =  linkshareoverlay(sharelinkimg,activity,feed);}
                imageUris.add(getImageUri(activity,otherWriteWatrmark));
                shareto_social_chooser(imageUris.get(0));
            } else {
                new ShareTask(activity).execute(shareFactUrl);
            }

        });

        return view;
    }
//Download imageTask
     class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        final ShareBottomSheet sheet = ShareBottomSheet.this;
        Activity activity;
        String  factIdshare;
        FeedItem feed;
        String shareFactUrl;
        DownloadImageTask(Activity activity, String factIdshare,FeedItem feed,String shareFactUrl) {
            this.activity = activity;
            this.factIdshare = factIdshare;
            this.feed = feed;
            this.shareFactUrl = shareFactUrl;
        }
//do in background call
        @Override
        protected Bitmap doInBackground(String... urls) {
            URL myFileUrl;
            Bitmap bmImg = null;
            String urlString = urls[0];
            try {
                myFileUrl = new URL(urlString);
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bmImg = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bmImg;
        }
//postexecute
        @Override
        protected void onPostExecute(Bitmap bm) {
            if (bm != null) {
                Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareframe);
                // Both target dimensions are computed from the frame's width: a width of 700 gives
                // a 980 by 1050 frame. The framed output takes this size, since overlay copies the
                // first bitmap's dimensions.
                Bitmap newFrame = Bitmap.createScaledBitmap(frame, (int)((double)frame.getWidth() * 1.4), (int)((double)frame.getWidth() * 1.5), true);
                Bitmap waterMarkedShareImg;
                // Ids containing CI keep the downloaded image as it is, with no frame or text.
                // Otherwise the image is scaled to 968 wide and 500 or 960 tall. This task is only
                // started when shareFactUrl is non-empty, so it takes 960.
                if (factIdshare.contains("CI")) {
                    waterMarkedShareImg = bm;
                } else {
                    bm = shareFactUrl.equalsIgnoreCase("") ? Bitmap.createScaledBitmap(bm, 968, 500, true) : Bitmap.createScaledBitmap(bm, 968, 960, true);

                    if(feed.getSource_share()!=null ){
                        if(!feed.getSource_share().equalsIgnoreCase("")){
                            waterMarkedShareImg = overlay_withImageCredit(newFrame, bm, activity, factIdshare, feed);
                        }else{
                            waterMarkedShareImg = overlay(newFrame, bm, activity, factIdshare, feed); }
                    }else{
                        waterMarkedShareImg = overlay(newFrame, bm, activity, factIdshare, feed);}
                }
                //write watermark in image
                String filename = System.currentTimeMillis()+".png";

                // The save is deferred 200 ms through a Handler on the main looper.
                // SaveImageRunnable receives this task, the timestamped PNG name and the stamped
                // bitmap.
                Handler handler = new Handler();
                handler.postDelayed(new SaveImageRunnable(this, filename, waterMarkedShareImg), 200);
            } else {
                showtoast("Something went wrong!");
            }
        }
    }

    //sharetoFacebookImageTask
    public class sharetoFacebookImageTask extends AsyncTask<String, String, String> {
        Bitmap bmImg = null;
        private Context context;
        File file;
        URL myFileUrl;

        sharetoFacebookImageTask(Context context) {
           this.context = context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
//doinbackground
        @Override
        protected String doInBackground(String... args0) {
            Log.e("doInBackground","doInBackground");
            try {
                // The overlay methods run here on the worker thread, including their synchronous
                // credit download. Any exception in this block is printed, and file stays null if
                // the exception came before the File was created.
                myFileUrl = new URL(args0[0]);
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bmImg = BitmapFactory.decodeStream(is);
                Bitmap myLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareframe);
                Bitmap scaled = Bitmap.createScaledBitmap(myLogo, (int) (myLogo.getWidth() * 1.4), (int) (myLogo.getWidth() * 1.5), true);
                if (shareFactUrl.equalsIgnoreCase("")) {
                    bmImg = Bitmap.createScaledBitmap(bmImg, 968, 500, true);
                } else {
                    bmImg = Bitmap.createScaledBitmap(bmImg, 968, 960, true);
                }
                Log.e("doInBackground","doInBackground1");

                Bitmap bm;
               if(feed.getSource_share()!=null ){
                    if(!feed.getSource_share().equalsIgnoreCase("")){
                        bm = overlay_withImageCredit(scaled, bmImg, activity, factIdshare, feed);
                    }else{
                        bm = overlay(scaled, bmImg, activity, factIdshare, feed); }
                }else{
                    bm = overlay(scaled, bmImg, activity, factIdshare, feed);}
                bmImg = bm;
                String path = myFileUrl.getPath();
                // The file is named after the last path segment of the URL, so two shares of the
                // same URL write to the same file. Example: a path of /img/a/42.jpg gives 42.jpg.
                // A path ending in a slash gives an empty name, the File then names the folder
                // itself, and opening it for writing throws into the catch.
                String idStr = path.substring(path.lastIndexOf('/') + 1);
                File filepath = Environment.getExternalStorageDirectory();
                File dir = new File(filepath.getAbsolutePath() + "/inFact/");
                dir.mkdirs();
                file = new File(dir, idStr);
                FileOutputStream fos = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
//onpost execute
        @Override
        protected void onPostExecute(String strFromDoInBg) {
            try {
                // The loader is hidden first, so it is gone even if the share below throws.
                loadingRel.setVisibility(View.GONE);

                // An exact, case-insensitive match on QuoteShare, not the contains test used
                // elsewhere, shares a link with the URL string as its quote instead of the image.
                // canShow skips the dialog when it cannot present link content.
                if(factIdshare.equalsIgnoreCase("QuoteShare")){
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                                .setQuote(shareFactUrl)//url here
                                .setContentUrl(Uri.parse("https://www.quizhub.example/fact"))
                                .build();

                        shareDialog.show(shareLinkContent);
                    }
                }else{
                    ArrayList<Uri> imageUris = new ArrayList<Uri>();
                    // file is null when doInBackground failed before creating it. The
                    // NullPointerException this raises is caught below and shown as an error
                    // toast.
                    imageUris.add(Uri.parse("file://" + file.getAbsolutePath()));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .setCaption("https://www.quizhub.example/fact/"+factIdshare)
                            .build();
                    sharecontent = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .setShareHashtag(new ShareHashtag.Builder().setHashtag("#inFact").build())
                            .build();

                    // Same flow as sharetoFacebook, except that the bitmap is decoded again from
                    // the file that was written.
                    whatsappLinear.setEnabled(false);
                    hangoutLinear.setEnabled(false);
                    tweetLinear.setEnabled(false);
                    if (appInstalledOrNot("com.facebook.katana")) {
                        if (shareDialog != null) {
                            if (sharecontent != null) {
                                shareDialog.show(sharecontent);
                            }
                        }
                        if (loadingRel != null) {
                            loadingRel.setVisibility(View.GONE);
                        }
                    } else {
                        whatsappLinear.setEnabled(true);
                        hangoutLinear.setEnabled(true);
                        tweetLinear.setEnabled(true);
                        showtoast("Facebook not installed");
                    }
                }
                if (activity!=null) {
                    try {
                        dismiss();
                    }catch (IllegalStateException e){ }
                }
            } catch (NullPointerException e) {
                showtoast("Something went wrong!");
            }
        }
    }
//shareimage task
    public class ShareImageTaskCommon extends AsyncTask<String, String, String> {
        Bitmap bmImg = null;
        File file;
        URL myFileUrl;
        String shareTO;

        ShareImageTaskCommon(Context context,String shareTO) {
            this.shareTO = shareTO;

        }
         @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

         @Override
        protected String doInBackground(String... args0) {
            try {
                if(URLUtil.isHttpUrl(args0[0])) {
                    // upgrade the url to https
                    StringBuilder sb = new StringBuilder(args0[0]);
                    sb.insert(4, 's');
                    myFileUrl = new URL(sb.toString());
                } else {
                    myFileUrl = new URL(args0[0]);
                }
                Log.e("myFileUrl","myFileUrl" + myFileUrl);
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bmImg = BitmapFactory.decodeStream(is);
                Bitmap myLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareframe);
                Bitmap scaled = Bitmap.createScaledBitmap(myLogo, (int)((double)myLogo.getWidth() * 1.4), (int)((double)myLogo.getWidth() * 1.5), true);
                Log.e("factIdshare", "factIdshare" + factIdshare);
                if (!factIdshare.contains("CI")) {
                    // Here the size is a square 968 by 968 whenever shareFactUrl is non-empty,
                    // which is the only case in which the click handlers start this task.
                    bmImg = shareFactUrl.equalsIgnoreCase("") ? Bitmap.createScaledBitmap(bmImg, 968, 500, true) : Bitmap.createScaledBitmap(bmImg, 968, 968, true);

                    Bitmap bm;
                    if(feed.getSource_share()!=null ){
                        if(!feed.getSource_share().equalsIgnoreCase("")){
                            bm = overlay_withImageCredit(scaled, bmImg, activity, factIdshare, feed);
                        }else{
                            bm = overlay(scaled, bmImg, activity, factIdshare, feed); }
                    }else{
                        bm = overlay(scaled, bmImg, activity, factIdshare, feed);}
                        bmImg = bm;

                }


                String path = myFileUrl.getPath();
                String idStr = path.substring(path.lastIndexOf('/') + 1);
                File filepath = Environment.getExternalStorageDirectory();
                File dir = new File (filepath.getAbsolutePath() + "/inFact/");
                dir.mkdirs();
                file = new File(dir, idStr);
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG at quality 100; for CI ids this writes the downloaded image without any
                // frame.
                bmImg.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    /**
     * When no file was written, an empty list goes to shareimageToSocialMedia. The "whatsapp" and
     * "instagram" branches then send text only, while the "twitter" branch's get(0) throws inside
     * that branch's own catch.
     */
    @Override
    protected void onPostExecute(String strFromDoInBg) {
        try {
            ArrayList<Uri> imageUris = new ArrayList<>();
            if (file!=null) {
                String imagePath = file.getAbsolutePath();
                imageUris.add(Uri.parse("file://" + file.getAbsolutePath()));
            }
            shareimageToSocialMedia(imageUris, shareTO);
            if (activity!=null) {
                try {
                    dismiss();
                } catch (IllegalStateException e) {
                }
            }
        } catch (NullPointerException e) {
            showtoast("Something went wrong!");
            e.printStackTrace();
        }
    }

}

    /*
    This is the AsyncTask functionality that gets call from on the click of other icon to share it in my device
     */
    public class ShareTask extends AsyncTask<String, String, String> {
        /**
         * bmImg holds the downloaded bitmap and then its framed version; file is set only once the
         * output path is built, and onPostExecute depends on it.
         */
        Bitmap bmImg = null;
        File file;
        URL myFileUrl;
        private Context context;

        ShareTask(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args0) {
            try {
                myFileUrl = new URL(args0[0]);
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bmImg = BitmapFactory.decodeStream(is);

                Bitmap myLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareframe);
                Bitmap scaled = Bitmap.createScaledBitmap(myLogo, (int) (myLogo.getWidth() * 1.4), (int) (myLogo.getWidth() * 1.5), true);
                Bitmap bm = null;

                // Ids containing CI skip scaling and framing entirely; all other ids go through
                // the same 968-wide scaling and overlay choice as the other tasks.
                if (factIdshare.contains("CI")) {
                    bm = bmImg;
                } else {
                    if (shareFactUrl.equalsIgnoreCase("")) {
                        bmImg = Bitmap.createScaledBitmap(bmImg, 968, 500, true);
                    } else {
                        bmImg = Bitmap.createScaledBitmap(bmImg, 968, 960, true);
                    }
                    if(feed.getSource_share()!=null ){
                        if(!feed.getSource_share().equalsIgnoreCase("")){
                            bm = overlay_withImageCredit(scaled, bmImg, activity, factIdshare, feed);
                        }else{
                            bm = overlay(scaled, bmImg, activity, factIdshare, feed); }
                    }else{
                        bm = overlay(scaled, bmImg, activity, factIdshare, feed);}

                    bmImg = bm;
                }
                // As in the other tasks, the output name is the URL's last path segment, so this
                // task and the other download tasks use one path for the same URL.
                String path = myFileUrl.getPath();
                String idStr = path.substring(path.lastIndexOf('/') + 1);
                File filepath = Environment.getExternalStorageDirectory();
                File dir = new File(filepath.getAbsolutePath() + "/inFact/");
                dir.mkdirs();
                file = new File(dir, idStr);
                FileOutputStream fos = new FileOutputStream(file);
                bmImg.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            try {
                // Any failure, including a null file after a failed download or write, ends in the
                // error toast; the loader is hidden before the chooser is built, so it stays
                // hidden when the chooser step fails.
                loadingRel.setVisibility(View.GONE);
                shareto_social_chooser(Uri.parse("file://" + file.getAbsolutePath()));
            } catch (Exception e) {
                showtoast("Something went wrong!");
            }
        }
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only these three statics are cleared. user_ID, type_, activity, sharelinkLayout_ and
        // pollQuestion keep their values after the sheet closes. Any task still running after
        // dismiss reads null here unless it copied the value first. They are cleared on the next
        // pass of the main loop, as the dialog's dismiss message did: the DialogFragment calls
        // onDismiss inside dismiss(), and the click that dismissed the sheet still reads them.
        new Handler().post(() -> {
            shareFactUrl = null;
            factIdshare = null;
            feed = null;
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        facebookLinear.setEnabled(true);
        whatsappLinear.setEnabled(true);
        tweetLinear.setEnabled(true);
        hangoutLinear.setEnabled(true);

    }

    /**
     * Posts a notification that opens the saved image through an ACTION_VIEW intent when tapped,
     * then dismisses the sheet. It uses notification id 1512, the same id as
     * showDownloadingNotification, so it replaces the downloading notification instead of adding a
     * second one.
     */
    public void  showDownloadedNotification(Uri imgUri, Activity act){
        PendingIntent imagePendingIntent = null;
        imagePendingIntent =
                PendingIntent.getActivity(act, 1512, new Intent(Intent.ACTION_VIEW, imgUri),
                        PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationChannel notificationChannel = null;
        // Channel objects exist only from API 26; below that notificationChannel stays null, and
        // the later createNotificationChannel call has the same version guard, so it is never
        // passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             notificationChannel = new NotificationChannel(CHANNEL_ID, "inFact", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(false);
        }
        RemoteViews expandedView = new RemoteViews(act.getPackageName(),
                R.layout.custompushnoti);
        expandedView.setTextViewText(R.id.title, "Downloaded");
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(act);
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationBuilder.setSmallIcon(R.drawable.notificon);
            notificationBuilder.setTicker("Downloaded");
            notificationBuilder.setWhen(0L);
            notificationBuilder.setContent(expandedView);
            notificationBuilder.setCustomContentView(expandedView);
            notificationBuilder.setContentTitle("Downloaded");
            notificationBuilder.setContentIntent(imagePendingIntent);
            notificationBuilder.setSmallIcon(R.drawable.notificon);
            notificationBuilder.setChannelId(CHANNEL_ID);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(act.getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setContentText("Downloaded");
            notification = notificationBuilder.build();
        } else {
            notificationBuilder.setSmallIcon(R.drawable.notificon);
            notificationBuilder.setTicker("Downloaded");
            notificationBuilder.setWhen(0L);
            notificationBuilder.setCustomContentView(expandedView);
            notificationBuilder.setContentIntent(imagePendingIntent);
            notificationBuilder.setContentTitle("Downloaded");
            notificationBuilder.setSmallIcon(R.drawable.notificon);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(act.getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setPriority(1);
            notificationBuilder.setContentText("Downloaded");
            notification = notificationBuilder.build();
        }
        // These direct field writes come after build and override the builder: when becomes twice
        // the current time in milliseconds instead of the 0 set above, and the ticker text becomes
        // "Downloading". FLAG_AUTO_CANCEL removes the notification once it is tapped.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        notification.priority = Notification.PRIORITY_MAX;
        notification.when = System.currentTimeMillis() * 2;
        notification.tickerText = "Downloading";
        NotificationManager notificationManager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(1512, notification);
        if (act!=null) {
            try {
                dismiss();
            }catch (IllegalStateException e) { }
        }
    }
    /**
     * Posts the in-progress notification under id 1512 and then dismisses the sheet, so a save
     * click closes the sheet at once while the save goes on; the later Downloaded notification
     * reuses the id and replaces this one. It needs a non-null static activity for the package
     * name, the builder and the manager.
     */
    public void showDownloadingNotification(){
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             notificationChannel = new NotificationChannel(CHANNEL_ID, "inFact", NotificationManager.IMPORTANCE_HIGH);
        }
        RemoteViews expandedView = new RemoteViews(activity.getPackageName(),
                R.layout.custompushnoti);
        expandedView.setTextViewText(R.id.title, "Downloading..");
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity);
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setSmallIcon(R.drawable.notificon);
            notificationBuilder.setTicker("Downloading..");
            notificationBuilder.setWhen(0L);
            notificationBuilder.setCustomContentView(expandedView);
            notificationBuilder.setContentTitle("Downloading");
            notificationBuilder.setSmallIcon(R.drawable.notificon);
            notificationBuilder.setChannelId(CHANNEL_ID);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setContentText("Downloading");
            notification = notificationBuilder.build();
        } else {
            notificationBuilder.setSmallIcon(R.drawable.notificon);
            notificationBuilder.setTicker("Downloading..");
            notificationBuilder.setWhen(0L);
            notificationBuilder.setCustomContentView(expandedView);
            notificationBuilder.setContentTitle("Downloading..");
            notificationBuilder.setSmallIcon(R.drawable.notificon);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setPriority(1);
            notificationBuilder.setContentText("Downloaded");
            notification = notificationBuilder.build();
        }
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        notification.priority = Notification.PRIORITY_MAX;
        notification.when = System.currentTimeMillis() * 2;
        notification.tickerText = "Downloading...";
        NotificationManager notificationManager = (NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(1512, notification);
        if (activity!=null) {
            try {
                dismiss();
            }catch (IllegalStateException e) { }
        }
    }
    //show toast
    public void showtoast(String message) {
        if (activity!=null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout, null);
            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(message);
            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.BOTTOM, 0, 250);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }

    }


    /**
     * The only factory that sets pollQuestion. A non-empty value makes the "whatsapp", "twitter",
     * "hangout" and "instagram" texts use the poll question from the feed. A null polling_question
     * makes those equalsIgnoreCase checks throw when a share runs.
     */
    public static ShareBottomSheet newInstance(Activity activit, String share_fact_url, String share_factId, String userName, String fact_type, FeedItem feedItems, LinearLayout sharelinkLayout, String polling_question) {
        ShareBottomSheet fragment = new ShareBottomSheet();
        Bundle args = new Bundle();
        args.putString("string",shareFactUrl);
        fragment.setArguments(args);
        shareFactUrl = share_fact_url;
        factIdshare = share_factId;
        user_ID = userName;//user name
        type_ = fact_type;//news,learn
        feed = feedItems;
        pollQuestion = polling_question;
        activity = activit;
        sharelinkLayout_ = sharelinkLayout;
        return fragment;
    }

    /**
     * Sets the link layout but leaves pollQuestion at its previous value: the last one set by the
     * polling overload, or empty if that overload has not run.
     */
    public static ShareBottomSheet newInstance(Activity activity2, String share_fact_url, String share_factId, String userName, String fact_type, FeedItem feedItems, LinearLayout sharelinkLayout) {
        ShareBottomSheet fragment = new ShareBottomSheet();
        Bundle args = new Bundle();
        args.putString("string",shareFactUrl);
        fragment.setArguments(args);
        shareFactUrl = share_fact_url;
        factIdshare = share_factId;
        user_ID = userName;//user name
        type_ = fact_type;//news,learn
        feed = feedItems;
        activity = activity2;
        sharelinkLayout_ = sharelinkLayout;
        return fragment;
    }
    /**
     * Initialised to empty when the class loads; the share texts treat empty as meaning there is
     * no poll.
     */
    private static String pollQuestion="";
}
