package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.CustomClasses.ToastHelper;
import com.squareup.picasso.Picasso;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Handles the profile picture upload reply. On success it loads the new image, saves its url, and
 * hides the loading overlay.
 */
class ProfilePicCallback implements d_2<y> {
    final ProfileFragment fragment;

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
        if (response.b()) {
            // The values are compared and used in JSON form, with their quotes. substring(1,
            // length-1) removes the surrounding quotes, for example "\"a.jpg\"" becomes "a.jpg".
            if (response.a().a("statusTxtView").toString().equalsIgnoreCase("\"Success\"")) {
                Picasso.get().load(response.a().a("profile_pic").toString().substring(1, response.a().a("profile_pic").toString().length() - 1)).into(fragment.profile_pic_new);
                ProfileFragment.sharedPreference.save_profilepic(response.a().a("profile_pic").toString().substring(1, response.a().a("profile_pic").toString().length() - 1));
                HomeFragment.changeIcon();
                fragment.loading_Main_Rel.setVisibility(View.GONE);
                fragment.avLoadingIndicatorView_Main.a();
            } else {
                new ToastHelper().showtoast(ProfileFragment.activity, response.a().a("msg").toString());
            }

        } else {
            // An unsuccessful response runs a(), the same accessor used for the success body, to
            // read msg.
            new ToastHelper().showtoast(ProfileFragment.activity, response.a().a("msg").toString());
            fragment.loading_Main_Rel.setVisibility(View.GONE);
            fragment.avLoadingIndicatorView_Main.a();
        }

    }

    @Override
    public void onFailure(b_2<y> call, Throwable t) {
        new ToastHelper().showtoast(ProfileFragment.activity, "Network Failure!!");
        fragment.loading_Main_Rel.setVisibility(View.GONE);
        fragment.avLoadingIndicatorView_Main.a();
    }

    ProfilePicCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }
}
