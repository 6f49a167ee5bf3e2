/*
 * Handles the reply to the update_device_notif_id request and reports server-side failures through
 * MainActivity.serverProblem, passing the request payload rebuilt as data, the literal "sign",
 * then sign.
 */
package com.zentator.main;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class DeviceNotifIdCallback implements Callback<JsonObject> {
    private final String data, sign;

    DeviceNotifIdCallback(String data, String sign) {
        this.data = data;
        this.sign = sign;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // Calling toString() on a Gson element keeps the JSON quotes, so status and msg are
            // compared against quoted text. A "User not found" reply is not reported.
            if (!response.body().get("status").toString().equalsIgnoreCase("\"Success\"") && !response.body().get("msg").toString().equalsIgnoreCase("\"User not found\"")) {
                MainActivity.serverProblem(response.body().get("msg").toString(), "update_device_notif_id", data + "sign" + sign, "");
            }
        } else {
            MainActivity.serverProblem("Server maintenance !", "update_device_notif_id", data + "sign" + sign, "");
        }
    }

    /**
     * Transport failures are ignored, so nothing is reported for them.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
