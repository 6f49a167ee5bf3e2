/*
 * Handles the reply to a language-fix submission sent from EditPopupShower, reaching the popup
 * through popupShower.reportCallback.sheet.
 */
package com.zentator.qz.comments;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EditUpdateCallback implements Callback<CommentResponse> {
    final EditPopupShower popupShower;

    EditUpdateCallback(EditPopupShower popupShower) {
        this.popupShower = popupShower;
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        // Shows the server message when a body is present and closes the popup.
        CommentResponse body = response.body();
        if (body != null) {
            new ToastHelper().showtoast(popupShower.reportCallback.sheet.getActivity(), body.getMsg());
        }
        // Retrofit gives a null body for non-2xx replies, so in that case the popup is closed
        // without a toast.
        popupShower.reportCallback.sheet.popupWindow.dismiss();
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {

    }

}
