package com.zentator.qz.Activity;

import android.os.Handler;
import android.view.View;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Retrofit-style callback for the add-fact request; it only touches the activity's views, so it
 * assumes the activity still exists when the reply arrives.
 */
class AddinFactCallback implements d_2<y> {

    private final AddinFactActivity activity;

    AddinFactCallback(AddinFactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(b_2<y> call, Throwable t) {
        activity.progrssRel.setVisibility(View.GONE);
        activity.showtoast("Something went wrong!");
    }

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
        // the message is a quoted JSON string, so the surrounding quotes are cut off
        if(response.b())
        {
            activity.progrssRel.setVisibility(View.GONE);
            activity.showtoast(response.a().a("msg").toString().substring(1, response.a().a("msg").toString().length() - 1));
            // The short delay lets the success toast appear before the screen closes.
            new Handler().postDelayed(activity::finish,500);
        }
        else
        {
            activity.progrssRel.setVisibility(View.GONE);
            // A failed response still reads msg from response.a(), the same as a success.
            activity.showtoast(response.a().a("msg").toString().substring(1, response.a().a("msg").toString().length() - 1));
        }
    }
}
