/*
 * Bridges the Facebook login on the fact screen to the activity's graph request. Only a successful
 * login does anything; cancel and error are ignored.
 */
package com.zentator.qz.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class ShowFactFacebookCallback implements FacebookCallback<LoginResult> {
    final ShowFact outer;

    ShowFactFacebookCallback(ShowFact fact) {
        this.outer = fact;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The graph request runs only after the login result arrives.
        outer.graphapi();
    }
}
