/*
 * Handles the server's answer to a request that edits or deletes a comment in a
 * CommentRepliesDialog. The newComment it is built with decides how the dialog reacts. A non-empty
 * value updates the shown comment text. An empty value closes the dialog. After any successful
 * response, the static comment list in CommentSheet is fetched again.
 */
package com.zentator.qz.comments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentEditCallback implements Callback<CommentResponse> {

           final CommentRepliesDialog dialog;
		final String newComment;

		CommentEditCallback(CommentRepliesDialog dialog, String newComment) {
			this.dialog = dialog;
			this.newComment = newComment;
		}

		/**
		 * Network failures only show a generic toast, so the dialog stays as it was.
		 */
		@Override
		public void onFailure(Call<CommentResponse> call, Throwable t) {
			Toast.makeText(dialog.getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
			// On success the server's message is shown first, then the dialog is updated to match
			// the edit.
			if (response.isSuccessful()) {
				Toast.makeText(dialog.getActivity(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
				// An empty newComment takes the dismiss branch below; any other text is treated as
				// the edited comment.
				if (!newComment.equalsIgnoreCase("")) {
					if (dialog.popupWindow != null) {
						dialog.popupWindow.dismiss();
						// The new text is shown only when an edit popup is open; with no popup,
						// only the toast and the refresh happen.
						dialog.comment_txt.setText(newComment);
						InputMethodManager imm = (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm != null) {
							// With SHOW_FORCED, toggleSoftInput flips the keyboard's state rather
							// than only hiding it.
							imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
						}
					}
				} else {
					dialog.dismiss();
				}
              	// The list is reloaded through the static method, so it relies on CommentSheet's
              	// static state having been set up.
              	CommentSheet.get_CommentAPI();
			} else {
				// an unsuccessful response carries no body
				Toast.makeText(dialog.getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
			}
		}
	}
