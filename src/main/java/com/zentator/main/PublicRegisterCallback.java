/*
 * Handles the reply to the public registration call. A "Success" body makes it store the secure
 * user id and device id and cache any returned feed. On the first app open (stored open count 0)
 * it also loads the main content, marks the count as 1 and runs the update check. finalData and
 * finalSign are kept so that a failed reply or network error can be passed to
 * MainActivity.serverProblem with a status code or exception text.
 */
package com.zentator.main;

import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.Holder.UserFeedResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PublicRegisterCallback implements Callback<UserFeedResponse> {
     private final String finalData;
     private final String finalSign;
     private final MainActivity mainActivity;

     PublicRegisterCallback(MainActivity mainActivity, String finalData, String finalSign) {
          this.mainActivity = mainActivity;
          this.finalData = finalData;
          this.finalSign = finalSign;
     }

     @Override
     public void onResponse(Call<UserFeedResponse> call, Response<UserFeedResponse> response) {
          if (response.isSuccessful()) {
               UserFeedResponse userFeedResponse = new UserFeedResponse();
               userFeedResponse = response.body();

               if (userFeedResponse != null) {
                    if (userFeedResponse.getStatus().equalsIgnoreCase("Success")) {
                         MainActivity.sharedPreference.save_SecureUserId(userFeedResponse.getUserData().getUserId());
                         MainActivity.sharedPreference.save_phoneid(MainActivity.ANDROID_ID);
                         // The stored open count must hold a decimal integer, or parseInt throws
                         // NumberFormatException.
                         int count = Integer.parseInt(MainActivity.sharedPreference.get_AppOpendCount());

                         if (userFeedResponse.getUserFeed() != null) {
                              MainActivity.sharedPreference.set_First_Load_List(userFeedResponse.getUserFeed());
                         }

                         Log.e("appopen", "appopen><" + count);

                         // Example: a stored count of "0" runs this branch and then saves "1", so
                         // a later reply reading count 1 skips it.
                         if (count == 0) {
                              // Loading is only attempted with a non-empty user id, which was
                              // saved from the reply just above.
                              if (!MainActivity.sharedPreference.get_SecureUserId().equalsIgnoreCase("")) {
                                   if (NetChecker.isConnected(MainActivity.activity)) {
                                        MainActivity.error_view_Showing = false;
                                        mainActivity.loadEverything();
                                        MainActivity.working_on_serverRel.setVisibility(View.GONE);

                                        if (Integer.parseInt(MainActivity.sharedPreference.get_AppOpendCount()) > 3) {
                                             MainActivity.loadingmsgTxt.setVisibility(View.GONE);
                                        }
                                   }

                                   // The progress display is completed whether or not the device
                                   // is online.
                                   MainActivity.setFullProgress();


                              } else {
                                   Log.e("secure", "empty");
                              }

                              MainActivity.sharedPreference.save_AppOpenedCount("1");
                              mainActivity.UpdatCheckAPI();
                         }

                         // The device id is sent only after a push token has arrived. A failed
                         // HTTP reply is reported as a server problem.
                         if (MainActivity.firebaseToken != null)
                              MainActivity.UpdateDeviceID_API(MainActivity.firebaseToken, Settings.Secure.getString(MainActivity.activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                    }
               }

          } else {
               MainActivity.serverProblem("Server Problem !", "publicRegister", finalData + finalSign, "" + response.code());
          }
     }

     @Override
     public void onFailure(Call<UserFeedResponse> call, Throwable t) {
          MainActivity.serverProblem("Connection Timed Out!", "publicRegister", finalData + finalSign, "" + t);
     }
}
