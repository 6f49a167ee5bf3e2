package com.zentator.qz.feed;

import com.zentator.main.CustomClasses.ToastHelper;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Shows the server's reply to a submitted feedback.
 */
class FeedbackCallback2 implements d_2<y> {
    final SettingsFragment settingsFragment;

    FeedbackCallback2(SettingsFragment settingsFragment){
        this.settingsFragment = settingsFragment;
    }
    @Override
    public void onFailure(b_2<y> call, Throwable t) {
        new ToastHelper().showtoast(settingsFragment.getActivity(),"Something went wrong!");
    }

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
        if(response.b()){
            // The "msg" value is joined to an empty string, so a missing value appears as the text
            // "null". The popup is dismissed only here and stays open in the other branch so the
            // feedback can be sent again.
            new ToastHelper().showtoast(settingsFragment.getActivity(),""+response.a().a("msg"));
            settingsFragment.feedback_Popup.dismiss();
        } else{
            new ToastHelper().showtoast(settingsFragment.getActivity(),""+response.a().a("msg"));
        }
    }
}
