package com.zentator.qz.comments;

import android.widget.Toast;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the server's message when the call succeeded, and a generic toast on an error status or
 * network failure.
 */
class CommentToastCallback implements Callback<CommentResponse> {
    final ReplyFragment fragment;

    CommentToastCallback(ReplyFragment f) {
        fragment = f;
    }

    public void onFailure(Call<CommentResponse> call, Throwable t) {
        Toast.makeText(fragment.getActivity(), "Something went wrong!", 0).show();
    }

    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            Toast.makeText(fragment.getActivity(), response.body().getMsg().toString(), 0).show();
        } else {
            Toast.makeText(fragment.getActivity(), "Something went wrong!", 0).show();
        }
    }
}
