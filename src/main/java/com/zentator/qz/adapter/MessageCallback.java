/*
 * Reports the result of a comment request as a toast through the adapter's activity. A successful
 * response shows the server's message, and any other outcome shows a fixed error text. onFailure
 * also calls CommentSheet.showLoading(false).
 */
package com.zentator.qz.adapter;

import android.widget.Toast;

import com.zentator.main.Holder.CommentResponse;
import com.zentator.qz.comments.CommentSheet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MessageCallback implements Callback<CommentResponse> {
  final CommentAdapter adapter;
  MessageCallback(CommentAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
    if (response.isSuccessful()) {
      // Shows getMsg() from the parsed body, which is read only after isSuccessful() returns true.
      Toast.makeText(adapter.activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
    }else {
      // On an unsuccessful response, body() is normally null, so a generic message is shown.
      Toast.makeText(adapter.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onFailure(Call<CommentResponse> call, Throwable t) {
    Toast.makeText(adapter.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
    CommentSheet.showLoading(false);
  }
}
