/*
 * Shows a lightly dimmed full-screen feedback form and sends the typed text to the admin endpoint
 * through ApiServices. sentchat builds the popup and loads AppPreferences, which sendAdminMessage
 * reads, so sentchat must run before any send. Each request is signed and enqueued asynchronously,
 * and FeedbackResponseCallback reports the outcome and dismisses the popup only on a reported
 * success.
 */
package com.zentator.qz.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.NotificationResponse;
import com.zentator.main.R;
import com.zentator.qz.network.ApiServices;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;

import retrofit2.Call;

public class FeedbackPopup {


    private PopupWindow sendchatpopup;
    /**
     * Set in sentchat and read by sendAdminMessage for the phone id, email, user id and access
     * token.
     */
    private AppPreferences sharedPreference;

    /**
     * Sends a feedback message to admin
     *
     * @param data          the feedback text
     * @param activity      the activity used for toasts
     * @param sendchatpopup the popup to dismiss on success
     */
    private void sendAdminMessage(String data, Activity activity, PopupWindow sendchatpopup) {
        String utc = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        // The signature input is each field name followed by its value, in a fixed order:
        // phone_id, email, message, user_id, access_token, timestamp. The same utc value goes into
        // both the signature and the request, so they agree.
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "message" + data + "user_id" + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + utc);
        Call<NotificationResponse> call = ApiServices.getApiService().sendAdminMessage(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), data, userId, sharedPreference.getAccessToken(), utc, sign);
        // Runs asynchronously; this method returns before any reply and leaves dismissal to the
        // callback.
        call.enqueue(new FeedbackResponseCallback(this, activity, sendchatpopup) );
    }

    /**
     * Displays feedback  popup
     *
     * @param activity the activity in which the popup is shown
     */

    public void sentchat(Activity activity) {
        sharedPreference = new AppPreferences(activity);
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.leave_feedback_popup, null);
        sendchatpopup = new PopupWindow(activity);
        sendchatpopup.setContentView(view);
        sendchatpopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sendchatpopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        sendchatpopup.setFocusable(true);
        sendchatpopup.setOutsideTouchable(true);
        sendchatpopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#26000000")));
        sendchatpopup.showAtLocation(view, Gravity.CENTER, 0, 0);

        TextView send_Feedback_Txt = view.findViewById(R.id.send_feedback_txt);
        LinearLayout cancelLinear = view.findViewById(R.id.cancelLinear);
        EditText feedback_Txt = view.findViewById(R.id.feedback_Txt);

        //Sends message to admin
        send_Feedback_Txt.setOnClickListener(clickView -> {
            String commentText = feedback_Txt.getText().toString();

            // Only a completely empty field is rejected; text made only of spaces is still sent.
            if (!feedback_Txt.getText().toString().equalsIgnoreCase("")) {
                // Grays the send label before sending; the popup stays open until the callback
                // sees a success.
                send_Feedback_Txt.setTextColor(Color.LTGRAY);
                sendAdminMessage(commentText, activity, sendchatpopup);
            } else {
                (new ToastHelper()).showtoast(activity, "Enter feedback !!");
            }
        });

        cancelLinear.setOnClickListener(clickView -> sendchatpopup.dismiss());
    }
}
