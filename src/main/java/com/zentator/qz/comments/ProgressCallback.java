/*
 * Reacts to a comment action made from CommentRepliesDialog by refreshing the dialog's progress
 * state, but only for action "1" with a successful response. Other actions, failed responses and
 * network failures are ignored.
 */
package com.zentator.qz.comments;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgressCallback implements Callback<CommentResponse> {

           final CommentRepliesDialog dialog;
		final String action;

		ProgressCallback(CommentRepliesDialog dialog, String action) {
			this.dialog = dialog;
			this.action = action;
		}

		@Override
		public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
			if (response.isSuccessful()) {
				// Only action "1" triggers a progress update; any other action code is ignored.
				if (action.equalsIgnoreCase("1")) {
					dialog.setProgressNew();
				}
			}
		}

		@Override
		public void onFailure(Call<CommentResponse> call, Throwable t) {

		}
	}
