/*
 * Retrofit callback for a comment request: on a successful HTTP response, and only when action
 * equals "1" ignoring case, it asks the adapter to run setProgressNew on the holder.
 */
package com.zentator.qz.adapter;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgressUpdateCallback implements Callback<CommentResponse> {
    final String action;
    final CommentsAdapter.ViewHolder holder;
    final CommentsAdapter commentsAdapter;

    ProgressUpdateCallback(CommentsAdapter commentsAdapter, String action, CommentsAdapter.ViewHolder holder) {

        this.commentsAdapter = commentsAdapter;
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            if (action.equalsIgnoreCase("1"))
                commentsAdapter.setProgressNew(holder);
        }
    }

    /**
     * Network or conversion failures are ignored and leave the holder unchanged.
     */
    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {

    }
}
