package com.zentator.qz.comments;

import com.zentator.main.CustomClasses.ToastHelper;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the report- and block-profile responses by showing the server message and closing the
 * sheet; an unsuccessful HTTP response does nothing.
 */
class ReportCallback2 implements Callback<JsonObject> {
    final ProfileOptionsSheet profileOptionsSheet;

    ReportCallback2(ProfileOptionsSheet profileOptionsSheet) {
        this.profileOptionsSheet = profileOptionsSheet;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // Strip the surrounding quotes from the "msg" value
            new ToastHelper().showtoast(ProfileOptionsSheet.activity, response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() - 1));
            profileOptionsSheet.dismiss();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        new ToastHelper().showtoast(ProfileOptionsSheet.activity, "Something went wrong!");
    }
}
