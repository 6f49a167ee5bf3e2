/*
 * Handles the server's answer to sending a comment. On success it shows the server's message. It
 * then either closes the edit popup and puts the new text into the shown comment, or dismisses the
 * fragment. Last, it reloads the comments through the poll activity or the comment sheet, chosen
 * by the fragment's static from value. An error status or a network failure shows a generic toast
 * instead.
 */
package com.zentator.qz.comments;

import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zentator.qz.Activity.PollActivity;
import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentPostCallback implements Callback<CommentResponse> {
    final ReplyFragment fragment;
    final String newComment;

    CommentPostCallback(ReplyFragment f, String cmt) {
        fragment = f;
        newComment = cmt;
    }

    public void onFailure(Call<CommentResponse> call, Throwable t) {
        Toast.makeText(fragment.getActivity(), "Something went wrong!", 0).show();
    }

    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            Toast.makeText(fragment.getActivity(), response.body().getMsg().toString(), 0).show();
            // An empty newComment skips the popup and text update and dismisses the whole fragment
            // instead.
            if (!this.newComment.equalsIgnoreCase("")) {
                if (fragment.popupWindow != null) {
                    fragment.popupWindow.dismiss();
                    fragment.comment_txt.setText(this.newComment);
                    // The keyboard is toggled only when a popup was open, and a null manager skips
                    // it.
                    InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService("input_method");
                    if (imm != null) {
                        imm.toggleSoftInput(2, 0);
                    }
                }
            } else {
                this.fragment.dismiss();
            }
            // An empty from means the host is a PollActivity, which the cast requires; any other
            // value refreshes through CommentSheet.
            if (ReplyFragment.from.equalsIgnoreCase("")) {
                ((PollActivity) fragment.getActivity()).callCommentaAPI();
            } else {
                CommentSheet.get_CommentAPI();
            }
        } else {
            Toast.makeText(fragment.getActivity(), "Something went wrong!", 0).show();
        }
    }
}
