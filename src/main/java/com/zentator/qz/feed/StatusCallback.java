package com.zentator.qz.feed;

import com.zentator.main.CustomClasses.ToastHelper;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Handles the reply to a status update: it shows the server's msg and saves the status text
 * locally only on success.
 */
class StatusCallback implements d_2<y> {
    final ProfileFragment fragment;

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
        if (response.b()) {
            y jsonObject = response.a();
            new ToastHelper().showtoast(ProfileFragment.activity, "" + jsonObject.a("msg"));
            // The saved status is read from statusTxtView when the reply arrives, not when the
            // request was sent.
            ProfileFragment.sharedPreference.save_status(fragment.statusTxtView.getText().toString());
        } else {
            new ToastHelper().showtoast(ProfileFragment.activity, "Something went wrong !");
        }
    }

    @Override
    public void onFailure(b_2<y> call, Throwable t) {
        new ToastHelper().showtoast(ProfileFragment.activity, "No internet connection!");
    }

    StatusCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;


    }
}
