package com.zentator.qz.Activity;

import android.os.Handler;
import android.view.View;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Handles the share request result; the progress overlay is hidden on every outcome.
 */
class ShareCallback implements d_2<y> {
    final AddinFactActivity owner;

    ShareCallback(AddinFactActivity addinFactActivity) {
        owner = addinFactActivity;
    }

    public void onFailure(b_2<y> call, Throwable th) {
        owner.progrssRel.setVisibility(View.GONE);
        owner.showtoast("Something went wrong!");
    }

    public void onResponse(b_2<y> call, u<y> response) {
        String str;
        if (response.b()) {
            owner.progrssRel.setVisibility(View.GONE);
            // Strip the surrounding quotes from the JSON string
            str = response.a().a("msg").toString().substring(1, response.a().a("msg").toString().length() - 1);
            owner.showtoast(str);
            // The half-second delay lets the toast appear before the activity closes.
            new Handler().postDelayed(() -> owner.finish(), 500L);
            return;
        }
        // Non-success responses show the server's msg but keep the activity open.
        owner.progrssRel.setVisibility(View.GONE);
        str = response.a().a("msg").toString().substring(1, response.a().a("msg").toString().length() - 1);
        owner.showtoast(str);
    }
}
