/*
 * Handles the reply to a progress-update request for one comment row. When the call succeeds and
 * the action is "1", it has CommentAdapter redraw that row's progress through setProgressNew. Any
 * other action, an unsuccessful response or a network failure leaves the row as it was.
 */
package com.zentator.qz.adapter;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgressUpdateCallback2 implements Callback<CommentResponse>{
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

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {

    }

    ProgressUpdateCallback2(CommentAdapter commentAdapter, String action, CommentAdapter.ViewHolder holder) {
        this.commentAdapter = commentAdapter;
        this.action = action;
        this.holder = holder;
    }
}
