/*
 * Retrofit callback for a comment action request. After a successful HTTP response it calls the
 * adapter's setProgressNew on the same row holder, but only when the action is "1".
 */
package com.zentator.qz.adapter;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgressCallback implements Callback<CommentResponse> {
    final CommentsAdapter2 adapter;
    final String action;
    final CommentsAdapter2.ViewHolder holder;
    ProgressCallback(CommentsAdapter2 adapter, String action,CommentsAdapter2.ViewHolder holder) {
     this.adapter=adapter;
     this.action=action;
     this.holder=holder;
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {

    }
    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            // Any other action code, an unsuccessful response or a failure leaves the row
            // untouched.
            if (action.equalsIgnoreCase("1")) {
                adapter.setProgressNew(holder);
            }
        }
    }
}
