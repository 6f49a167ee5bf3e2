/*
 * Watches a reply box before each change: text of 500 or more characters makes the adapter set a
 * character limit at the box's current length, and shorter text has the adapter remove the filter.
 */
package com.zentator.qz.adapter;

import android.text.Editable;
import android.text.TextWatcher;

class ReplyTextWatcher implements TextWatcher {
    final CommentsAdapter commentsAdapter;
    final CommentsAdapter.ViewHolder holder;


    ReplyTextWatcher(CommentsAdapter commentsAdapter, CommentsAdapter.ViewHolder holder) {

        this.commentsAdapter = commentsAdapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() >= 500) {
            commentsAdapter.setCharLimit(holder.replayEdtTxt, holder.replayEdtTxt.getText().length());
        } else {
            commentsAdapter.removeFilter(holder.replayEdtTxt);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
