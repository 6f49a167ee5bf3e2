/*
 * Shows the server's message after ReplyAdapter.replayreportapi reports a reply, or a fixed toast
 * when the request fails outright.
 */
package com.zentator.qz.adapter;

import android.widget.Toast;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReportCallback implements Callback<CommentResponse> {
    final ReplyAdapter adapter;

    ReportCallback(ReplyAdapter replyAdapter) {
        this.adapter = replyAdapter;
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable th) {
        Toast.makeText(this.adapter.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            // A successful response is expected to carry a parsed body, and its message becomes
            // the toast text.
            Toast.makeText(this.adapter.activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
        } else if (response.body() != null && response.body().getMsg() != null) {
            Toast.makeText(this.adapter.activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
