/*
 * Caps the reply input at about 500 characters. Before each change, if the current text has
 * reached 500, the fragment sets a limit equal to the current length so the text cannot grow.
 * Below 500 the limit filter is removed, letting the user type freely again.
 */
package com.zentator.qz.comments;

import android.text.Editable;
import android.text.TextWatcher;

class ReplyTextWatcher implements TextWatcher {
    final ReplyFragment fragment;

    ReplyTextWatcher(ReplyFragment f) {
        fragment = f;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s.toString().length() >= 500) {
            fragment.setCharLimit(fragment.replyEdtTxt, fragment.replyEdtTxt.getText().length());
        } else {
            fragment.removeFilter(fragment.replyEdtTxt);
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
    }
}
