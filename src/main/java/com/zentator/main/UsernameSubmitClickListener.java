/*
 * On submit, this checks the typed user name. If the name passes, it calls the register_User API
 * with the device id, user name, stored user id, a UTC timestamp and a signature.
 * UsernameRegisterCallback handles the reply and reads this listener's fields.
 */
package com.zentator.main;

import android.view.View;
import android.widget.EditText;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

final class UsernameSubmitClickListener implements View.OnClickListener {
     final EditText usernameEdtTxt;
     final String name;
     final String email;

     UsernameSubmitClickListener(EditText usernameEdtTxt, String name, String email) {
          this.usernameEdtTxt = usernameEdtTxt;
          this.name = name;
          this.email = email;
     }

     @Override
     public void onClick(View v) {
          // \\w* accepts only letters, digits and underscores, and also accepts an empty name; any
          // space or punctuation shows the white space toast.
          if (usernameEdtTxt.getText().toString().matches("\\w*")) {
               String timestamp = AppUtils.getUtcTime();
               String UserID = MainActivity.sharedPreference.get_SecureUserId();
               // The signature covers these key-value pairs joined in this order, using the same
               // values sent in the call below.
               String sign = AppUtils.generateSign("phone_id" + MainActivity.ANDROID_ID + "username" + usernameEdtTxt.getText().toString() + "user_id" + UserID + "timestamp" + timestamp);
               ApiServices.getApiService().register_User(MainActivity.ANDROID_ID, usernameEdtTxt.getText().toString(), UserID, timestamp, sign).enqueue(new UsernameRegisterCallback(this));
          } else {
               new ToastHelper().showtoast(MainActivity.activity, ("White space not allowed !"));
          }
     }
}
