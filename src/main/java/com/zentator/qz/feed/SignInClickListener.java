package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.MainActivity;

/**
 * Google sign-in button of the profile's login layout: the host MainActivity starts the sign-in,
 * and its result comes back through MainActivity's onActivityResult.
 */
class SignInClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    SignInClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A detached fragment gives null and the tap is ignored. Any host other than MainActivity
        // would throw ClassCastException here.
        MainActivity mainActivity = (MainActivity) fragment.getActivity();
        if (mainActivity != null) {
            mainActivity.signIn();
        }
    }
}
