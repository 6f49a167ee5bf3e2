/*
 * Retrofit callback for the notification report; onResponse and onFailure are both empty, so the
 * server's reply and any network failure are ignored and nothing is retried.
 */
package com.zentator.qz.Firebase;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NotificationGetCallback implements Callback<JsonObject> {
    final FireBaseMessagingService service;

    NotificationGetCallback(FireBaseMessagingService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {

    }
}
