/*
 * Retrofit callback for a comment request sent from a LanguageErrorSheet. On any HTTP response it
 * shows the server's message in a toast when a body was parsed, then closes the sheet's popup
 * window.
 */
package com.zentator.qz.comments;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PopupResponseCallback implements Callback<CommentResponse> {


    final LanguageErrorSheet sheet;

    PopupResponseCallback(LanguageErrorSheet languageErrorSheet) {
        sheet = languageErrorSheet;
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {

        ToastHelper toastHelper = new ToastHelper();
        // The message is shown only when a body was parsed; the popup is dismissed either way.
        if (response.body() != null) {
            toastHelper.showtoast(sheet.getActivity(), response.body().getMsg());
        }
        sheet.popupWindow.dismiss();

    }

    /**
     * Left empty, so a network failure shows no message and the popup stays open.
     */
    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {

    }
}
