/*
 * Handles the reply to posting a comment on the poll screen. On success, it hides the keyboard and
 * replaces the shared commentList with the updated list from the server. It then rebuilds the
 * adapter and updates the last timestamp. On a network failure, a bad HTTP reply, or a non-Success
 * status, it puts the sent text back in the input box in a different colour so it can be sent
 * again.
 */
package com.zentator.qz.Activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zentator.main.Holder.Comment;
import com.zentator.main.Holder.CommentResponse;
import com.zentator.main.R;
import com.zentator.qz.adapter.CommentAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SendCommentCallback implements Callback<CommentResponse> {
    final PollActivity outer;
    /**
     * The view whose window token is used to hide the soft keyboard.
     */
    final View view;
    /**
     * The text that was sent, restored into the input box when the post fails.
     */
    final String comment;

    SendCommentCallback(PollActivity activity, View view, String comment) {
        this.outer = activity;
        this.view = view;
        this.comment = comment;
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable throwable) {
        // The send button's background is reset here and on an unsuccessful HTTP reply, but not on
        // a non-Success status.
        outer.sendCommentLinear.setBackgroundResource(R.color.darkblue);
        if (outer.commentEdtTxt != null) {
            outer.commentEdtTxt.setText(this.comment);
            outer.commentEdtTxt.setTextColor(-65536);
        }

    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().getComment() != null) {
                    // updatedcommentList is replaced only when the reply carries a list; otherwise
                    // it keeps the list from an earlier post.
                    outer.updatedcommentList = response.body().getComment();
                }

                if (response.body().getStatus().equalsIgnoreCase("Success")) {
                    ((InputMethodManager) outer.getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 0);
                    if (outer.updatedcommentList.isEmpty()) {
                        outer.noCmtTxt.setVisibility(View.VISIBLE);
                        outer.commentsRecyclerview.setVisibility(View.GONE);
                    } else {
                        outer.noCmtTxt.setVisibility(View.GONE);
                        outer.commentsRecyclerview.setVisibility(View.VISIBLE);
                    }

                    if (outer.updatedcommentList != null) {
                        outer.commentList.clear();
                        outer.commentList.addAll(outer.updatedcommentList);
                        // The adapter is given an empty comment id, so no jump to a particular
                        // comment follows a post.
                        outer.commentsAdapter = new CommentAdapter(outer, outer.commentList, "", "");
                        outer.commentsRecyclerview.setAdapter(outer.commentsAdapter);
                        // Unlike the initial load, a single comment is enough to set the last
                        // timestamp here.
                        if (!outer.updatedcommentList.isEmpty()) {
                            outer.lasttimestamp = ((Comment) outer.updatedcommentList.get(outer.updatedcommentList.size() - 1)).getTimestamp();
                        }
                    }
                } else {
                    // A non-Success status restores the unsent text, but the send button's
                    // background is left as it is.
                    if (outer.commentEdtTxt != null) {
                        outer.commentEdtTxt.setText(this.comment);
                        outer.commentEdtTxt.setTextColor(-65536);
                    }

                    if (response.body() != null) {
                        response.body().getMsg();
                    }
                }
            }
        } else {
            // An unsuccessful HTTP reply is handled the same way as a network failure.
            outer.sendCommentLinear.setBackgroundResource(R.color.darkblue);
            if (outer.commentEdtTxt != null) {
                outer.commentEdtTxt.setText(this.comment);
                outer.commentEdtTxt.setTextColor(-65536);
            }
        }

    }
}
