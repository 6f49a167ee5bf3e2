/*
 * Retrofit callback for the feedback request: it shows a toast on network failure. On an
 * HTTP-successful reply it either thanks the user and dismisses the feedback popup or shows the
 * server's message. Non-successful HTTP replies produce no toast and leave the popup open.
 */
package com.zentator.qz.dialog;

import android.app.Activity;
import android.widget.PopupWindow;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.NotificationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FeedbackResponseCallback implements Callback<NotificationResponse>
{

    final FeedbackPopup this$0;
    final Activity activity;
    final PopupWindow popupWindow;

    FeedbackResponseCallback(FeedbackPopup this$0, Activity activity, PopupWindow popupWindow)
    {
        this.this$0 = this$0;
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable t)
    {
        if (activity != null)
        {
            (new ToastHelper()).showtoast(activity, "Something went wrong !");
        }
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response)
    {
        if (response.isSuccessful() && activity != null)
        {
            // Status is compared without regard to case, so "success" or "SUCCESS" also counts;
            // anything else shows the server's msg text.
            if (response.body().getStatus().equalsIgnoreCase("Success"))
            {
            (new ToastHelper()).showtoast(activity, "Thank you for your feedback");
                popupWindow.dismiss();
            } else
            {
            (new ToastHelper()).showtoast(activity, response.body().getMsg().toString());
            }
        }
    }
}
