/*
 * Forwards a successful Facebook login to ProfileFragment.graphapi(); cancellation and errors are
 * ignored and leave the fragment untouched.
 */
package com.zentator.qz.feed;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback2 implements FacebookCallback<LoginResult> {

    final ProfileFragment profileFragment;
    FacebookLoginCallback2(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The LoginResult is not read; success alone triggers the fragment's call.
        profileFragment.graphapi();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException exception) {

    }
}
