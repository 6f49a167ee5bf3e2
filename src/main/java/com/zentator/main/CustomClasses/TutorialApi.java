/*
 * Sends a signed request that marks a tutorial type as read for the current user. It reads
 * identity and token from AppPreferences, takes a UTC timestamp and signs the parameters. The call
 * is then enqueued with ReadTutorialCallback.
 */
package com.zentator.main.CustomClasses;

import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

public class TutorialApi {
    public void ReadUserTutorialApi(AppPreferences prefs, String tutType) {
        // One timestamp value is both signed and sent, so the two always match.
        String timestamp = AppUtils.getUtcTime();
        String secureUserId = prefs.get_SecureUserId();
        // Signature is computed over the request parameters in this order
        String strArray = "phone_id" + prefs.get_phoneID() + "email" + prefs.getEmailId() +
                "tut_type" + tutType + "user_id" + secureUserId + "access_token" + prefs.getAccessToken() + "timestamp" + timestamp;
        String sign = AppUtils.generateSign(strArray);
        // Arguments follow the same order and values as the signed string. A value changed here
        // but not there would make the signature disagree with the request.
        ApiServices.getApiService().read_user_tutorial(prefs.get_phoneID(), prefs.getEmailId(), tutType,
                secureUserId, prefs.getAccessToken(), timestamp, sign).enqueue(new ReadTutorialCallback(this));
    }
}
