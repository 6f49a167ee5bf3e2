/*
 * Handles the reply-submit response for CommentsAdapter2. It toasts the server's message on
 * success and a generic error on failure, using the adapter's activity as the toast context.
 */
package com.zentator.qz.adapter;

import android.widget.Toast;

import com.zentator.main.Holder.CommentResponse;
import com.zentator.qz.comments.CommentSheet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReplyCallback implements Callback<CommentResponse> {
    final CommentsAdapter2 adapter;
    ReplyCallback(CommentsAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            // Retrofit gives a null body for non-2xx responses, so the body is read only in
            // this branch.
            Toast.makeText(adapter.activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(adapter.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {
        Toast.makeText(adapter.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
        // onFailure runs when no HTTP response arrives, such as on a network or conversion error,
        // and this is where the sheet's loading indicator is turned off.
        CommentSheet.showLoading(false);
    }
}
