/*
 * Reports the outcome of a feedback submission to the user with toasts on the SettingsFragment's
 * activity.
 */
package com.zentator.qz.feed;

import com.zentator.main.CustomClasses.ToastHelper;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the server's reply to a submitted feedback.
 */
class FeedbackCallback2 implements Callback<JsonObject> {
    final SettingsFragment settingsFragment;

    FeedbackCallback2(SettingsFragment settingsFragment){
        this.settingsFragment = settingsFragment;
    }
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        new ToastHelper().showtoast(settingsFragment.getActivity(),"Something went wrong!");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if(response.isSuccessful()){
            // The msg element is turned into text by concatenation, so a missing key shows as
            // null.
            new ToastHelper().showtoast(settingsFragment.getActivity(),""+response.body().get("msg"));
            // The popup closes only on success; after an error reply or a failure it stays open.
            settingsFragment.feedback_Popup.dismiss();
        } else{
            new ToastHelper().showtoast(settingsFragment.getActivity(),"Something went wrong!");
        }
    }
}
