/*
 * Restyles the chat send button and input row as the user types into ChatActivity.chatEdtTxt. Text
 * with at least one non-whitespace character makes the button dark blue and flattens the row.
 * Empty or whitespace-only text makes the button grey and raises the row to elevation 4.
 */
package com.zentator.qz.Activity;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.zentator.main.R;

class ChatInputWatcher implements TextWatcher {
    ChatInputWatcher(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    private final ChatActivity chatActivity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (!text.equalsIgnoreCase("")) {
            // The field's text is trimmed here, so typing "   " passes the first check but still
            // falls to the grey branch.
            if (!chatActivity.chatEdtTxt.getText().toString().trim().isEmpty()) {
                chatActivity.sentchatBtn.setBackgroundResource(R.color.darkblue);
                // View.setElevation exists only from API 21, so older devices keep their default
                // look.
                if (Build.VERSION.SDK_INT >= 21) chatActivity.chattextLinear.setElevation(0);
            } else {
                chatActivity.sentchatBtn.setBackgroundResource(R.color.grey_light);
                if (!chatActivity.chatEdtTxt.getText().toString().trim().isEmpty())
                    chatActivity.chattextLinear.setBackgroundResource(R.drawable.curved_white);
                if (Build.VERSION.SDK_INT >= 21) chatActivity.chattextLinear.setElevation(4);
            }
        } else {
            chatActivity.sentchatBtn.setBackgroundResource(R.color.grey_light);
            if (!chatActivity.chatEdtTxt.getText().toString().trim().isEmpty())
                chatActivity.chattextLinear.setBackgroundResource(R.drawable.curved_white);
            if (Build.VERSION.SDK_INT >= 21) chatActivity.chattextLinear.setElevation(4);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
