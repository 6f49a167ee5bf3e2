/*
 * Handles the server's reply to a profile edit for EditProfileActivity. It hides the progress view
 * and shows the server's message. A "Profile Updated" reply saves the typed name, username and
 * status to preferences and closes the screen, while "Username not available" puts an error on the
 * username field.
 */
package com.zentator.qz.Activity;

import android.os.Handler;
import android.view.View;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EditProfileUpdateCallback implements Callback<JsonObject> {
    final EditProfileActivity activity;

    EditProfileUpdateCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.progreaaRel.setVisibility(View.GONE);
        activity.showtoast("Something went wrong!");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.progreaaRel.setVisibility(View.GONE);
        if (response.isSuccessful()){
            // JsonElement.toString() keeps the JSON quotes around a string, so substring(1,
            // length-1) removes them; "\"Profile Updated\"" becomes Profile Updated, which the
            // checks below compare against ignoring case.
            activity.showtoast(response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() -1));
            // Status is not stripped like msg, so it is compared with its quotes still on.
            if (response.body().get("status").toString().equalsIgnoreCase("\"Success\"")){
                if (response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() -1).equalsIgnoreCase("Username not available")){
                    activity.usernameEdtTxt.setError("Username Not available");
                } else if (response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length() -1).equalsIgnoreCase("Profile Updated")){
                    // The saved values come from the edit fields, not from the reply, so
                    // preferences hold exactly what the user typed.
                    activity.sharedPreference.save_name(activity.nameEdtTxt.getText().toString());
                    activity.sharedPreference.saveUsername(activity.usernameEdtTxt.getText().toString());
                    activity.sharedPreference.save_status(activity.statusEdtTxt.getText().toString());
                    // Finish is posted 500 ms later on the looper of the thread that runs this
                    // callback.
                    new Handler().postDelayed(() -> activity.finish(), 500);
                }
            }

        } else {
            activity.showtoast("Something went wrong!");
        }
    }
}
