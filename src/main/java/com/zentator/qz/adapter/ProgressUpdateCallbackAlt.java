/*
 * Retrofit callback on a comment request that, for a successful HTTP response with action "1" (any
 * case), calls setProgressNew on the adapter for the stored holder.
 */
package com.zentator.qz.adapter;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgressUpdateCallbackAlt implements Callback<CommentResponse> {
    final String action;
    final CommentsAdapter commentsAdapter;
    final CommentsAdapter.ViewHolder holder;

    ProgressUpdateCallbackAlt(CommentsAdapter commentsAdapter, String action, CommentsAdapter.ViewHolder holder) {

        this.commentsAdapter = commentsAdapter;
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            if (action.equalsIgnoreCase("1") )
                commentsAdapter.setProgressNew(holder);
        }
    }

    /**
     * A failed call takes no action, so the row keeps its current progress display.
     */
    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {

    }
}
