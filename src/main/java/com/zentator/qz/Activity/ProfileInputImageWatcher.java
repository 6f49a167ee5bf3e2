/*
 * Marks the profile editor's update button as having a pending edit by swapping its icon and
 * tagging it "changed" on each text change.
 */
package com.zentator.qz.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zentator.main.R;

class ProfileInputImageWatcher implements TextWatcher {
    final EditProfileActivity activity;


    ProfileInputImageWatcher(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged acts; the before and after callbacks are left empty, so the mark is
        // set as soon as a character changes.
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
