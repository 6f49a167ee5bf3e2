/*
 * Handles the server's reply to a delete-account request. On an HTTP success it always toasts the
 * server's message. Only a status of "Success" goes further: it clears app data and signs out of
 * the recorded social login on the UI thread, then after timed delays dismisses the delete popup
 * and relaunches MainActivity. Any other outcome only shows a message.
 */
package com.zentator.qz.feed;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.MainActivity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

class DeleteAccountCallback implements Callback<JsonObject> {
    final SettingsFragment settingsFragment;
    DeleteAccountCallback(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if(response.isSuccessful()){

            // strip the surrounding JSON quotes
            new ToastHelper().showtoast(settingsFragment.getActivity(),""+response.body().get("msg").toString().substring(1,response.body().get("msg").toString().length() - 1));

            // The status goes through the same quote stripping and is compared ignoring case, so
            // "success" also matches.
            if (response.body().get("status").toString().substring(1,response.body().get("status").toString().length() - 1).equalsIgnoreCase("Success")){

                Log.e("DESTROY","response Success");
                // App data is cleared first, and the sign-out follows. The sign-out is skipped
                // when no login type is stored, and the type picks the Facebook path ("fb") or the
                // Google path ("google").
                Objects.requireNonNull(settingsFragment.getActivity()).runOnUiThread(() -> {
                    settingsFragment.clearApplicationData();
                    if(SettingsFragment.sharedPreference.loginedin()!=null)
                        if(SettingsFragment.sharedPreference.loginedin().equalsIgnoreCase("fb"))
                            ProfileFragment.LogoutFb();
                        else if(SettingsFragment.sharedPreference.loginedin().equalsIgnoreCase("google"))
                            ((MainActivity)settingsFragment.getActivity()).LogoutGoogle();
                });

                // The popup is dismissed 2000 ms after the response arrives, and MainActivity
                // starts 500 ms later, so the restart comes about 2.5 s after the reply.
                new Handler().postDelayed(() -> {
                    settingsFragment.delete_info_popup.dismiss();
                    new Handler().postDelayed(() -> {
                        Intent i=new Intent(settingsFragment.getActivity(), MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        settingsFragment.getActivity().startActivity(i);
                    },500);
                },2000);
            }
        }else {

            // An unsuccessful HTTP response usually has a null body, so a generic message is
            // shown when the body is absent.
            new ToastHelper().showtoast(settingsFragment.getActivity(),response.body()!=null ? ""+response.body().get("msg") : "Something went wrong!");

        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {

        // A transport failure shows the same generic text as an unsuccessful response with no
        // body.
        new ToastHelper().showtoast(settingsFragment.getActivity(),"Something went wrong!");

    }
}
