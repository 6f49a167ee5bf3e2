/*
 * Retrofit callback that TutorialApi passes when it enqueues the read-tutorial request; it holds
 * the TutorialApi that created it in owner.
 */
package com.zentator.main.CustomClasses;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReadTutorialCallback implements Callback<JsonObject> {
    final TutorialApi owner;

    ReadTutorialCallback(TutorialApi tutorialApi) {
        owner = tutorialApi;
    }

    public void onFailure(Call<JsonObject> call, Throwable th) {
    }

    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    }
}
