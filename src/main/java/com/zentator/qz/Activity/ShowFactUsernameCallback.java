/*
 * Handles the reply to choosing a username after a first social sign-in. On a "Success" status it
 * saves the chosen username, the unquoted access token, and the name and email, updates the home
 * icon, and closes the popup. Any other status, or an empty body, shows a toast and leaves the
 * popup open.
 */
package com.zentator.qz.Activity;

import android.widget.EditText;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.qz.feed.HomeFragment;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShowFactUsernameCallback implements Callback<JsonObject> {
    final ShowFact outer;
    final EditText usernameEdtTxt;
    final String name;
    final String email;

    ShowFactUsernameCallback(ShowFact fact, EditText usernameEdtTxt, String name, String email) {
        this.outer = fact;
        this.usernameEdtTxt = usernameEdtTxt;
        this.name = name;
        this.email = email;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
        (new ToastHelper()).showtoast(outer, "Something went wrong !");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A missing body, from an error status or an empty reply, gets the same toast as a network
        // failure.
        if (response.body() == null) {
            (new ToastHelper()).showtoast(outer, "Something went wrong !");
            return;
        }
        // The status is compared in its JSON form, quotes included.
        if (response.body().get("status").toString().equalsIgnoreCase("\"Success\"")) {
            // The saved username is read from the input box at reply time, not when the request
            // was sent.
            outer.sharedPreference.saveUsername(this.usernameEdtTxt.getText().toString());
            // The token's JSON quotes are cut off by dropping its first and last characters.
            outer.sharedPreference.save_AccessToken(response.body().get("access_token").toString().substring(1, response.body().get("access_token").toString().length() - 1));
            outer.sharedPreference.save_name(this.name);
            outer.sharedPreference.saveEmailId(this.email);
            HomeFragment.setIcon();
            // The popup closes only after everything above has been saved.
            outer.popupWindow.dismiss();
        } else {
            (new ToastHelper()).showtoast(outer, "" + response.body().get("msg"));
        }

    }
}
