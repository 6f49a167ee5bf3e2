/*
 * Turns each incoming push into a system notification and, for data messages, a signed report to
 * the server. onMessageReceived parses the data map and picks one send method by type. Each send
 * method reads its own keys from the nested data object and puts them as extras on an Intent. All
 * but the update method target MainActivity or NewMessagesActivity, and each method hands its
 * Intent to NotificationHelper; chat and admin messages also broadcast their text. Messages
 * without data go to startNotification, which builds its notification itself through the fields
 * below. The preferences field is loaded first, before callNotificationgetAPI reads it.
 */
package com.zentator.qz.Firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.RemoteMessage;
import com.zentator.qz.Activity.NewMessagesActivity;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives push messages and routes them to a notification builder by the "type" field of the
 * nested "data" object, then reports each handled data message back to the server. Messaging
 * hands new tokens to this same service (the one that takes MESSAGING_EVENT), so it takes its
 * onNewToken from MyFirebaseInstanceIDService.
 */
public class FireBaseMessagingService extends MyFirebaseInstanceIDService
{

    public static final int ID_BIG_NOTIFICATION = 234;
    /**
     * resultIntent, pIntent, notification, manager and stackBuilder are assigned and read only
     * inside startNotification; the send methods use local variables of the same names instead.
     */
    Intent resultIntent;
    PendingIntent pIntent;
    NotificationCompat.Builder notification;
    NotificationManager manager;
    /**
     * This private field hides the package field of the same name in MyFirebaseInstanceIDService,
     * so loading it here does not give UpdateDeviceID_API its preferences; that one is still set
     * by the inherited onNewToken.
     */
    private AppPreferences sharedPreference;
    TaskStackBuilder stackBuilder;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        // Loaded on every message so that callNotificationgetAPI, reached only from this method,
        // finds it non-null.
        sharedPreference = new AppPreferences(getApplicationContext());
        Log.e("data","data"+remoteMessage.getData());
        if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()){
            try {

                // The data map's text form is parsed and the routing key is read from its nested
                // data object; org.json throws JSONException when data or type is absent, which
                // skips both display and reporting.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                JSONObject data = json.getJSONObject("data");
                String notif_type = data.getString("type");

                // The plain notification type is shown only when getNotification_Sub gives a
                // non-empty value; every other type below is shown whatever that preference holds.
                if (notif_type.equalsIgnoreCase("notification")){
                    Log.e("1","1");
                    if (!sharedPreference.getNotification_Sub().equalsIgnoreCase("")){
                        Log.e("2","2");
                        if (remoteMessage.getData() != null){
                            Log.e("3","3");
                            if (remoteMessage.getData().size() > 0){
                                try {
                                    Log.e("4","4");
                                    sendPushNotification(json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                Log.e("5","5");

                            }
                        }
                    }
                }else if(notif_type.equalsIgnoreCase("comment_notification")){
                    sendComment_Notification(json);
                }else if(notif_type.equalsIgnoreCase("comment_reply_notification")){
                    sendComment_Notification(json);
                }else if(notif_type.equalsIgnoreCase("comment_like_notification")){
                    sendComment_Notification(json);
                }else if(notif_type.equalsIgnoreCase("user_message")){
                    sendChatMessage(json);
                }else if(notif_type.equalsIgnoreCase("fact_approve")){
                    sendFactApproved_Notification(json);
                }else if(notif_type.equalsIgnoreCase("message")){
                    sendAdminMessage(json);
                }else if(notif_type.equalsIgnoreCase("update_notification")){
                    sendUpdateAppNotification(json);
                }else{
                    sendCommonPushNotification(json);
                }

                // Reporting runs after display for every parsed type, sending the type, the fact
                // id and the whole data map as text.
                if (data.getString("fact") != null){
                    callNotificationgetAPI(notif_type,data.getString("fact"),String.valueOf(remoteMessage.getData()));
                }else{
                    callNotificationgetAPI(notif_type,"",String.valueOf(remoteMessage.getData()));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Notification-only messages (empty data map) are drawn by startNotification using the
        // body read through getBody().
        if (remoteMessage.getData() != null){
            // A message carrying both a data map and a notification goes only through the data
            // path above; the body is drawn here only when the map is empty.
            if (remoteMessage.getData().isEmpty() && remoteMessage.getNotification() != null){
                if (remoteMessage.getNotification().getBody() != null){
                    String NotificationBuunction = remoteMessage.getNotification().getBody();
                    startNotification(NotificationBuunction);
                }
            }
        }else{
            if (remoteMessage.getNotification() != null){
                if (remoteMessage.getNotification().getBody() != null){
                    String NotificationBuunction = remoteMessage.getNotification().getBody();
                    startNotification(NotificationBuunction);
                }
            }
        }


    }

    /**
     * Reads the title and the nested message object, broadcasts the text, chat id and chat name
     * under the action ChatScreenMsgReceiver, then posts a notification that opens
     * NewMessagesActivity on that chat.
     */
    private void sendChatMessage(JSONObject json) {

        try {

            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = String.valueOf(data.getJSONObject("message").get("message"));

            String chat_id = "";
            String chat_name = "";
            String to_user_id = "";


            // org.json get throws JSONException for an absent key, so a message without chat_id,
            // chat_name or from_user_id ends in the empty catch and shows nothing.
            if (data.getJSONObject("message").get("chat_id") != null){
                chat_id = String.valueOf(data.getJSONObject("message").get("chat_id"));
            }


            if (data.getJSONObject("message").get("chat_name") != null){
                chat_name = String.valueOf(data.getJSONObject("message").get("chat_name"));
            }
            if (data.getJSONObject("message").get("from_user_id") != null){
                // The sender's from_user_id becomes the to_user_id extra handed to
                // NewMessagesActivity.
                to_user_id = String.valueOf(data.getJSONObject("message").get("from_user_id"));
            }


            Intent in = new Intent();
            in.setAction("ChatScreenMsgReceiver");
            in.putExtra("message", message);
            in.putExtra("chat_id", chat_id);
            in.putExtra("chat_name", chat_name);
            sendBroadcast(in);


            NotificationHelper notificationUtilOne = new NotificationHelper(getApplicationContext());
            Intent resultIntent = new Intent(getApplicationContext(), NewMessagesActivity.class);
            resultIntent.putExtra("from", "noti");
            resultIntent.putExtra("userchat", "true");
            resultIntent.putExtra("chat_id", chat_id);
            resultIntent.putExtra("to_user_id", to_user_id);
            resultIntent.putExtra("chat_name", chat_name);
            // String.valueOf never yields null, so once the keys are present the body is the chat
            // name and text joined, e.g. chat_name Team and message hi give Team : hi.
            if (chat_name != null && message != null){
                notificationUtilOne.showChat_Notification(title, chat_name+" : "+message, resultIntent);
            }else {
                notificationUtilOne.showChat_Notification(title, "You have new message", resultIntent);
            }



        } catch (JSONException e) {
        }


    }

    /**
     * Admin messages broadcast under appendChatScreenMsg with the admin name, while the
     * notification shows a fixed text rather than the message itself.
     */
    private void sendAdminMessage(JSONObject json) {

        try {

            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = String.valueOf(data.getJSONObject("message").get("message"));
            String admin_name = String.valueOf(data.getJSONObject("message").get("admin"));

            Intent in = new Intent();
            in.setAction("appendChatScreenMsg");
            in.putExtra("message", message);
            in.putExtra("admin_name", admin_name);
            sendBroadcast(in);

            NotificationHelper notificationUtilOne = new NotificationHelper(getApplicationContext());
            Intent resultIntent = new Intent(getApplicationContext(), NewMessagesActivity.class);
            resultIntent.putExtra("from", "noti");
            notificationUtilOne.showChat_Notification(title, "You have a new message", resultIntent);

        } catch (JSONException e) {
        }


    }

    /**
     * The fact id goes under both fact_from_notification and fact_from_notification_comment, and
     * access_from marks a launch from a notification; a missing fact key throws, and nothing is
     * shown.
     */
    private void sendComment_Notification(JSONObject json) {

        try {

            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            String fact = data.getString("fact");


            NotificationHelper notificationUtilOne = new NotificationHelper(getApplicationContext());
            Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
            resultIntent.putExtra("fact_from_notification", fact);
            resultIntent.putExtra("fact_from_notification_comment", fact);
            resultIntent.putExtra("access_from", "notification");
            notificationUtilOne.showCommentNotification(title, message, resultIntent);

        } catch (JSONException e) {
        }


    }

    private void sendFactApproved_Notification(JSONObject json) {

        try {

            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            String fact = data.getString("fact");


            NotificationHelper notificationUtilOne = new NotificationHelper(getApplicationContext());
            Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
            // An empty fact id opens MainActivity with fact_approved instead of a fact: fact ""
            // sets fact_approved to true and leaves out access_from.
            if (fact != null){
                if (!fact.equalsIgnoreCase("")){
                    resultIntent.putExtra("fact_from_notification", fact);
                    resultIntent.putExtra("access_from", "notification");
                }else {
                    resultIntent.putExtra("fact_approved", "true");
                }
            }else {
                resultIntent.putExtra("fact_approved", "true");
            }

            notificationUtilOne.showFactApprovedNotification(title, message, resultIntent);

        } catch (JSONException e) {
        }


    }

    private void sendCommonPushNotification(JSONObject json) {

        try {

            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            String fact = data.getString("fact");

            NotificationHelper notificationUtilOne = new NotificationHelper(getApplicationContext());
            Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
            resultIntent.putExtra("fact_from_notification", fact);
            // fact_from_notification is always set, even when empty, but access_from only when the
            // fact id has text.
            if (fact != null && !fact.equalsIgnoreCase("")){
                resultIntent.putExtra("access_from", "notification");
            }
            notificationUtilOne.showCommonNotification(title, message, resultIntent);

        } catch (JSONException e) {
        }


    }

    /**
     * Needs the title, message, image, type, fact and fact_type keys; any of them missing throws
     * and nothing is shown. The image value then chooses between the small and the big layout.
     */
    private void sendPushNotification(JSONObject json) {
        Log.e("NOTI JSON","sendPushNotification"+json);
        try {

            JSONObject data = json.getJSONObject("data");

            String title = data.getString("title");
            String message = data.getString("message");
            String imageUrl = data.getString("image");
            data.getString("type");
            String fact = data.getString("fact");
            String fact_type = "";

            if (data.getString("fact_type") != null){
                fact_type = data.getString("fact_type");
            }else{
                fact_type = "";
            }

            NotificationHelper notificationUtilOne = new NotificationHelper(getApplicationContext());
            Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
            resultIntent.putExtra("fact_from_notification", fact);
            if (fact != null && !fact.equalsIgnoreCase("")){
                    resultIntent.putExtra("access_from", "notification");
            }


            // org.json returns the text null for a JSON null, hence the literal comparison: image
            // "null" or "" gives showSmallNotification, while any other value is passed on as the
            // image URL together with fact_type.
            if (imageUrl.equals("null") || imageUrl.equalsIgnoreCase("")) {
                notificationUtilOne.showSmallNotification(title, message, resultIntent);
            } else {
                notificationUtilOne.showBigNotification(title, message, imageUrl, fact_type, resultIntent);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only title and message are read; the Intent views the app's store listing by its package id
     * instead of opening an app screen.
     */
    private void sendUpdateAppNotification(JSONObject json) {

        try {

            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");

            NotificationHelper notificationUtilOne = new NotificationHelper(getApplicationContext());
            Intent resultIntent = null;
            try {
                resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zentator.qz"));
            } catch (ActivityNotFoundException anfe) {
                resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zentator.qz"));
            }

            notificationUtilOne.showUpdateAppNotification(title, message, resultIntent);

        } catch (JSONException e) {
        }


    }


    /**
     * Builds the notification directly rather than through NotificationHelper: a custom layout
     * with the launcher icon, the body as its title and the current time, plus a back stack so
     * that Back from MainActivity walks its declared parents.
     */
    protected void startNotification(String notifBody) {

        Random random = new Random();
        String m = "";
        int m_int = 234;
        m = String.valueOf(m_int);
        sharedPreference = new AppPreferences(getApplicationContext());
        Uri defaultSoundUri = null;
        // Sound plays only when the playSound preference is the text true; otherwise setSound
        // receives null and the notification is silent.
        if (sharedPreference.playSound().equalsIgnoreCase("true")) {
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }


        // hh:mm is a 12-hour clock with no AM/PM marker, so 15:05 shows as 03:05.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        String date = sdf.format(new Date());

        RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custompushnoti);

        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.title, notifBody);

        contentView.setTextViewText(R.id.timeNoti, date);

        notification = new NotificationCompat.Builder(FireBaseMessagingService.this);
        notification.setContentTitle("InFact");
        notification.setContentText(notifBody);
        notification.setTicker("InFact Notification");
        notification.setSmallIcon(R.mipmap.ic_launcher);


        stackBuilder = TaskStackBuilder.create(FireBaseMessagingService.this);
        stackBuilder.addParentStack(MainActivity.class);
        resultIntent = new Intent(FireBaseMessagingService.this, MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every such notification share one
        // PendingIntent, updated in place; the Intent carries no extras, so all of them open
        // MainActivity.
        pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setCustomContentView(contentView);
        notification.setContentIntent(pIntent);


        notification.setSound(defaultSoundUri);
        manager = (NotificationManager) FireBaseMessagingService.this.getSystemService(NOTIFICATION_SERVICE);
        // m is 234 and nextInt(91) gives 0 to 90, so the id falls between 244 and 334. A random id
        // lets several body-only notifications stand side by side, though two can draw the same id
        // and replace each other.
        manager.notify(random.nextInt(92 - 1) + Integer.valueOf(m) + 10, notification.build());

    }

    /**
     * Runs only when sharedPreference is loaded. Signs the labelled fields, then sends the same
     * values unlabelled in the request.
     */
    private void callNotificationgetAPI(String notif_type, String fact, String fromNotification) {


        if (sharedPreference != null) {

            String currentTime = AppUtils.getUtcTime();
            String secure_userID = sharedPreference.get_SecureUserId();

            // Each value follows its label in a fixed order; type message with fact 12 gives a
            // string that begins with phone_id and the phone id, then notif_typemessage,
            // notif_data and the map, and fact_id12. Reordering labels or values changes what
            // generateSign receives.
            String data_total = "phone_id" + sharedPreference.get_phoneID()
                    + "notif_type" + notif_type + "notif_data" + fromNotification
                    + "fact_id" + fact
                    + "email" + sharedPreference.getEmailId()
                    + "user_id" + secure_userID
                    + "access_token" + sharedPreference.getAccessToken()
                    + "timestamp" + currentTime;

            String sign = AppUtils.generateSign(data_total);
            // The signed payload contains the access token, so only the type is logged
            Log.e("data","callNotificationgetAPI"+notif_type);
            // The reply goes to NotificationGetCallback, whose methods are empty, so a failed
            // report is neither retried nor logged.
            ApiServices.getApiService().notificationGetAPI(sharedPreference.get_phoneID(), notif_type, fromNotification,
                    fact, sharedPreference.getEmailId(),  secure_userID, sharedPreference.getAccessToken(),
                    currentTime, sign)
                    .enqueue(new NotificationGetCallback(this));
        }

    }
}
