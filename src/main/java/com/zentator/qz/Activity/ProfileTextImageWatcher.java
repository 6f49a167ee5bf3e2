/*
 * Flags a pending profile edit: each text change swaps the update button's icon to the tick and
 * tags it "changed".
 */
package com.zentator.qz.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zentator.main.R;

class ProfileTextImageWatcher implements TextWatcher {
    final EditProfileActivity activity;

    ProfileTextImageWatcher(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The tag stays "changed" after this, even when the text is edited back to its earlier
        // value.
        this.activity.updateImage.setImageResource(R.drawable.tic);
        this.activity.updateImage.setTag("changed");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
