package com.zentator.qz.comments;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.CommentResponse;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Shows the server message from a comment request, then closes the sheet's popup window; failures
 * are silently ignored.
 */
class PopupResponseCallback implements d_2<CommentResponse> {


    final LanguageErrorSheet sheet;

    PopupResponseCallback(LanguageErrorSheet languageErrorSheet) {
        sheet = languageErrorSheet;
    }

    @Override
    public void onResponse(b_2<CommentResponse> call, u<CommentResponse> response) {

        ToastHelper toastHelper = new ToastHelper();
        // Assumes a parsed body; a null body would throw here before the popup is dismissed.
        toastHelper.showtoast(sheet.getActivity(), response.a().getMsg());
        sheet.popupWindow.dismiss();

    }

    @Override
    public void onFailure(b_2<CommentResponse> call, Throwable t) {

    }
}
