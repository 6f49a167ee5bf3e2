/*
 * Handles the reply to posting a comment from a CommentSheet. A successful HTTP response with
 * status "Success" hides the keyboard, hands the returned comment list to NewestCommentsFragment
 * and records the last comment's timestamp. A different status, an HTTP error or a failed call
 * writes the sent text back into the input in red; a different status also toasts the server
 * message, and a failed call toasts a generic one. Every path resets the send button's background
 * to dark blue.
 */
package com.zentator.qz.comments;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zentator.main.Holder.CommentResponse;
import com.zentator.main.R;
import com.zentator.qz.feed.NewestCommentsFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentPostCallback2 implements Callback<CommentResponse> {
    final CommentSheet commentSheet;
    final View view;
    /**
     * The text that was sent, kept so a failed post can put it back into the input for the user to
     * resend.
     */
    final String comment;

    CommentPostCallback2(CommentSheet commentSheet, View view, String comment) {
        this.commentSheet = commentSheet;
        this.view = view;
        this.comment = comment;
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            commentSheet.sendCommentLinear.setBackgroundResource(R.color.darkblue);
            if (response.body() != null) {
                if (response.body().getComment() != null) {
                    // Stored before the status check, so it is kept even when the status is not
                    // Success; a null comment list leaves the earlier static value in place.
                    CommentSheet.updatedcommentList = response.body().getComment();
                }
                if (response.body().getStatus().equalsIgnoreCase("Success")) {
                    InputMethodManager inputManager = null;
                    // getActivity() returns null once the sheet is detached, and in that case the
                    // keyboard is left as it is.
                    if (commentSheet.getActivity() != null) {
                        inputManager = (InputMethodManager) commentSheet.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    if (CommentSheet.updatedcommentList != null) {
                        NewestCommentsFragment.updateList(CommentSheet.updatedcommentList);
                        if (!CommentSheet.updatedcommentList.isEmpty()) {
                            // Takes the timestamp of the list's last entry; for example, a
                            // three-comment list stores index 2's value, and an empty list keeps
                            // the previous timestamp.
                            CommentSheet.lasttimestamp = CommentSheet.updatedcommentList.get(CommentSheet.updatedcommentList.size() - 1).getTimestamp();
                        }
                    }
                } else {
                    if (commentSheet.commentEdtTxt != null) {
                        commentSheet.commentEdtTxt.setText(comment);
                        commentSheet.commentEdtTxt.setTextColor(Color.RED);
                    }
                    if (response.body() != null) {
                        if (response.body().getMsg() != null) {
                            CommentSheet.showtoast(response.body().getMsg().toString());
                        }
                    }
                }
            }
        } else {
            commentSheet.sendCommentLinear.setBackgroundResource(R.color.darkblue);
            if (commentSheet.commentEdtTxt != null) {
                commentSheet.commentEdtTxt.setText(comment);
                commentSheet.commentEdtTxt.setTextColor(Color.RED);
            }
        }
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {
        commentSheet.sendCommentLinear.setBackgroundResource(R.color.darkblue);
        if (commentSheet.commentEdtTxt != null) {
            commentSheet.commentEdtTxt.setText(comment);
            commentSheet.commentEdtTxt.setTextColor(Color.RED);
        }
        CommentSheet.showtoast("Something went wrong!");
    }
}
