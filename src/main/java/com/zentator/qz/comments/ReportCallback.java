/*
 * Handles the reply to a reportFact request from LanguageErrorSheet. A failure shows "Server
 * Problem" and restores the reason rows and the loading overlay. A successful reply hides the
 * loading overlay, re-enables the rows and, 500 ms later, runs EditPopupShower with this callback
 * and the response. Any other reply only re-enables the rows.
 */
package com.zentator.qz.comments;

import android.os.Handler;
import android.view.View;

import com.google.gson.JsonObject;
import com.zentator.main.CustomClasses.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReportCallback implements Callback<JsonObject> {

    /**
     * EditPopupShower reads the reason to build the popup heading.
     */
    final String reason;
    final LanguageErrorSheet sheet;
    ReportCallback(LanguageErrorSheet sheet, String reason) {
        this.sheet = sheet;
        this.reason = reason;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        new ToastHelper().showtoast(sheet.getActivity(), "Server Problem");
        sheet.setenableordisable(true);
        sheet.loadingRelreport.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            sheet.loadingRelreport.setVisibility(View.GONE);
            sheet.setenableordisable(true);
            // The no-argument Handler uses the current thread's looper. Retrofit on Android
            // delivers callbacks on the main thread, so the popup is built there after the delay.
            new Handler().postDelayed(new EditPopupShower(this,response), 500);
        }else{
            // Only the rows are re-enabled here; the loading overlay's visibility is left as it
            // was.
            sheet.setenableordisable(true);
        }
    }

}
