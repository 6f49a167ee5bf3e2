/*
 * Acts as the Retrofit callback for the device-id update, keeping the service, token and phone id
 * so that each retry hands the same pair back to UpdateDeviceID_API, which builds a fresh
 * timestamp and signature on every attempt.
 */
package com.zentator.qz.Firebase;

import android.os.Handler;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Re-sends the device-id update 8 seconds after a "Failed" status, an HTTP error or a network
 * failure, repeating until the server takes it.
 */
class DeviceIdRetryCallback implements Callback<JsonObject> {
    final MyFirebaseInstanceIDService service;
    final String token;
    final String phoneId;

    DeviceIdRetryCallback(MyFirebaseInstanceIDService service, String token, String phoneId) {
        this.service = service;
        this.token = token;
        this.phoneId = phoneId;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()){
            String status = response.body().get("status").toString();
            // Gson's toString keeps the JSON quotes, so a status of Failed arrives as the quoted
            // text compared here; any other status on a successful response ends the retries.
            if (status.equalsIgnoreCase("\"Failed\"")){
                new Handler().postDelayed(() -> service.UpdateDeviceID_API(token, phoneId), 8000);
            }
        }else{
            new Handler().postDelayed(() -> service.UpdateDeviceID_API(token, phoneId), 8000);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {

        new Handler().postDelayed(() -> service.UpdateDeviceID_API(token, phoneId), 8000);

    }
}
