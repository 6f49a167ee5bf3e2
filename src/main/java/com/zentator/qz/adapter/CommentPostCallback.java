/*
 * Handles the server's answer to posting a comment. Every outcome clears the comment sheet's
 * loading indicator after 300 ms, and every outcome except a successful response with a null body
 * also shows a toast. On success it may first close the input popup, and it calls
 * CommentSheet.get_CommentAPI() before the delayed clear.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zentator.main.Holder.CommentResponse;
import com.zentator.qz.comments.CommentSheet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentPostCallback implements Callback<CommentResponse> {
    final CommentsAdapter2 adapter;
    final String newComment;
    CommentPostCallback(CommentsAdapter2 adapter, String newComment) {
        this.adapter =adapter;
        this.newComment=newComment;
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {
        // A network failure only gets a fixed message, and the popup and keyboard stay as they
        // were.
        Toast.makeText(adapter.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(() -> {
            CommentSheet.showLoading(false);
        }, 300);
    }
    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            Toast.makeText(adapter.activity,response.body().getMsg(),Toast.LENGTH_SHORT).show();
            // Only a non-empty comment with an open popup closes it; an empty newComment skips
            // this block but still reaches get_CommentAPI below.
            if (!newComment.equalsIgnoreCase("") && adapter.popupWindow!=null) {
                adapter.popupWindow.dismiss();
                InputMethodManager imm = (InputMethodManager) adapter.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // toggleSoftInput flips the keyboard's current visibility rather than setting
                    // it, so it hides the keyboard only when the keyboard is showing.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
            CommentSheet.get_CommentAPI();
            new Handler().postDelayed(() -> {
                CommentSheet.showLoading(false);
            }, 300);
        } else {
            new Handler().postDelayed(() -> {
                CommentSheet.showLoading(false);
            }, 300);
            // an unsuccessful response usually carries no body
            String msg = response.body() != null ? response.body().getMsg() : "Something went wrong!";
            Toast.makeText(adapter.activity,msg,Toast.LENGTH_SHORT).show();
        }
    }

}
