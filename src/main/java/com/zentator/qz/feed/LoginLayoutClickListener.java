package com.zentator.qz.feed;

import android.view.View;

/**
 * A tap on the login popup's background, outside its sign-in buttons, closes the popup.
 */
class LoginLayoutClickListener implements View.OnClickListener {
    final TrendFragment fragment;

    LoginLayoutClickListener(TrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // popup is null until a login popup has been made, so a tap does nothing then.
        if (fragment.popup != null) {
            fragment.popup.dismiss();
        }
    }
}
