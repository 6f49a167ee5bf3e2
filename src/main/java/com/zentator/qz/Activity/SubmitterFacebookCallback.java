/*
 * Bridges the Facebook login on the submitter screen to the activity's graph request. Cancel and
 * error do nothing, and success triggers graphapi.
 */
package com.zentator.qz.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class SubmitterFacebookCallback implements FacebookCallback<LoginResult> {
    final Submitter_Activity outer;

    SubmitterFacebookCallback(Submitter_Activity activity) {
        this.outer = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }

    @Override
    public void onSuccess(LoginResult result) {
        // Runs only when Facebook reports a successful login.
        outer.graphapi();
    }
}
