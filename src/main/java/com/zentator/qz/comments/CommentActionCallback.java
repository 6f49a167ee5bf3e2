/*
 * Asks the reply fragment to update its progress display after a comment action request. This
 * happens only when the HTTP call succeeds and the action code is "1"; other codes, error statuses
 * and network failures do nothing.
 */
package com.zentator.qz.comments;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentActionCallback implements Callback<CommentResponse> {
    final ReplyFragment fragment;
    final String action;

    CommentActionCallback(ReplyFragment f, String action) {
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
