package com.zentator.qz.Activity;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Response handler for the invite referral request, writing the referral id and gifted day count
 * back into the invite screen.
 */
class InviteReferralCallback implements d_2<y> {
    final InviteActivity outer;

    InviteReferralCallback(InviteActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(b_2<y> call, Throwable throwable) {
        outer.showtoast("Network problem!");
    }

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
        if (response.b() && response.a().a("status") != null) {
            // The status field holds a JSON string, so its text keeps the quotes and is compared
            // against a quoted "Success".
            if (response.a().a("status").toString().equalsIgnoreCase("\"Success\"")) {
                if (response.a().a("ref_id") != null) {
                    // The substring drops the surrounding quotes, so a "ab12" value is stored as
                    // ab12.
                    outer.referrer_ID = response.a().a("ref_id").toString().substring(1, response.a().a("ref_id").toString().length() - 1);
                    outer.sharedPreference.save_Referrer(outer.referrer_ID);
                }

                if (response.a().a("days") != null) {
                    outer.giftedDaysNumTxt.setText(response.a().a("days").toString().substring(1, response.a().a("days").toString().length() - 1));
                }

                outer.setenabled(true);
            } else {
                outer.showtoast("Something went wrong!");
            }
        }

    }
}
