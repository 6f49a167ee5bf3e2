/*
 * Handles the server's answer to a reply edit or delete sent by
 * ReplyAdapter.reply_edit_or_DeleteAPI. On success it pushes the change into the replies list held
 * by ReplyFragment or CommentRepliesDialog. For an edit it also closes the adapter's edit popup
 * and toggles the keyboard. On a failed request or an error response it shows a toast.
 */
package com.zentator.qz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zentator.main.Holder.CommentResponse;
import com.zentator.qz.Activity.PollActivity;
import com.zentator.qz.comments.CommentRepliesDialog;
import com.zentator.qz.comments.ReplyFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EditCallback implements Callback<CommentResponse> {

    final ReplyAdapter adapter;

    /**
     * Reply text as it was sent. An empty string takes the updateList path below instead of
     * updateComment.
     */
    final String newreply;

    /**
     * Adapter position of the reply, passed unchanged to updateComment or updateList.
     */
    final int pos;


    EditCallback(ReplyAdapter replyAdapter, String str, int i2) {
        this.adapter = replyAdapter;
        this.newreply = str;
        this.pos = i2;
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable th) {
        // A network or conversion failure only shows a fixed message and does not dismiss the
        // popup, so an open edit popup stays open.
        Toast.makeText(this.adapter.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            // An empty reply text means the reply was deleted
            if (!this.newreply.equalsIgnoreCase("")) {
                // Updates the dialog's list before the edit popup is closed. Replies on the poll
                // screen are shown by ReplyFragment, elsewhere by CommentRepliesDialog.
                if (this.adapter.activity instanceof PollActivity) {
                    ReplyFragment.updateComment(this.pos, this.newreply);
                } else {
                    CommentRepliesDialog.updateComment(this.pos, this.newreply);
                }
                // popupWindow is only set by ReplyAdapter.editreplYAPI; while it is null there is
                // nothing to dismiss and the keyboard is not toggled.
                if (this.adapter.popupWindow != null) {
                    this.adapter.popupWindow.dismiss();
                    InputMethodManager inputMethodManager = (InputMethodManager) this.adapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        // Same call the adapter makes when it opens and cancels the popup.
                        inputMethodManager.toggleSoftInput(2, 0);
                        return;
                    }
                    return;
                }
                return;
            }
            if (this.adapter.activity instanceof PollActivity) {
                ReplyFragment.updateList(this.pos);
            } else {
                CommentRepliesDialog.updateList(this.pos);
            }
            return;
        }
        // An error response shows the server's message only when a parsed body with a non-null
        // message exists; otherwise nothing is shown.
        if (response.body() != null && response.body().getMsg() != null) {
            Toast.makeText(this.adapter.activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

}
