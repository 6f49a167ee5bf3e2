/*
 * Shows a notification payload that was stored as JSON in AppPreferences, but only when the user's
 * setting is "day" or "night" and the current hour matches it. It shows the payload through
 * NotificationHelper and then clears the stored string. onReceive must set the context and
 * sharedPreference fields first, because showNotification and sendPushNotification both use them.
 * An empty stored string or the "everytime" setting leaves the receiver doing nothing.
 */
package com.zentator.main.CustomClasses.BackgroundProcesess;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zentator.qz.Firebase.NotificationHelper;
import com.zentator.main.MainActivity;
import com.zentator.qz.data.AppPreferences;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomNotificationmassage extends BroadcastReceiver {
    Context context;

    private AppPreferences sharedPreference;
    // Night is any hour before 6 or after 18.
    @SuppressLint("NewApi")
    private boolean isNight() {
        Calendar c = Calendar.getInstance();
        // The bounds are strict, so 18:30 (hour 18) counts as day while 19:00 counts as night; the
        // hour comes from the device's default time zone.
        int cta = c.get(Calendar.HOUR_OF_DAY);
        if (cta < 6 || cta > 18) {
            return true;
        }
        return false;
    }


    private void sendPushNotification(JSONObject json) {
        try {
            // getString throws when a key is absent, so all five fields must be present, or no
            // notification is shown and the error is only logged.
            JSONObject data = json.getJSONObject("data");

            String title = data.getString("title");
            String message = data.getString("message");
            String imageUrl = data.getString("image");
            String type = data.getString("type");
            String fact = data.getString("fact");


            NotificationHelper mNoti_Uti = new NotificationHelper(context);

            Intent resultIntent = new Intent(context, MainActivity.class);
            resultIntent.putExtra("fact_id_from_notification_intent",fact);


            // A non-empty fact id is also persisted, along with the access source "notification",
            // in addition to the intent extra.
            if (fact != null && !fact.equalsIgnoreCase("")){
                sharedPreference.save_FactId(fact);
                sharedPreference.save_AccessFrom("notification");

            }

            // The literal text "null" and an empty value both select the text-only notification.
            if (imageUrl.equals("null") || imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                mNoti_Uti.showSmallNotification(title, message,  resultIntent);
            } else {
                // image is present, show notification with image
                // This saved payload carries no fact type, so the plain (not news-link) layout is used.
                mNoti_Uti.showBigNotification(title, message, imageUrl, "", resultIntent);
            }

        } catch (JSONException e) {
            Log.e("cus JSONException","json");
        } catch (Exception e) {
            Log.e("cus Exception","a");
        }
    }

    private void showNotification(Context context) {
        JSONObject itemData = null;
        try {
            // If the stored text is not valid JSON, itemData stays null and sendPushNotification
            // ends in its catch-all branch; the stored string is cleared below either way, so a
            // bad payload is not retried.
            itemData = new JSONObject(sharedPreference.get_SavedNotification());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPushNotification(itemData);

        sharedPreference.saveNotification("");
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        sharedPreference=new AppPreferences(context);

        if (!sharedPreference.get_SavedNotification().equalsIgnoreCase("") ){
            // Only "day" and "night" lead to a notification here; "everytime" skips this receiver,
            // and any other value is just logged.
            if (!sharedPreference.getNotification_Sub().equalsIgnoreCase("everytime")){

                if (sharedPreference.getNotification_Sub().equalsIgnoreCase("day")){
                    if (!isNight())
                        showNotification(context);
                }
                else if (sharedPreference.getNotification_Sub().equalsIgnoreCase("night")){
                    if (isNight())
                        showNotification(context);
                }
                else{
                    Log.e("AAAAA cus","BBBBB");
                }

            }
        }
    }
}
