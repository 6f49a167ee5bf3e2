/*
 * Shows the server's message for a comment request made from CommentRepliesDialog, without
 * changing the dialog itself. Failures and unsuccessful responses both show the same generic
 * toast.
 */
package com.zentator.qz.comments;

import android.widget.Toast;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ErrorToastCallback implements Callback<CommentResponse> {

           final CommentRepliesDialog dialog;
		ErrorToastCallback(CommentRepliesDialog dialog) {this.dialog = dialog;}

		@Override
		public void onFailure(Call<CommentResponse> call, Throwable t) {
			Toast.makeText(dialog.getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
			// For a successful response, the toast text comes from the body's message.
			if (response.isSuccessful()) {
				Toast.makeText(dialog.getActivity(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
			} else {
				// an unsuccessful response carries no body
				Toast.makeText(dialog.getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
			}

		}
	}
