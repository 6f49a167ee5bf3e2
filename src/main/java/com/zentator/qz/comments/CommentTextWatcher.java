/*
 * Watches a CommentSheet's input, capping it once it reaches 500 characters and tinting the send
 * button dark blue only while the text has something besides whitespace.
 */
package com.zentator.qz.comments;

import android.text.Editable;
import android.text.TextWatcher;

import com.zentator.main.R;

class CommentTextWatcher implements TextWatcher {
    final CommentSheet commentSheet;

    CommentTextWatcher(CommentSheet commentSheet) {
        this.commentSheet = commentSheet;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before the edit is applied: at 500 or more characters the current length, e.g. 500,
        // goes to setCharLimit; below that the filter is removed.
        if (s.toString().length() >= 500) {
            commentSheet.setCharLimit(commentSheet.commentEdtTxt, commentSheet.commentEdtTxt.getText().length());
        } else {
            commentSheet.removeFilter(commentSheet.commentEdtTxt);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().equalsIgnoreCase("")) {
            // Trims the EditText's content, so input made only of spaces keeps the button grey.
            if (!commentSheet.commentEdtTxt.getText().toString().trim().isEmpty()) {
                commentSheet.sendCommentLinear.setBackgroundResource(R.color.darkblue);
            } else {
                commentSheet.sendCommentLinear.setBackgroundResource(R.color.grey_light);
            }
        } else {
            commentSheet.sendCommentLinear.setBackgroundResource(R.color.grey_light);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
