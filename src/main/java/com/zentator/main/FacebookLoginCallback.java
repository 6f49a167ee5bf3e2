/*
 * Hands a successful Facebook login to MainActivity's graphapi method without passing the login
 * result along, and cancel or error results are not acted on here.
 */
package com.zentator.main;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
     private final MainActivity mainActivity;

     FacebookLoginCallback(MainActivity mainActivity) {
          this.mainActivity = mainActivity;
     }

     @Override
     public void onSuccess(LoginResult loginResult) {mainActivity.graphapi();
     }

     @Override
     public void onCancel() {
     }

     @Override
     public void onError(FacebookException exception) {
     }
}
