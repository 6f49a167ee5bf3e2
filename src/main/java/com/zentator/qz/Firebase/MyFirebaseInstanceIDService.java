/*
 * Sends a newly issued Firebase token to the server with the stored phone id, signing the fields
 * through AppUtils. onNewToken loads the preferences field that UpdateDeviceID_API reads, so that
 * field must be set before any update call, including the delayed retries from
 * DeviceIdRetryCallback. No update is sent while no phone id is stored.
 */
package com.zentator.qz.Firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService
{

    AppPreferences sharedPreference;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("onNewToken","onNewToken"+token);
        sharedPreference = new AppPreferences(getApplicationContext());
        if (sharedPreference.get_phoneID() != null){
            try {
                // A NullPointerException anywhere in the update, such as from a preference getter,
                // is swallowed before enqueue, so this token is not sent and no retry is
                // scheduled.
                sendRegistrationToServer(token,sharedPreference.get_phoneID());
            } catch (NullPointerException e) {
            }
        }
    }

    private void sendRegistrationToServer(String device_Token, String phone_ID) {
        UpdateDeviceID_API(device_Token,phone_ID);
    }

    public void UpdateDeviceID_API(final String device_Token, final String phone_ID) {


                String currentTime = AppUtils.getUtcTime();
                String secure_userID = sharedPreference.get_SecureUserId();

                        // Fields are joined label then value in a fixed order, the token after
                        // device_notif_id and the phone id after phone_id, through to timestamp.
                        // The timestamp is taken fresh on each call, so every retry carries a new
                        // signature.
                        String data_total = "device_notif_id" + device_Token
                        + "phone_id" + phone_ID
                        + "email" + sharedPreference.getEmailId()
                        + "user_id" + secure_userID
                        + "access_token" + sharedPreference.getAccessToken()
                        + "timestamp" + currentTime;

                String sign = AppUtils.generateSign(data_total);

                ApiServices.getApiService().UpdateDeviceId(device_Token, phone_ID,
                        sharedPreference.getEmailId(), secure_userID, sharedPreference.getAccessToken(),
                        currentTime, sign)
                        .enqueue(new DeviceIdRetryCallback(this, device_Token, phone_ID));

    }
}
