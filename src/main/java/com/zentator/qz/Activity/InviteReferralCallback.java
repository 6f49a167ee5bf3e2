package com.zentator.qz.Activity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity whose referral fields, preferences and views this callback fills.
 */
class InviteReferralCallback implements Callback<JsonObject> {
    final InviteActivity outer;

    InviteReferralCallback(InviteActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
        outer.showtoast("Network problem!");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Gson's JsonElement.toString returns JSON text, so a string value keeps its quotes. That
        // is why the status is compared with a quoted "Success".
        if (response.isSuccessful() && response.body().get("status") != null) {
            if (response.body().get("status").toString().equalsIgnoreCase("\"Success\"")) {
                if (response.body().get("ref_id") != null) {
                    // The substring drops the first and last characters, the JSON quotes. For
                    // example, "\"ab12\"" becomes ab12, which is then saved and used in the share
                    // link.
                    outer.referrer_ID = response.body().get("ref_id").toString().substring(1, response.body().get("ref_id").toString().length() - 1);
                    outer.sharedPreference.save_Referrer(outer.referrer_ID);
                    outer.urlTxt.setText("https://www.learnlyapp.example/referrer/" + outer.referrer_ID);
                }

                if (response.body().get("days") != null) {
                    // The gifted-days value is unquoted the same way before it is shown.
                    outer.giftedDaysNumTxt.setText(response.body().get("days").toString().substring(1, response.body().get("days").toString().length() - 1));
                }

                // The invite controls are enabled only on a successful reply whose status is
                // "Success".
                outer.setenabled(true);
            } else {
                outer.showtoast("Something went wrong!");
            }
        }

    }
}
