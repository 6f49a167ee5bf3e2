package com.zentator.qz.comments;

import com.zentator.main.CustomClasses.ToastHelper;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Handles the report-profile response by showing the server message and closing the sheet; an
 * unsuccessful HTTP response does nothing.
 */
class ReportCallback2 implements d_2<y> {
    final ProfileOptionsSheet profileOptionsSheet;

    ReportCallback2(ProfileOptionsSheet profileOptionsSheet) {
        this.profileOptionsSheet = profileOptionsSheet;
    }

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
        if (response.b()) {
            // Strip the surrounding quotes from the "msg" value
            new ToastHelper().showtoast(ProfileOptionsSheet.activity, response.a().a("msg").toString().substring(1, response.a().a("msg").toString().length() - 1));
            profileOptionsSheet.dismiss();
        }
    }

    @Override
    public void onFailure(b_2<y> call, Throwable t) {
        new ToastHelper().showtoast(ProfileOptionsSheet.activity, "Something went wrong!");
    }
}
