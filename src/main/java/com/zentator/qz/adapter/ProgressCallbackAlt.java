/*
 * Retrofit callback for a comment action request. When the response succeeds and the action code
 * is "1", it passes the row holder to the adapter's setProgressNew.
 */
package com.zentator.qz.adapter;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgressCallbackAlt implements Callback<CommentResponse> {
    final CommentsAdapter2 adapter;
    final String action;
    final CommentsAdapter2.ViewHolder holder;
    ProgressCallbackAlt(CommentsAdapter2 adapter, String action,CommentsAdapter2.ViewHolder holder) {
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
            // Other action codes, unsuccessful responses and failures change nothing on the row.
            if (action.equalsIgnoreCase("1")) {
                adapter.setProgressNew(holder);
            }
        }
    }
}
