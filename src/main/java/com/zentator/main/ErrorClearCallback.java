/*
 * Clears the four stored error fields once the server answers, whatever its HTTP status. A
 * transport failure leaves them untouched.
 */
package com.zentator.main;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ErrorClearCallback implements Callback<JsonObject> {
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        MainActivity.sharedPreference.saveErrorProblem("");
        MainActivity.sharedPreference.saveErrorApi("");
        MainActivity.sharedPreference.saveErrorData("");
        MainActivity.sharedPreference.saveErrorThrowable("");
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
