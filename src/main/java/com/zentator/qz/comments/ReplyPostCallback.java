/*
 * Handles the server's answer to sending a reply. A Success status hides the keyboard, clears the
 * input and adds the returned replies to the fragment's static reply list. If that list was empty,
 * a new adapter is built; otherwise the existing adapter is refreshed and the list scrolls. A
 * non-Success status, an HTTP error or a network failure puts the sent text back into the input
 * with a changed text color and shows a toast, so the reply can be sent again.
 */
package com.zentator.qz.comments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zentator.main.Holder.ReplyResult;
import com.zentator.qz.adapter.ReplyAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

class ReplyPostCallback implements Callback<ReplyResult> {
    final ReplyFragment fragment;
    final View view;
    /**
     * The reply exactly as sent, kept to refill the input when sending fails.
     */
    final String replay;

    ReplyPostCallback(ReplyFragment f, View v, String replay) {
        fragment = f;
        view = v;
        this.replay = replay;
    }

    public void onFailure(Call<ReplyResult> call, Throwable t) {
        fragment.replyEdtTxt.setText(replay);
        // Network failures restore the text the same way as server-side failures below.
        this.fragment.replyEdtTxt.setTextColor(-65536);
        Toast.makeText(fragment.getActivity(), "Something went wrong!", 0).show();
    }

    public void onResponse(Call<ReplyResult> call, Response<ReplyResult> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                ((InputMethodManager) Objects.requireNonNull(fragment.getActivity()).getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                fragment.replyEdtTxt.setText("");
                fragment.noreplysTxt.setVisibility(8);
                // A null list skips the list update, but the input has already been cleared.
                if (ReplyFragment.reply_List != null) {
                    // When the list is empty, the server's list fills it and a new adapter is
                    // attached. Otherwise the new replies are appended and the list scrolls to the
                    // end. The list is the comment's own, whose last reply dates the next send.
                    if (ReplyFragment.reply_List.isEmpty()) {
                        ReplyFragment.reply_List.addAll(response.body().getReply());
                        ReplyFragment.replaysAdapter = new ReplyAdapter(fragment.getActivity(), ReplyFragment.reply_List);
                        fragment.replaysRecycler.setAdapter(ReplyFragment.replaysAdapter);
                        return;
                    }
                    ReplyFragment.reply_List.addAll(response.body().getReply());
                    ReplyFragment.replaysAdapter.notifyDataSetChanged();
                    // Scrolls to the end so the newly added replies come into view.
                    ReplyFragment.linearLayoutManager.scrollToPosition(ReplyFragment.reply_List.size());
                    return;
                }
                return;
            }
            // The HTTP call succeeded but the status is not Success, so the server's own message
            // is shown instead of the generic text.
            fragment.replyEdtTxt.setText(replay);
            this.fragment.replyEdtTxt.setTextColor(-65536);
            Toast.makeText(fragment.getActivity(), response.body().getMsg().toString(), 0).show();
        } else {
            fragment.replyEdtTxt.setText(replay);
            this.fragment.replyEdtTxt.setTextColor(-65536);
            Toast.makeText(fragment.getActivity(), "Something went wrong!", 0).show();
        }
    }
}
