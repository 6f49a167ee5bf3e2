/*
 * Receives the Graph API profile after a Facebook login from ProfileFragment. It signs the user in
 * through MainActivity with the stored phone id, email, profile picture URL, name and the provider
 * tag "fb". When the profile has no email, it asks MainActivity for an email-entry popup with the
 * name and picture instead.
 */
package com.zentator.qz.feed;

import android.util.Log;
import android.view.View;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.zentator.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookLoginCallback implements GraphRequest.GraphJSONObjectCallback {
    final ProfileFragment fragment;

    FacebookLoginCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        Log.e("JSONObject", "JSONObject" + object);
        Log.e("response", "response" + response.toString());
        try {
            String imageurl = ProfileFragment.getFacebookProfilePicture(response.getJSONObject().getString("id"));
            // The login button is hidden before the email is read, so it stays hidden when the
            // email lookup throws and the popup path runs.
            ProfileFragment.loginButton.setVisibility(View.GONE);

            ((MainActivity) fragment.getActivity()).signinUser(ProfileFragment.sharedPreference.get_phoneID(), "" + response.getJSONObject().getString("email"), imageurl, "" + response.getJSONObject().getString("name"), "fb");

        } catch (JSONException e) {
            e.printStackTrace();
            // No e-mail on the profile: ask the user to enter one
            if (e.getMessage().equalsIgnoreCase("No value for email")) {
                try {
                    String imageurl = ProfileFragment.getFacebookProfilePicture(response.getJSONObject().getString("id"));
                    ((MainActivity) fragment.getActivity()).enterEmailIdPopup(response.getJSONObject().getString("name"), imageurl);


                } catch (JSONException f) {
                    f.printStackTrace();
                }

            }


        }
    }

}
