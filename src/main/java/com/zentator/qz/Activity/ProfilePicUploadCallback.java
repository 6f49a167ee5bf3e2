/*
 * Handles the reply to a profile picture upload for EditProfileActivity. On a Success status it
 * loads the returned picture URL into the profile image with Picasso, keeps it on the activity and
 * in preferences, shows the message and calls HomeFragment.changeIcon(). Any other reply or a
 * failure only shows a toast.
 */
package com.zentator.qz.Activity;

import com.google.gson.JsonObject;
import com.zentator.qz.feed.HomeFragment;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfilePicUploadCallback implements Callback<JsonObject> {
    final EditProfileActivity activity;

    ProfilePicUploadCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.showtoast("Network Failure!!");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()){
            // Status is compared with its JSON quotes, since toString() keeps them.
            if (response.body().get("status").toString().equalsIgnoreCase("\"Success\"")){
                // profile_pic comes back as quoted JSON text; removing the first and last
                // characters leaves the bare URL, which is loaded here and stored in the two lines
                // below.
                Picasso.get().load(response.body().get("profile_pic").toString().substring(1, response.body().get("profile_pic").toString().length()-1)).into(activity.profilePic);
                activity.profilePicString = response.body().get("profile_pic").toString().substring(1, response.body().get("profile_pic").toString().length()-1);
                activity.sharedPreference.save_profilepic(response.body().get("profile_pic").toString().substring(1, response.body().get("profile_pic").toString().length()-1));
                activity.showtoast(response.body().get("msg").toString().substring(1, response.body().get("msg").toString().length()-1));
                HomeFragment.changeIcon();
            } else {
                // Here msg is shown as its raw JSON text, so the quotes stay in the toast.
                activity.showtoast(response.body().get("msg").toString());
            }
        } else {
            activity.showtoast("Something went wrong!");
        }
    }
}
