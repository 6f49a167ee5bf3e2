/*
 * Records the user's acceptance of the terms locally, but only after the server confirms it. The
 * sheet's preferences get the value "true" only when the HTTP call succeeds and the JSON status
 * reads Success.
 */
package com.zentator.qz.comments;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AgreeTermsCallback implements Callback<JsonObject> {
    final PrivacyPolicyBottomSheet sheet;

    AgreeTermsCallback(PrivacyPolicyBottomSheet privacyPolicyBottomSheet) {
        sheet = privacyPolicyBottomSheet;
    }

    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Gson's toString renders a string element with its JSON quotes, so the comparison
        // includes them.
        if (response.isSuccessful() && response.body().get("status").toString().equalsIgnoreCase("\"Success\"")) {
            sheet.sharedPreference.setPrivacyPolicy("true");
        }
    }

    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
