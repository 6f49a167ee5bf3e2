/*
 * Handles the server's reply to a chosen username, the step SignInCallback starts for new users.
 * On Success it saves the typed username, the access token, name and email, updates the home icon
 * and closes the username popup. Otherwise it shows the server's msg; a null body or a failed call
 * shows a generic error.
 */
package com.zentator.qz.Activity;

import android.widget.EditText;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.qz.feed.HomeFragment;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UsernameCallback implements Callback<JsonObject> {
    final String name;
    final String email;
    final EditText usernameEdtTxt;
    final Submitter_Activity submitter;

    UsernameCallback(Submitter_Activity activity, EditText usernameEditText, String userName, String userEmail) {
        submitter = activity;
        usernameEdtTxt = usernameEditText;
        name = userName;
        email = userEmail;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        new ToastHelper().showtoast(submitter, "Something went wrong !");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.body() == null) {
            new ToastHelper().showtoast(submitter, "Something went wrong !");
            return;
        }
        // get("status") returns a JsonElement whose toString keeps the JSON quotes, so it is
        // compared with the quoted text.
        if (response.body().get("status").toString().equalsIgnoreCase("\"Success\"")) {
            submitter.sharedPreference.saveUsername(usernameEdtTxt.getText().toString());
            // strip the surrounding JSON quotes from the token
            submitter.sharedPreference.save_AccessToken(response.body().get("access_token").toString().substring(1, response.body().get("access_token").toString().length() - 1));
            submitter.sharedPreference.save_name(name);
            submitter.sharedPreference.saveEmailId(email);
            // Icon and popup are updated only after every value is saved.
            HomeFragment.setIcon();
            submitter.popupWindow.dismiss();
            return;
        }
        // msg is printed as JSON, so a string keeps its quotes and a missing msg key shows null.
        new ToastHelper().showtoast(submitter, "" + response.body().get("msg"));
    }
}
