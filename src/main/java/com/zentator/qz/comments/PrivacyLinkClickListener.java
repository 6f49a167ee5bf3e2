/*
 * Opens the privacy policy page in the app's own browser activity when the terms link is tapped,
 * passing the page as the "url" extra. The sheet must be attached to an activity at click time.
 */
package com.zentator.qz.comments;

import android.content.Intent;
import android.view.View;

import com.zentator.qz.Activity.BrowserActivity;

import java.util.Objects;

class PrivacyLinkClickListener implements View.OnClickListener {
   final PrivacyPolicyBottomSheet sheet;

    PrivacyLinkClickListener(PrivacyPolicyBottomSheet privacyPolicyBottomSheet) {
        sheet = privacyPolicyBottomSheet;
    }

    public void onClick(View view) {
        Intent i = new Intent(sheet.getActivity(), BrowserActivity.class);
        i.putExtra("url","http://company.example/privacy");
        Objects.requireNonNull(sheet.getActivity()).startActivity(i);
    }
}
