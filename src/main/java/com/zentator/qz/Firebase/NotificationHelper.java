/*
 * Builds and posts the app's push notifications: each method takes a title, text and target Intent
 * and posts a notification that opens that Intent and cancels itself when tapped. Every method
 * follows the same steps. It wraps the Intent in a PendingIntent, reads the sound preference from
 * AppPreferences, fills a RemoteViews layout with the text and the current time, and builds the
 * notification, with a channel id on Android O and later and a high priority before O. It then
 * posts through NotificationManager. The big-notification path instead runs DownloadImageTask,
 * whose onPostExecute hands the built notification to Picasso, which sets the image into the
 * expanded view and posts it.
 */
package com.zentator.qz.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class NotificationHelper {

    private Context mCtx;
    /**
     * Base values for request codes and notification ids. The common and comment methods add 10
     * plus a random 0–90, so common ids fall in 248–338 and comment ids fall in 246–336. These two
     * ranges overlap, and a repeat id replaces the notification already shown. Small, chat, update
     * and fact-approved use fixed ids, so each new one of those kinds replaces the last one shown.
     */
    private static final int ID_COMMON_NOTIFICATION = 238;
    private static final int ID_COMMENT_NOTIFICATION = 236;
    private static final int ID_CHAT_NOTIFICATION = 237;
    public static final int ID_BIG_NOTIFICATION = 234;
    private static final int ID_SMALL_NOTIFICATION = 235;
    private static final int UPDATE_APP_NOTIF=16492;
    private static final int FACT_APPROVED_NOTIFICATION=239;


    /**
     * Shared by every method as both the channel id and the builder's channel id on O and later;
     * the builder and the registered channel must name the same id.
     */
    private String CHANNEL_ID = "inFact_noti_channel";
    /**
     * Keeps the Context for the object's life; every method uses it to load resources, read
     * AppPreferences and get the NotificationManager.
     */
    public NotificationHelper(Context context) {
        mCtx = context;
    }



    /**
     * Posts a general notification whose custom view shows the body at a fixed 13dip beside the
     * launcher icon and the time. Because each call draws a fresh random id, repeated calls
     * usually stack as separate notifications rather than replacing one another.
     */
    void showCommonNotification( String title,
                                 String body,
                                 Intent commonIntent) {
        Random random=new Random();

        // The request code is its own random draw (248–338), separate from the draw used later for
        // the notification id.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mCtx, ID_COMMON_NOTIFICATION+10+random.nextInt(91), commonIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Stays null when the preference is anything other than "true" in any case, and
        // setSound(null) then gives the notification no sound.
        Uri defaultSoundUri = null;
        if (new AppPreferences(mCtx).playSound().equalsIgnoreCase("true")){
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        }

        // Built only on O and later and left null on older devices; the later
        // createNotificationChannel call is guarded by the same version check.
        NotificationChannel androidChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            androidChannel = new NotificationChannel(CHANNEL_ID,"inFact",
                    NotificationManager.IMPORTANCE_HIGH);
        }

        Date date                = new Date  (                 );
        // Gives 12-hour time with an AM/PM marker; for example, 14:05 formats as "02:05 PM", with
        // the marker text taken from the default locale.
        SimpleDateFormat sdf     = new SimpleDateFormat("hh:mm a");
        String timeNoti  = sdf.format(date);
        // The same comment_notification_ layout is also used by the comment, chat and
        // fact-approved methods, with the same view ids.
        RemoteViews views = new RemoteViews(mCtx.getPackageName(), R.layout.comment_notification_);
        views.setImageViewResource(R.id.notif_pro_img, R.mipmap.ic_launcher);
        views.setTextViewText(R.id.comment_notif_Txt, body);
        views.setTextColor(R.id.comment_notif_Txt, (Color.BLACK));
        views.setTextViewText(R.id.timeNoti_, timeNoti);
        views.setTextViewTextSize(R.id.comment_notif_Txt,TypedValue.COMPLEX_UNIT_DIP,13);

        NotificationCompat.Builder mBuilder ;
        Notification notification;
        // The two branches differ only in that O and later sets the channel id, while older
        // devices set priority 1 (high) in its place, because importance there comes from the
        // builder rather than the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            mBuilder = new NotificationCompat.Builder(mCtx);
            // setSmallIcon is called twice and the later call wins, so the status-bar icon is
            // notificon, not the launcher icon.
            mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setSound(defaultSoundUri)
                    .setContentText(body)
                    .setChannelId(CHANNEL_ID);
            notification = mBuilder.build();

        } else {

            mBuilder = new NotificationCompat.Builder(mCtx);
            mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setSound(defaultSoundUri)
                    .setPriority(1)
                    .setContentText(body);
            notification = mBuilder.build();

        }

        // Sets auto-cancel a second time, directly on the built flags, on top of
        // setAutoCancel(true).
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Overwrites the setWhen(0L) value on the built object, so the stored timestamp is twice
        // the current epoch milliseconds.
        long now = System.currentTimeMillis() * 2;
        notification.when = now;


        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Must run before notify on API 26 and later. Creating a channel whose id already exists
        // does not make a duplicate, so calling it on every post is harmless.
        if(Build.VERSION.SDK_INT>=26){
            notificationManager.createNotificationChannel(androidChannel);
        }

        // A new random draw gives an id in 248–338, which need not equal the PendingIntent's
        // request code.
        notificationManager.notify( ID_COMMON_NOTIFICATION+10+random.nextInt(91),  notification);

    }

    /**
     * Posts a comment notification like the common one, but it sizes the text by body length. A
     * null body throws NullPointerException at the length check.
     */
    void showCommentNotification( String title,
                                  String body,
                                  Intent commentIntent) {

        Random random=new Random();

        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mCtx, ID_COMMENT_NOTIFICATION+10+random.nextInt(91), commentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = null;
        if (new AppPreferences(mCtx).playSound().equalsIgnoreCase("true")){
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        }
        NotificationChannel androidChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            androidChannel = new NotificationChannel(CHANNEL_ID,"inFact",
                    NotificationManager.IMPORTANCE_HIGH);
        }

        Date date                = new Date  (                 );
        SimpleDateFormat sdf     = new SimpleDateFormat("hh:mm a");
        String timeNoti  = sdf.format(date);
        RemoteViews views = new RemoteViews(mCtx.getPackageName(), R.layout.comment_notification_);
        views.setImageViewResource(R.id.notif_pro_img, R.mipmap.ic_launcher);
        views.setTextViewText(R.id.comment_notif_Txt, body);
        views.setTextColor(R.id.comment_notif_Txt, (Color.BLACK));
        views.setTextViewText(R.id.timeNoti_, timeNoti);
        // Longer bodies get smaller text. For example, a 20-character body gives 12dip text and
        // 10dip time; a 10-character body gives 15dip and 12dip. Exactly 15 characters counts as
        // short.
        if(body.length()>15){
            views.setTextViewTextSize(R.id.comment_notif_Txt,TypedValue.COMPLEX_UNIT_DIP,12);
            views.setTextViewTextSize(R.id.timeNoti_,TypedValue.COMPLEX_UNIT_DIP,10);

        }
        else{
            views.setTextViewTextSize(R.id.comment_notif_Txt,TypedValue.COMPLEX_UNIT_DIP,15);
            views.setTextViewTextSize(R.id.timeNoti_,TypedValue.COMPLEX_UNIT_DIP,12);
        }
        NotificationCompat.Builder mBuilder ;
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(mCtx);

            mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setSound(defaultSoundUri)
                    .setContentText(body)
                    .setChannelId(CHANNEL_ID);
            notification = mBuilder.build();
        } else {
            mBuilder = new NotificationCompat.Builder(mCtx);

            mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setSound(defaultSoundUri)
                    .setPriority(1)
                    .setContentText(body);
            notification = mBuilder.build();
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        long now = System.currentTimeMillis() * 2;
        notification.when = now;


        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT>=26){
            notificationManager.createNotificationChannel(androidChannel);
        }

            // The id is drawn in 246–336, a range that overlaps the common notifications' 248–338.
            notificationManager.notify(ID_COMMENT_NOTIFICATION+10+random.nextInt(91), notification);

    }

    /**
     * Starts DownloadImageTask with the message, Intent, url and fact type; the task reads its own
     * url_ field, so the execute parameter and that field carry the same value.
     */
    public void showBigNotification(String title, String message, String url,String facttype, Intent resultIntent) {
        DownloadImageTask downloadImageTask=new DownloadImageTask(message,resultIntent,url,facttype);
        downloadImageTask.execute(url);
    }

    /**
     * Posts a notification on the custompushnoti layout with the launcher bitmap as its large
     * icon. Its fixed id 235 means each call replaces the previous small notification.
     */
    public void showSmallNotification( String title,
                                String body,
                                Intent resultIntent) {

        // Fixed request code 235 with FLAG_UPDATE_CURRENT, so a later call updates the extras of
        // the same PendingIntent rather than creating a second one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mCtx, ID_SMALL_NOTIFICATION, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
        );
        Uri defaultSoundUri = null;
        if (new AppPreferences(mCtx).playSound().equalsIgnoreCase("true")){
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        }

        NotificationChannel androidChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            androidChannel = new NotificationChannel(CHANNEL_ID,"inFact",
                    NotificationManager.IMPORTANCE_HIGH);
        }

        Date date                = new Date  (                 );
        SimpleDateFormat sdf     = new SimpleDateFormat("hh:mm a");
        String timeNoti  = sdf.format(date);
        // Decoded once per call and passed to setLargeIcon in both branches.
        Bitmap logo_bm = BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.ic_launcher);
        RemoteViews views = new RemoteViews(mCtx.getPackageName(), R.layout.custompushnoti);
        views.setImageViewResource(R.id.image, R.mipmap.ic_launcher);

        views.setTextViewText(R.id.title, body);
        views.setTextViewText(R.id.timeNoti, timeNoti);
        // Above 15 characters the title view uses 15dip, otherwise 18dip; a 16-character body gets
        // 15dip.
        if(body.length()>15){
            views.setTextViewTextSize(R.id.title,TypedValue.COMPLEX_UNIT_DIP,15);

        }else{
            views.setTextViewTextSize(R.id.title,TypedValue.COMPLEX_UNIT_DIP,18);
        }
        NotificationCompat.Builder mBuilder ;
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            mBuilder = new NotificationCompat.Builder(mCtx);
            mBuilder
                    .setSmallIcon(R.drawable.notificon)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setLargeIcon(logo_bm)
                    .setSound(defaultSoundUri)
                    .setContentText(body)
                    .setChannelId(CHANNEL_ID);
            notification = mBuilder.build();
        } else {
            mBuilder = new NotificationCompat.Builder(mCtx);
            mBuilder
                    .setSmallIcon(R.drawable.notificon)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setLargeIcon(logo_bm)
                    .setSound(defaultSoundUri)
                    .setPriority(1)
                    .setContentText(body);
            notification = mBuilder.build();
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        long now = System.currentTimeMillis() * 2;
        notification.when = now;

        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT>=26){
            notificationManager.createNotificationChannel(androidChannel);
        }

        // With the fixed id, this posting replaces any small notification still shown.
        notificationManager.notify(ID_SMALL_NOTIFICATION, notification);

    }


    /**
     * Posts a chat message on the comment layout, truncating long text in the custom view only,
     * under the fixed id 237, so only the latest chat notification stays visible.
     */
    public void showChat_Notification(String title,String msg,Intent resultIntent){
        Random random=new Random();

        // Fixed request code 237 with FLAG_UPDATE_CURRENT, so the newest Intent's extras replace
        // the older ones on the shared PendingIntent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mCtx, ID_CHAT_NOTIFICATION, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
        );
        Uri defaultSoundUri = null;

        if (new AppPreferences(mCtx).playSound().equalsIgnoreCase("true")){
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        }
        NotificationChannel androidChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            androidChannel = new NotificationChannel(CHANNEL_ID,"inFact",
                    NotificationManager.IMPORTANCE_HIGH);
        }

        Date date                = new Date  (                 );
        SimpleDateFormat sdf     = new SimpleDateFormat("hh:mm a");
        String timeNoti  = sdf.format(date);
        RemoteViews views = new RemoteViews(mCtx.getPackageName(), R.layout.comment_notification_);
        views.setImageViewResource(R.id.notif_pro_img, R.mipmap.ic_launcher);
        // only the custom view shows the shortened text
        if(msg.length()>35){
            views.setTextViewText(R.id.comment_notif_Txt,msg.substring(0,35)+"...");
        }else{
            views.setTextViewText(R.id.comment_notif_Txt,msg);
        }

        views.setTextColor(R.id.comment_notif_Txt, (Color.BLACK));
        views.setTextViewText(R.id.timeNoti_, timeNoti);
        // The size check uses the full message length, not the truncated text. A 40-character
        // message shows as 35 characters plus "..." and gets 12dip text.
        if(msg.length()>15){
            views.setTextViewTextSize(R.id.comment_notif_Txt,TypedValue.COMPLEX_UNIT_DIP,12);
            views.setTextViewTextSize(R.id.timeNoti_,TypedValue.COMPLEX_UNIT_DIP,10);

        }
        else{
            views.setTextViewTextSize(R.id.comment_notif_Txt,TypedValue.COMPLEX_UNIT_DIP,15);
            views.setTextViewTextSize(R.id.timeNoti_,TypedValue.COMPLEX_UNIT_DIP,12);
        }

        NotificationCompat.Builder mBuilder ;
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            mBuilder = new NotificationCompat.Builder(mCtx);
            mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setSound(defaultSoundUri)
                    .setContentText(msg)
                    .setChannelId(CHANNEL_ID);
            notification = mBuilder.build();
        } else {
            mBuilder = new NotificationCompat.Builder(mCtx);

            mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setSound(defaultSoundUri)
                    .setPriority(1)
                    .setContentText(msg);
            notification = mBuilder.build();
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        long now = System.currentTimeMillis() * 2;
        notification.when = now;

        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT>=26){
            notificationManager.createNotificationChannel(androidChannel);
        }

        // Reusing id 237 replaces the previous chat notification.
        notificationManager.notify(ID_CHAT_NOTIFICATION, notification);


    }

    /**
     * Posts an app-update notice on the update_app_notification layout, with the title as a
     * heading and the message as body, under the fixed id 16492.
     */
    void showUpdateAppNotification(String title,String message,Intent resultIntent){

        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mCtx, UPDATE_APP_NOTIF, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
        );
        Uri defaultSoundUri = null;
        if (new AppPreferences(mCtx).playSound().equalsIgnoreCase("true")){
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        }
        NotificationChannel androidChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            androidChannel = new NotificationChannel(CHANNEL_ID,"inFact",
                    NotificationManager.IMPORTANCE_HIGH);
        }

        Date date                = new Date  (                 );
        SimpleDateFormat sdf     = new SimpleDateFormat("hh:mm a");
        String timeNoti  = sdf.format(date);
        RemoteViews views = new RemoteViews(mCtx.getPackageName(), R.layout.update_app_notification);
        views.setImageViewResource(R.id.notif_pro_img, R.mipmap.ic_launcher);

        // The message and title go into notif_Txt and headingTxt. The color and size calls below
        // target comment_notif_Txt and timeNoti_ ids within this layout.
        views.setTextViewText(R.id.notif_Txt,message);
        views.setTextViewText(R.id.headingTxt,title);
        views.setTextColor(R.id.comment_notif_Txt, (Color.BLACK));
        views.setTextViewText(R.id.timeNoti_, timeNoti);
        // Same 15-character threshold as the other methods: more than 15 gives 12dip and 10dip,
        // otherwise 15dip and 12dip.
        if(message.length()>15){
            views.setTextViewTextSize(R.id.comment_notif_Txt,TypedValue.COMPLEX_UNIT_DIP,12);
            views.setTextViewTextSize(R.id.timeNoti_,TypedValue.COMPLEX_UNIT_DIP,10);

        }
        else{
            views.setTextViewTextSize(R.id.comment_notif_Txt,TypedValue.COMPLEX_UNIT_DIP,15);
            views.setTextViewTextSize(R.id.timeNoti_,TypedValue.COMPLEX_UNIT_DIP,12);
        }

        NotificationCompat.Builder mBuilder ;
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            mBuilder = new NotificationCompat.Builder(mCtx);
            mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setSound(defaultSoundUri)
                    .setContentText(message)
                    .setChannelId(CHANNEL_ID);
            notification = mBuilder.build();
        } else {

            mBuilder = new NotificationCompat.Builder(mCtx);
            mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setSound(defaultSoundUri)
                    .setPriority(1)
                    .setContentText(message);
            notification = mBuilder.build();
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        long now = System.currentTimeMillis() * 2;
        notification.when = now;

        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT>=26){
            notificationManager.createNotificationChannel(androidChannel);
        }

        // Fixed id 16492, so a newer update notice replaces the older one.
        notificationManager.notify(UPDATE_APP_NOTIF, notification);


    }

    /**
     * Posts a fact-approved notification on the comment layout under the fixed id 239, with the
     * message sized by the same 15-character threshold.
     */
    public void showFactApprovedNotification(String title,String message,Intent resultIntent){
        Random random=new Random();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mCtx, FACT_APPROVED_NOTIFICATION, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
        );
        Uri defaultSoundUri = null;

        if (new AppPreferences(mCtx).playSound().equalsIgnoreCase("true")){
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        }
        NotificationChannel androidChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            androidChannel = new NotificationChannel(CHANNEL_ID,"inFact",
                    NotificationManager.IMPORTANCE_HIGH);
        }

        Date date                = new Date  (                 );
        SimpleDateFormat sdf     = new SimpleDateFormat("hh:mm a");
        String timeNoti  = sdf.format(date);
        RemoteViews views = new RemoteViews(mCtx.getPackageName(), R.layout.comment_notification_);
        views.setImageViewResource(R.id.notif_pro_img, R.mipmap.ic_launcher);
        views.setTextViewText(R.id.comment_notif_Txt, message);
        views.setTextColor(R.id.comment_notif_Txt, (Color.BLACK));
        views.setTextViewText(R.id.timeNoti_, timeNoti);
        if(message.length()>15){
            views.setTextViewTextSize(R.id.comment_notif_Txt,TypedValue.COMPLEX_UNIT_DIP,12);
            views.setTextViewTextSize(R.id.timeNoti_,TypedValue.COMPLEX_UNIT_DIP,10);

        }
        else{
            views.setTextViewTextSize(R.id.comment_notif_Txt,TypedValue.COMPLEX_UNIT_DIP,15);
            views.setTextViewTextSize(R.id.timeNoti_,TypedValue.COMPLEX_UNIT_DIP,12);
        }


        NotificationCompat.Builder mBuilder ;
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            mBuilder = new NotificationCompat.Builder(mCtx);
            mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setSound(defaultSoundUri)
                    .setContentText(message)
                    .setChannelId(CHANNEL_ID);
            notification = mBuilder.build();

        } else {

            mBuilder = new NotificationCompat.Builder(mCtx);
            mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0L)
                    .setCustomContentView(views)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notificon)
                    .setPriority(1)
                    .setSound(defaultSoundUri)
                    .setContentText(message);

            notification = mBuilder.build();
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        long now = System.currentTimeMillis() * 2;
        notification.when = now;

        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT>=26){
            notificationManager.createNotificationChannel(androidChannel);
        }

        // Fixed id 239, so a newer approval notification replaces the older one.
        notificationManager.notify(FACT_APPROVED_NOTIFICATION, notification);

    }

    /**
     * An inner (non-static) AsyncTask, so it reads the outer mCtx and CHANNEL_ID. doInBackground
     * runs off the main thread, and onPostExecute runs on the main thread, where the notification
     * is built.
     */
    class DownloadImageTask extends AsyncTask<String,Void, Bitmap>
    {
        /**
         * These fields are set once in the constructor and read only in onPostExecute.
         */
        String msg,url_,facttype;
        Intent intent;

        public DownloadImageTask(String msg, Intent intent, String url_,String facttype) {
            this.msg = msg;
            this.url_ = url_;
            this.intent = intent;
            this.facttype=facttype;
        }

        @Override
        protected Bitmap doInBackground(String... params){
            Picasso.get().load(url_);
            return null;}


        /**
         * Builds a collapsed view with the message and time, plus an expanded view whose text
         * depends on facttype. It then passes the notification to Picasso, which posts it once the
         * image is set. A null msg or facttype throws NullPointerException here.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            Random random=new Random();
            // The id ranges over 10–99 and serves as both the PendingIntent request code and the
            // id Picasso posts under, so it never collides with the fixed or offset ids above.
            int notifyId=10+random.nextInt(90);

            // FLAG_ONE_SHOT lets the PendingIntent fire only once. With a random request code,
            // separate big notifications usually get separate PendingIntents.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    mCtx, notifyId, intent, PendingIntent.FLAG_ONE_SHOT
            );
            Uri defaultSoundUri = null;

            if (new AppPreferences(mCtx).playSound().equalsIgnoreCase("true")){
                defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            }
            NotificationChannel androidChannel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                androidChannel = new NotificationChannel(CHANNEL_ID,"inFact",
                        NotificationManager.IMPORTANCE_HIGH);
            }

            Date date                = new Date  (                 );
            SimpleDateFormat sdf     = new SimpleDateFormat("hh:mm a");
            String timeNoti  = sdf.format(date);
            // custompushnoti is the collapsed view and push_notification_open_layout is the
            // expanded one; only the expanded one receives the downloaded image.
            RemoteViews views = new RemoteViews(mCtx.getPackageName(), R.layout.custompushnoti);
            views.setTextViewText(R.id.title,msg);
            RemoteViews  bigview = new RemoteViews(mCtx.getPackageName(), R.layout.push_notification_open_layout);


            // Acts as the default title, kept for every fact type except "newslink", which
            // overwrites it below.
            bigview.setTextViewText(R.id.title,"inFact");
                // The match is case-insensitive. For news links the expanded title becomes the
                // message and infatTxt shows "inFact" with shareTxt blank; for other types,
                // infatTxt is blanked instead.
                if(facttype.equalsIgnoreCase("newslink")){
                    // Messages over 65 characters keep their first 63 plus "...". For example, a
                    // 100-character message becomes 66 characters; a 65-character message is kept
                    // whole.
                    if(msg.length()>65){
                        String smallMsg=msg.substring(0,63)+"...";
                        bigview.setTextViewText(R.id.title,smallMsg);

                    }else{
                        bigview.setTextViewText(R.id.title,msg);

                    }
                    bigview.setTextViewText(R.id.infatTxt,"inFact");
                    bigview.setTextViewText(R.id.shareTxt,"");


            }else{
                bigview.setTextViewText(R.id.infatTxt,"");

            }





            // Only the collapsed view's title is resized: 15dip above 15 characters, otherwise
            // 18dip.
            if(msg.length()>15){
                views.setTextViewTextSize(R.id.title,TypedValue.COMPLEX_UNIT_DIP,15);

            }else{
                views.setTextViewTextSize(R.id.title,TypedValue.COMPLEX_UNIT_DIP,18);
            }
            views.setTextViewText(R.id.timeNoti,timeNoti);

            NotificationCompat.Builder mBuilder ;
            // On O and later the builder gets a title and the channel id. Older devices get
            // priority 1 and no channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                mBuilder = new NotificationCompat.Builder(mCtx);
                // setContent sets the collapsed custom view; no content text is given, so the
                // layouts carry all the text.
                mBuilder
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContent(views)
                        .setCustomBigContentView(bigview)
                        .setContentTitle("inFact")
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setChannelId(CHANNEL_ID)
                        .setSound(defaultSoundUri);

                // Built before the image exists. Picasso keeps this notification and posts it
                // under notifyId with an empty tag after setting R.id.img, and ImageLoadCallback
                // receives this task.
                Notification notification = mBuilder.build();
                // Picasso loads the image into the expanded view and posts the notification
                Picasso.get().load(url_).into( bigview, R.id.img, notifyId,  notification ,"", new ImageLoadCallback(this));

                // Changes the timestamp on the object already handed to Picasso.
                long now = 0L;
                notification.when = now;

                NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
                // Registers the channel the notification names; on API 26 and later the channel
                // must exist when the notification is posted.
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(androidChannel);
                }
            } else {
                // The pre-O path has no content title or channel. Picasso's four-argument into
                // posts the notification under the same notifyId without a tag or callback.
                mBuilder = new NotificationCompat.Builder(mCtx);
                mBuilder
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContent(views)
                        .setCustomBigContentView(bigview)
                        .setContentIntent(resultPendingIntent)
                        .setPriority(1)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri);

                Notification notification = mBuilder.build();
                Picasso.get().load(url_).into( bigview, R.id.img, notifyId,  notification);

            }

        }
    }
}
