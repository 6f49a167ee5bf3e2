/*
 * Shows a bottom sheet that cannot be cancelled and asks the user to accept the privacy terms. The
 * agree button sends a signed request and dismisses the sheet without waiting for the answer.
 * AgreeTermsCallback later stores the acceptance through this sheet's sharedPreference. That
 * preferences object is built in onCreateView from the activity that newInstance stores
 * statically, so newInstance must run first.
 */
package com.zentator.qz.comments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

public class PrivacyPolicyBottomSheet extends BottomDialogFragment {
    private static Activity activity;
    AppPreferences sharedPreference;

    /**
     * The signature covers the sent values as name-value pairs in a fixed order: phone_id, email,
     * user_id, access_token, then timestamp. One timestamp serves both the signature and the
     * request, so the two match.
     */
    private void agreeAPI() {
        String timestamp = AppUtils.getUtcTime();
        String userid = sharedPreference.get_SecureUserId();
        String signature = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "user_id" + userid + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        ApiServices.getApiService().agree_Terms(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), userid, sharedPreference.getAccessToken(), timestamp, signature).enqueue(new AgreeTermsCallback(this));
    }

    public static PrivacyPolicyBottomSheet newInstance(Activity act1) {
        PrivacyPolicyBottomSheet policyBottomSheet = new PrivacyPolicyBottomSheet();
        activity = act1;
        return policyBottomSheet;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_policy_layout, container, false);
        // Back presses and outside taps cannot close the sheet, so it closes through the agree
        // button.
        setCancelable(false);
        TextView termsLinktxt = (TextView) view.findViewById(R.id.termsLinkTxt);
        Button agreeBtn = (Button) view.findViewById(R.id.agreeBtn);
        sharedPreference = new AppPreferences(activity);
        termsLinktxt.setOnClickListener(new PrivacyLinkClickListener(this));
        agreeBtn.setOnClickListener(view1 -> {
            PrivacyPolicyBottomSheet.this.agreeAPI();
            PrivacyPolicyBottomSheet.this.dismiss();
        });
        return view;
    }
}
