/*
 * Handles the server reply to a Google or Facebook sign-in from the fact screen. On Success it
 * saves the secure user id and the sign-in method. A new user is then shown the username popup. A
 * returning user gets the access token, name and email saved, a welcome toast, a visible profile
 * refresh, and a topics broadcast, followed two seconds later by a home icon update.
 */
package com.zentator.qz.Activity;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.LoginResponse;
import com.zentator.qz.notifiers.TopicChangeNotifier;
import com.zentator.qz.feed.HomeFragment;
import com.zentator.qz.feed.ProfileFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShowFactLoginCallback implements Callback<LoginResponse> {
    final ShowFact outer;
    /**
     * The sign-in method, only "google" or "fb" is recorded, in any letter case.
     */
    final String signinType;
    final String name;
    final String email;

    ShowFactLoginCallback(ShowFact fact, String signinType, String name, String email) {
        this.outer = fact;
        this.signinType = signinType;
        this.name = name;
        this.email = email;
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // An error status or an empty body carries no LoginResponse, so there is nothing to act on.
        if (response.body() == null) {
            return;
        }
        if (response.body().getStatus().equalsIgnoreCase("Success")) {
            outer.sharedPreference.save_SecureUserId(response.body().getUserId());
            if (this.signinType.equalsIgnoreCase("google")) {
                outer.sharedPreference.logined_using("google");
            } else if (this.signinType.equalsIgnoreCase("fb")) {
                outer.sharedPreference.logined_using("fb");
            }

            // For a new user, no access token, name or email is saved here; the name and email are
            // passed to the username popup instead.
            if (response.body().getNewUser()) {
                outer.enterUserNamePopup(this.name, this.email);
            } else {
                outer.sharedPreference.save_AccessToken(response.body().getAccessToken());
                outer.sharedPreference.save_name(this.name);
                outer.sharedPreference.saveEmailId(this.email);
                (new ToastHelper()).showtoast(outer, "Welcome " + this.name);
                FragmentActivity activity = outer;
                if (activity != null) {
                    // The profile fragment is looked up by its tag and refreshed only if it is
                    // currently visible.
                    ProfileFragment profileFragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT");
                    if (profileFragment != null && profileFragment.isVisible()) {
                        profileFragment.onResume();
                    }
                }

                // The topics are saved first, then read back from preferences and passed to the
                // change notifier.
                outer.sharedPreference.set_I_Plustopics(response.body().getIplusTopic());
                TopicChangeNotifier.getInstance().addItem(outer.sharedPreference.get_I_Plustopics());
                // HomeFragment.setIcon runs two seconds later on the current thread's looper.
                new Handler().postDelayed(HomeFragment::setIcon, 2000L);
            }
        } else {
            (new ToastHelper()).showtoast(outer, response.body().getMsg());
        }

    }
}
