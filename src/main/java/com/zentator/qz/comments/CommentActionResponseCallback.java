/*
 * Handles the answer to a comment action request. When the call succeeds and the action code
 * passed at construction is "1", it calls the reply fragment's setProgressNew; every other
 * outcome, failures included, does nothing.
 */
package com.zentator.qz.comments;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentActionResponseCallback implements Callback<CommentResponse> {
    final ReplyFragment fragment;
    final String action;

    CommentActionResponseCallback(ReplyFragment f, String action) {
        fragment = f;
        this.action = action;
    }

    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful() && this.action.equalsIgnoreCase("1")) {
            fragment.setProgressNew();
        }
    }

    public void onFailure(Call<CommentResponse> call, Throwable t) {
    }
}
