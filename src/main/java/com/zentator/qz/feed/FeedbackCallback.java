package com.zentator.qz.feed;

import android.widget.PopupWindow;

import com.zentator.main.CustomClasses.ToastHelper;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the server's reply to feedback sent from the read page's feedback popup. The popup closes
 * only when the feedback was taken, so it can be sent again otherwise.
 */
class FeedbackCallback implements Callback<JsonObject> {
    final ReadPageFragment fragment;
    final PopupWindow popUp;

    FeedbackCallback(ReadPageFragment readPageFragment, PopupWindow popupWindow) {
        this.fragment = readPageFragment;
        this.popUp = popupWindow;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A 2xx reply with no body counts as a failure, so the popup stays open and the same
        // feedback can be sent again.
        if (response.isSuccessful() && response.body() != null) {
            // The msg toast is optional. A missing or JSON-null msg still closes the popup, just
            // without a message.
            if (response.body().has("msg") && !response.body().get("msg").isJsonNull()) {
                new ToastHelper().showtoast(fragment.activity, response.body().get("msg").getAsString());
            }
            popUp.dismiss();
        } else {
            new ToastHelper().showtoast(fragment.activity, "Something went wrong!");
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A network failure also leaves the popup open.
        new ToastHelper().showtoast(fragment.activity, "Something went wrong!");
    }
}
