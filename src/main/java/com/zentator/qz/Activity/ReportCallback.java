package com.zentator.qz.Activity;

import android.os.Handler;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

class ReportCallback implements d_2<y> {

    private final BrowserActivity activity;

    ReportCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(b_2<y> call, Throwable t) {
        activity.showtoast("Server Problem");
    }

    @Override
    public void onResponse(b_2<y> call, u<y> response) {

        if(response.b())
        {
            // Unlike AddinFactCallback, the quotes are kept. Failed responses show nothing, and
            // the one-second delay runs even after the screen closes.
            new Handler().postDelayed(() -> activity.showtoast(response.a().a("msg").toString()),1000);
        }
    }

}
