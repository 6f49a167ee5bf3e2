package com.zentator.qz.comments;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to a language fix sent from the edit popup that LanguageErrorSheet opens.
 */
class LanguageFixCallback implements Callback<CommentResponse> {
    final LanguageErrorSheet sheet;

    LanguageFixCallback(LanguageErrorSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        // Shows the server message and closes the popup, as EditUpdateCallback does.
        if (response.body() != null) {
            new ToastHelper().showtoast(sheet.getActivity(), response.body().getMsg());
        }
        sheet.popupWindow.dismiss();
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {
        new ToastHelper().showtoast(sheet.getActivity(), "Server Problem");
    }
}
