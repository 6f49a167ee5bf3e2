/*
 * Reacts to the server's answer to a posted comment. On success it shows the returned message,
 * closes the adapter's popup and soft keyboard if the posted text was non-empty, and then reloads
 * the comments. Error responses and failed calls only show a toast. It reads the activity,
 * popupWindow and from fields of the CommentAdapter it was built with.
 */
package com.zentator.qz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zentator.qz.Activity.PollActivity;
import com.zentator.main.Holder.CommentResponse;
import com.zentator.qz.comments.CommentSheet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentPostCallback2 implements Callback<CommentResponse>{
    final CommentAdapter commentAdapter;
    final String newComment;

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {
        Toast.makeText(commentAdapter.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            Toast.makeText(commentAdapter.activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();

            // An empty comment skips closing the popup and keyboard, but the list is still
            // reloaded by the branches below.
            if (!newComment.equalsIgnoreCase("")) {
                if (commentAdapter.popupWindow != null) {
                    commentAdapter.popupWindow.dismiss();
                    InputMethodManager imm = (InputMethodManager) commentAdapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }
                // An empty from value picks the reload on the activity, which is cast to
                // PollActivity; any other value calls CommentSheet's static reload instead.
                if(commentAdapter.from.equalsIgnoreCase("")){
                    if (commentAdapter.activity != null) {
                        ((PollActivity) commentAdapter.activity).callCommentaAPI();
                    }
                }
                else {
                    CommentSheet.get_CommentAPI();
                }

            } else if (commentAdapter.from.equalsIgnoreCase("")) {
                ((PollActivity) commentAdapter.activity).callCommentaAPI();
            } else {
                CommentSheet.get_CommentAPI();
            }
        } else {
            // Error responses carry no parsed body
            String msg = response.body() != null ? response.body().getMsg() : "Something went wrong!";
            Toast.makeText(commentAdapter.activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the adapter whose fields are read when the response arrives, and the text that was
     * posted.
     */
    CommentPostCallback2(CommentAdapter commentAdapter, String newComment) {
        this.commentAdapter = commentAdapter;
        this.newComment = newComment;
    }
}
