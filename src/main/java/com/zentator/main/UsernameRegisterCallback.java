/*
 * Handles the user-name registration reply sent by UsernameSubmitClickListener and reads that
 * listener's text field, name and email. On a "Success" status it saves the user name, access
 * token, name and email, updates the home icon and closes the popup. Other statuses toast the
 * server's msg value, and failed or empty replies show a generic error.
 */
package com.zentator.main;

import com.google.gson.JsonObject;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.qz.feed.HomeFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UsernameRegisterCallback implements Callback<JsonObject> {
     private final UsernameSubmitClickListener submitListener;

     UsernameRegisterCallback(UsernameSubmitClickListener submitListener) {
          this.submitListener = submitListener;
     }

     @Override
     public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          if (!response.isSuccessful() || response.body() == null) {
               new ToastHelper().showtoast(MainActivity.activity, ("Something went wrong !"));
               return;
          }
          // get(...).toString() yields the JSON text with its quotes, so the status is compared
          // against the quoted "Success".
          if (response.body().get("status").toString().equalsIgnoreCase("\"Success\"")) {
               MainActivity.sharedPreference.saveUsername(submitListener.usernameEdtTxt.getText().toString());
               // strip the surrounding quotes of the JSON string value
               MainActivity.sharedPreference.save_AccessToken(response.body().get("access_token").toString().substring(1, response.body().get("access_token").toString().length() - 1));

               MainActivity.sharedPreference.save_name(submitListener.name);
               MainActivity.sharedPreference.saveEmailId(submitListener.email);

               HomeFragment.setIcon();

               MainActivity.popupWindow.dismiss();
          } else
               new ToastHelper().showtoast(MainActivity.activity, ("" + response.body().get("msg")));
     }

     @Override
     public void onFailure(Call<JsonObject> call, Throwable t) {
          new ToastHelper().showtoast(MainActivity.activity, ("Something went wrong !"));
     }
}
