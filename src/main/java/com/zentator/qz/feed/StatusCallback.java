/*
 * Handles the status-update reply. On HTTP success it toasts the server's msg and saves the text
 * now in statusTxtView. The body's status field is not checked.
 */
package com.zentator.qz.feed;

import com.zentator.main.CustomClasses.ToastHelper;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class StatusCallback implements Callback<JsonObject> {
    final ProfileFragment fragment;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject jsonObject = response.body();
            // Adding a JsonElement to "" gives its JSON text, so a string msg shows with quotes,
            // and a missing msg shows "null".
            new ToastHelper().showtoast(ProfileFragment.activity, "" + jsonObject.get("msg"));
            // The saved status is whatever the view holds when the reply arrives, which may differ
            // from the text that was sent.
            ProfileFragment.sharedPreference.save_status(fragment.statusTxtView.getText().toString());
        } else {
            new ToastHelper().showtoast(ProfileFragment.activity, "Something went wrong !");
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        new ToastHelper().showtoast(ProfileFragment.activity, "No internet connection!");
    }

    StatusCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;


    }
}
