/*
 * Handles the result of posting a reply in CommentRepliesDialog and updates the dialog's static
 * reply list and adapter. If the request fails or the server rejects the reply, the typed text is
 * put back in red so the user can retry. An accepted reply clears the input, hides the keyboard
 * and shows the reply list returned by the server.
 */
package com.zentator.qz.comments;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zentator.main.Holder.ReplyResult;
import com.zentator.qz.adapter.ReplyAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

class ReplyCallback implements Callback<ReplyResult> {

           final CommentRepliesDialog dialog;
		final View view;
		/**
		 * The text that was in the input when the reply was sent, so it can be restored if the
		 * send fails.
		 */
		final String previousReply;

		ReplyCallback(CommentRepliesDialog dialog, View view, String previousReply) {
			this.dialog = dialog;
			this.view = view;
			this.previousReply = previousReply;
		}

		@Override
		public void onFailure(Call<ReplyResult> call, Throwable t) {
			dialog.replyEdtTxt.setText(previousReply);
			dialog.replyEdtTxt.setTextColor(Color.RED);
			Toast.makeText(dialog.getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(Call<ReplyResult> call, Response<ReplyResult> response) {
			// An unsuccessful HTTP response changes nothing, so the input stays as it was when the
			// reply was sent.
			if (response.isSuccessful()) {
				// The status check is case-insensitive, so "success" and "SUCCESS" also count as
				// accepted.
				if (response.body().getStatus().equalsIgnoreCase("Success")) {
					((InputMethodManager) Objects.requireNonNull(dialog.getActivity()).getSystemService(Activity.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(view.getWindowToken(), 0);
					dialog.replyEdtTxt.setText("");
					dialog.noreplysTxt.setVisibility(View.GONE);
					// When reply_List is null, the input is still cleared but no list or adapter
					// is updated.
					if (CommentRepliesDialog.reply_List != null) {
						if (CommentRepliesDialog.reply_List.isEmpty()) {
							// An empty list is replaced by the server's list and a new adapter is
							// bound to it, so the recycler shows the new list object.
							CommentRepliesDialog.reply_List = response.body().getReply();
							CommentRepliesDialog.replaysAdapter = new ReplyAdapter(dialog.getActivity(), CommentRepliesDialog.reply_List);
							dialog.replaysRecycler.setAdapter(CommentRepliesDialog.replaysAdapter);
						} else {
							// A non-empty list is refilled in place, so the existing adapter keeps
							// the same list and only needs to be notified.
							CommentRepliesDialog.reply_List.clear();
							CommentRepliesDialog.reply_List.addAll(response.body().getReply());
							CommentRepliesDialog.replaysAdapter.notifyDataSetChanged();
							// Scrolling to size(), one past the last index, brings the view to the
							// end of the list, where the newest reply is.
							CommentRepliesDialog.linearLayoutManager.scrollToPosition(CommentRepliesDialog.reply_List.size());
						}
					}
				} else {
					dialog.replyEdtTxt.setText(previousReply);
					dialog.replyEdtTxt.setTextColor(Color.RED);
					Toast.makeText(dialog.getActivity(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
