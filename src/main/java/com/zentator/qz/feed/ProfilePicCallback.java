/*
 * Handles the profile-picture upload reply for ProfileFragment. On a Success status it loads the
 * returned picture into profile_pic_new with Picasso, saves it, and refreshes the home icon.
 * Otherwise it toasts the server or HTTP message. Every path, including failure, hides the loading
 * overlay and its indicator.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.CustomClasses.ToastHelper;
import com.squareup.picasso.Picasso;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfilePicCallback implements Callback<JsonObject> {
    final ProfileFragment fragment;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // JsonElement.toString returns JSON text, so string values keep their quotes. That is
            // why the status is compared with a quoted "Success", and why substring(1, length - 1)
            // removes the quotes: for example "\"a.jpg\"" becomes a.jpg.
            if (response.body().get("status").toString().equalsIgnoreCase("\"Success\"")) {
                Picasso.get().load(response.body().get("profile_pic").toString().substring(1, response.body().get("profile_pic").toString().length() - 1)).into(fragment.profile_pic_new);
                ProfileFragment.sharedPreference.save_profilepic(response.body().get("profile_pic").toString().substring(1, response.body().get("profile_pic").toString().length() - 1));
                HomeFragment.changeIcon();
                fragment.loading_Main_Rel.setVisibility(View.GONE);
                fragment.avLoadingIndicatorView_Main.hide();
            } else {
                // The message goes through toString too, so a string message is toasted with its
                // quotes.
                new ToastHelper().showtoast(ProfileFragment.activity, response.body().get("msg").toString());
                fragment.loading_Main_Rel.setVisibility(View.GONE);
                fragment.avLoadingIndicatorView_Main.hide();
            }

        } else {
            // An unsuccessful response has no body(), so the HTTP status message is shown instead.
            new ToastHelper().showtoast(ProfileFragment.activity, response.message());
            fragment.loading_Main_Rel.setVisibility(View.GONE);
            fragment.avLoadingIndicatorView_Main.hide();
        }

    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        new ToastHelper().showtoast(ProfileFragment.activity, "Network Failure!!");
        fragment.loading_Main_Rel.setVisibility(View.GONE);
        fragment.avLoadingIndicatorView_Main.hide();
    }

    ProfilePicCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }
}
