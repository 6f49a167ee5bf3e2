/*
 * Marks the profile editor's update button as having a pending edit whenever the watched text
 * changes.
 */
package com.zentator.qz.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zentator.main.R;

class ProfileImageTagWatcher implements TextWatcher {
    final EditProfileActivity activity;


    ProfileImageTagWatcher(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, including one that restores the original text, and nothing
        // here resets the icon or the "changed" tag.
        this.activity.updateImage.setImageResource(R.drawable.tic);
        this.activity.updateImage.setTag("changed");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
