/*
 * Limits the reply input in CommentRepliesDialog to about 500 characters and colours the send
 * button to show whether the text can be sent. It calls the dialog's setCharLimit and removeFilter
 * before each change, and updates the button after each change.
 */
package com.zentator.qz.comments;

import android.text.Editable;
import android.text.TextWatcher;

import com.zentator.main.R;

class ReplyTextWatcher2 implements TextWatcher {

               final CommentRepliesDialog dialog;
               ReplyTextWatcher2(CommentRepliesDialog dialog) {this.dialog = dialog;}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Once the text has 500 or more characters, the cap is fixed at the current length.
			// For example, at 500 characters any further typing is rejected; after the text drops
			// below 500, the next change removes the cap.
			if (s.toString().length() >= 500) {
                dialog.setCharLimit(dialog.replyEdtTxt, dialog.replyEdtTxt.getText().length());
            } else {
				dialog.removeFilter(dialog.replyEdtTxt);
            }

        }

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The button turns dark blue only for text that is not blank; empty or whitespace-only
			// text leaves it grey.
			if (!s.toString().equalsIgnoreCase("")) {
				if (!dialog.replyEdtTxt.getText().toString().trim().isEmpty()) {
					dialog.sentReplyLinear.setBackgroundResource(R.color.darkblue);
                } else {
					dialog.sentReplyLinear.setBackgroundResource(R.color.grey_light);
                }
            } else {
				dialog.sentReplyLinear.setBackgroundResource(R.color.grey_light);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
}
