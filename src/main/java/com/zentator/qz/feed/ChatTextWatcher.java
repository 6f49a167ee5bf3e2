/*
 * Restyles the admin chat input as its text changes. When the fragment's chat field holds
 * non-blank text, the send button turns dark blue and the container turns white with no elevation.
 * When the field is blank, the button turns grey and the container's elevation goes to 4. Only
 * onTextChanged does any work.
 */
package com.zentator.qz.feed;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.zentator.main.R;

class ChatTextWatcher implements TextWatcher {
    final AdminChatFragment fragment;

    ChatTextWatcher(AdminChatFragment adminChatFragment) {
        this.fragment = adminChatFragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The blank test trims chatEdtTxt's own text rather than the passed sequence. So input of only
     * spaces, such as "   ", leaves the button grey.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().equalsIgnoreCase("")) {
            if (!fragment.chatEdtTxt.getText().toString().trim().isEmpty()) {
                fragment.sentchatBtn.setBackgroundResource(R.color.darkblue);
                fragment.chattextLinear.setBackgroundResource(R.color.white);
                // View.setElevation exists only from API 21, so older devices keep their default
                // elevation.
                if (Build.VERSION.SDK_INT >= 21) {
                    fragment.chattextLinear.setElevation(0);
                }
            } else {
                fragment.sentchatBtn.setBackgroundResource(R.color.grey_light);
                if (!fragment.chatEdtTxt.getText().toString().trim().isEmpty()) {
                    fragment.chattextLinear.setBackgroundResource(R.drawable.curved_white);
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    fragment.chattextLinear.setElevation(4);
                }
            }
        } else {
            fragment.sentchatBtn.setBackgroundResource(R.color.grey_light);
            if (!fragment.chatEdtTxt.getText().toString().trim().isEmpty()) {
                fragment.chattextLinear.setBackgroundResource(R.drawable.curved_white);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                fragment.chattextLinear.setElevation(4);
            }
        }
    }

    public void afterTextChanged(Editable s) {
    }

}
