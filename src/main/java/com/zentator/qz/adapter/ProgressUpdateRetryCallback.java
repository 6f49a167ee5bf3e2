/*
 * Calls CommentAdapter.setProgressNew for the held ViewHolder only when the request succeeds and
 * the action string equals "1", compared ignoring case. Other actions and unsuccessful responses
 * change nothing.
 */
package com.zentator.qz.adapter;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgressUpdateRetryCallback implements Callback<CommentResponse>{
    final CommentAdapter commentAdapter;
    final String action;
    final CommentAdapter.ViewHolder holder;

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            if (action.equalsIgnoreCase("1")) {
                commentAdapter.setProgressNew(holder);
            }
        }
    }

    /**
     * Network failures are dropped without any message, so the row keeps whatever progress it
     * showed before the call.
     */
    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {

    }

    ProgressUpdateRetryCallback(CommentAdapter commentAdapter, String action, CommentAdapter.ViewHolder holder) {
        this.commentAdapter = commentAdapter;
        this.action = action;
        this.holder = holder;
    }
}
