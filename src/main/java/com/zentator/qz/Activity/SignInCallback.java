/*
 * Completes a Google or Facebook sign-in once the server replies. On a Success status it clears
 * the locally stored feed and saves the secure user id and sign-in type. It then asks a new user
 * to pick a username, or finishes setup for an existing user by saving the token, name, email and
 * topics. For a new user, UsernameCallback saves the token, name and email later, once a username
 * is accepted. Any other outcome shows the server's message or the HTTP status message.
 */
package com.zentator.qz.Activity;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.zentator.main.Holder.LoginResponse;
import com.zentator.main.CustomClasses.database.FeedDatabase;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.qz.feed.HomeFragment;
import com.zentator.qz.feed.ProfileFragment;
import com.zentator.qz.notifiers.TopicChangeNotifier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SignInCallback implements Callback<LoginResponse> {
    final String name;
    final String email;
    final FeedDatabase db;
    final String signinType;
    final Submitter_Activity submitter;

    SignInCallback(Submitter_Activity activity, FeedDatabase database, String type, String userName, String userEmail) {
        submitter = activity;
        db = database;
        signinType = type;
        name = userName;
        email = userEmail;
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // body() is null on a non-2xx response, so that case goes to the else branch, which shows
        // the HTTP status message.
        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
            // The local feed is cleared first, so nothing cached before this sign-in remains.
            db.deleteAllDbinFacts();
            submitter.sharedPreference.save_SecureUserId(response.body().getUserId());
            // A type other than google or fb records no sign-in method.
            if (signinType.equalsIgnoreCase("google")) {
                submitter.sharedPreference.logined_using("google");
            } else if (signinType.equalsIgnoreCase("fb")) {
                submitter.sharedPreference.logined_using("fb");
            }
            // A new user gets the username popup; no access token is saved on this path.
            if (response.body().getNewUser()) {
                submitter.enterUserNamePopup(name, email);
            } else {
                ProfileFragment hf;
                submitter.sharedPreference.save_AccessToken(response.body().getAccessToken());
                submitter.sharedPreference.save_name(name);
                submitter.sharedPreference.saveEmailId(email);
                new ToastHelper().showtoast(submitter, "Welcome " + name);
                FragmentActivity activity = submitter;
                if (activity != null) {
                    // The profile fragment is refreshed by calling its onResume directly, and only
                    // when it is found under YOU_FRAGMENT and is visible.
                    hf = (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT");
                    if (hf != null && hf.isVisible()) {
                        hf.onResume();
                    }
                }
                submitter.sharedPreference.set_I_Plustopics(response.body().getIplusTopic());
                TopicChangeNotifier.getInstance().addItem(submitter.sharedPreference.get_I_Plustopics());
                // setIcon runs after 2000 ms on a Handler bound to the current thread's looper.
                new Handler().postDelayed(HomeFragment::setIcon, 2000);
            }
        } else {
            new ToastHelper().showtoast(submitter, response.body() != null ? response.body().getMsg() : response.message());
        }
    }
}
