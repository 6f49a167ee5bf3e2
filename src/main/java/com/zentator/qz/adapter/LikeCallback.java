/*
 * Retrofit callback made by ReplyAdapter.likereplayAPI. It keeps the adapter, the action that was
 * sent and the row's holder, so that a successful like can repaint that row's bar through
 * setProgressNew.
 */
package com.zentator.qz.adapter;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Re-tints the like bar once a like has been stored on the server.
class LikeCallback implements Callback<CommentResponse> {
    final ReplyAdapter adapter;
    final String action;
    final ReplyAdapter.ViewHolder holder;

    LikeCallback(ReplyAdapter replyAdapter, String str, ReplyAdapter.ViewHolder viewHolder) {
        this.adapter = replyAdapter;
        this.action = str;
        this.holder = viewHolder;
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable th) {
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        // Action "0", a like being removed, is ignored here. The click handler has already changed
        // the count and, when no dislike is shown, redrawn the bar.
        if (response.isSuccessful() && this.action.equalsIgnoreCase("1")) {
            this.adapter.setProgressNew(this.holder);
        }
    }
}
