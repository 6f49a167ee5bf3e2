/*
 * Completes a ReportBottomSheet report request. An HTTP success hides loadingRelreport and
 * re-enables the controls, then after 500 ms toasts the server's msg and dismisses the sheet while
 * it is still attached. An HTTP error re-enables the controls only. A network failure shows
 * "Server Problem" and brings back the controls and hides the loader.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReportSubmitCallbackTwo implements Callback<JsonObject> {
    final ReportBottomSheet reportBottomSheet;

    ReportSubmitCallbackTwo(ReportBottomSheet reportBottomSheet) {
        this.reportBottomSheet = reportBottomSheet;
    }

    @Override
    public void onResponse(Call<JsonObject> call,
                          Response<JsonObject> response) {
        if (response.isSuccessful()) {
            reportBottomSheet.loadingRelreport.setVisibility(View.GONE);
            reportBottomSheet.setenableordisable(true);
            // The 500 ms delay gives the sheet time to close on its own, so the activity is
            // checked again. A msg of Done prints as 6 characters with quotes, and substring(1, 5)
            // leaves Done.
            new android.os.Handler().postDelayed(
                    () -> {
                        if (reportBottomSheet.getActivity() != null) {
                            // Strip the surrounding quotes from the JSON string value
                            reportBottomSheet.showtoast(response.body().get("msg").toString().substring(1, (response.body().get("msg").toString().length()) - 1));
                            reportBottomSheet.dismiss();
                        }
                    }, 500);


        } else {
            reportBottomSheet.setenableordisable(true);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call,
                         Throwable t) {


        // Only a still-attached sheet receives the failure toast and the restored controls.
        if (reportBottomSheet.getActivity() != null) {
            reportBottomSheet.showtoast("Server Problem");
            reportBottomSheet.setenableordisable(true);
            reportBottomSheet.loadingRelreport.setVisibility(View.GONE);
        }
    }
}
