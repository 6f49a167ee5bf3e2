/*
 * Watches a CommentsAdapter2 reply field and switches that adapter's shared length filter on or
 * off before each edit.
 */
package com.zentator.qz.adapter;

import android.text.Editable;
import android.text.TextWatcher;

class ReplyTextWatcher2 implements TextWatcher {
    final CommentsAdapter2.ViewHolder holder;
    final CommentsAdapter2 adapter;

    ReplyTextWatcher2(CommentsAdapter2 adapter, CommentsAdapter2.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // cap the reply at its current length once it reaches 500 characters
        if (s.toString().length() >= 500) {
            // beforeTextChanged sees the text before the edit. At 500 characters the cap is set to
            // 500, so the incoming character is rejected while deletions still pass. Once the text
            // drops to 499, the next edit removes the cap.
            adapter.setCharLimit(holder.replayEdtTxt, holder.replayEdtTxt.getText().length());
        } else {
            adapter.removeFilter(holder.replayEdtTxt);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
