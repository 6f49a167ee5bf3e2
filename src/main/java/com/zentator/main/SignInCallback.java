/*
 * Handles the sign-in reply for a Google or Facebook login. A "Success" reply clears the locally
 * stored facts and saves the user id and login type. A new user is then asked for a user name. A
 * returning user gets the token, name, email and topics saved, a welcome toast, a refresh of the
 * visible profile screen and a home icon update two seconds later. Other statuses show the
 * server's message.
 */
package com.zentator.main;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.LoginResponse;
import com.zentator.qz.feed.HomeFragment;
import com.zentator.qz.feed.ProfileFragment;
import com.zentator.qz.notifiers.TopicChangeNotifier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class SignInCallback implements Callback<LoginResponse> {
    private final String signinType;
    private final String name;
    private final String email;

    SignInCallback(String signinType, String name, String email) {
        this.signinType = signinType;
        this.name = name;
        this.email = email;
    }


    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // An error reply with no body shows the HTTP status message instead.
        if (response.body() == null) {
            new ToastHelper().showtoast(MainActivity.activity, response.message());
            return;
        }
        if (response.body().getStatus().equalsIgnoreCase("Success")) {
            MainActivity.db.deleteAllDbinFacts();
            MainActivity.sharedPreference.save_SecureUserId(response.body().getUserId());

            // Only "google" and "fb" (any case) are recorded, and any other type leaves the stored
            // login method unchanged.
            if (signinType.equalsIgnoreCase("google"))
                MainActivity.sharedPreference.logined_using("google");
            else if (signinType.equalsIgnoreCase("fb"))
                MainActivity.sharedPreference.logined_using("fb");

            // For a new user the access token, name and email are not saved here;
            // enterUserNamePopup receives name and email for the user-name step.
            if (response.body().getNewUser())
                MainActivity.enterUserNamePopup(name, email);
            else {
                MainActivity.sharedPreference.save_AccessToken(response.body().getAccessToken());
                MainActivity.sharedPreference.save_name(name);
                MainActivity.sharedPreference.saveEmailId(email);

                new ToastHelper().showtoast(MainActivity.activity, ("Welcome " + name));

                // The cast requires MainActivity.activity to be a FragmentActivity, and a null
                // activity skips the profile refresh.
                FragmentActivity activity = (FragmentActivity)MainActivity.activity;
                if(activity != null) {
                    ProfileFragment profileFragment = (ProfileFragment) (activity).getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT");
                    if (profileFragment != null) {
                        if (profileFragment.isVisible()) {
                            // onResume is called directly so that a visible profile screen reruns
                            // its resume logic with the new login.
                            profileFragment.onResume();
                        }
                    }
                }

                MainActivity.sharedPreference.set_I_Plustopics(response.body().getIplusTopic());
                TopicChangeNotifier.getInstance().addItem(MainActivity.sharedPreference.get_I_Plustopics());

                new Handler().postDelayed(HomeFragment::setIcon, 2000);
            }
        } else
                    new ToastHelper().showtoast(MainActivity.activity, (response.body().getMsg()));
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
    }
}
