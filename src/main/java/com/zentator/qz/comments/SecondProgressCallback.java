/*
 * Behaves like ProgressCallback for a separate request. When a response is successful and the
 * action is "1", the dialog's progress state is refreshed. Any other action, unsuccessful response
 * or network failure leaves the dialog unchanged.
 */
package com.zentator.qz.comments;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SecondProgressCallback implements Callback<CommentResponse> {

           final CommentRepliesDialog dialog;
		final String action;

		SecondProgressCallback(CommentRepliesDialog dialog, String action) {
			this.dialog = dialog;
			this.action = action;
		}

		@Override
		public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
			if (response.isSuccessful()) {
				// The action is matched case-insensitively; only "1" leads to setProgressNew.
				if (action.equalsIgnoreCase("1")) {
					dialog.setProgressNew();
				}
			}
		}

		@Override
		public void onFailure(Call<CommentResponse> call, Throwable t) {

		}
	}
