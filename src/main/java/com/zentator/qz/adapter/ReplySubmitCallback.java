/*
 * Handles the result of posting a reply from a CommentsAdapter row. On failure the sent text goes
 * back into the reply box in red with a toast; on a "Success" status the keyboard hides, the box
 * clears, the send icon animates and the returned replies are merged into the holder. A null or
 * empty reply list is replaced and a new ReplyAdapter attached after 500 ms; a list that already
 * has items gets the replies appended to the existing adapter. Any other status shows the server's
 * message.
 */
package com.zentator.qz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentator.main.Holder.ReplyResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

class ReplySubmitCallback implements Callback<ReplyResult> {
    /**
     * The reply text as sent, kept so it can be restored if the call fails.
     */
    final String replay;
    final CommentsAdapter commentsAdapter;
    final View view;
    final  CommentsAdapter.ViewHolder holder;
    final ImageView sentReplyImg;

    ReplySubmitCallback(CommentsAdapter commentsAdapter, View view, CommentsAdapter.ViewHolder holder, ImageView sentReplyImg, String replay) {

        this.commentsAdapter = commentsAdapter;
        this.view = view;
        this.holder = holder;
        this.sentReplyImg = sentReplyImg;
        this.replay = replay;
    }

    @Override
    public void onFailure(Call<ReplyResult> call, Throwable t) {

        holder.replayEdtTxt.setText(replay);
        holder.replayEdtTxt.setTextColor(Color.RED);

        Toast.makeText(commentsAdapter.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResponse(Call<ReplyResult> call, final Response<ReplyResult> response) {

        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("Success")) {


                // The window token of the passed view is what the soft keyboard is closed against.
                InputMethodManager imm = (InputMethodManager) commentsAdapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);//hide keyboard dynamically
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                holder.replayEdtTxt.setText("");
                commentsAdapter.animateSendBtn(sentReplyImg);

                if (holder.replaysList != null) {
                    if (holder.replaysList.isEmpty()) {
                        // The list is replaced at once, then after 500 ms the reply section is
                        // shown and a new ReplyAdapter bound to the returned replies.
                        holder.replaysList = response.body().getReply();
                        new Handler().postDelayed(() -> {
                            holder.replaysList = new ArrayList<>();
                            holder.replaysList = response.body().getReply();
                            holder.replylinearLayout.setVisibility(View.GONE);

                            holder.replaysLinear.setVisibility(View.VISIBLE);

                            holder.replaysAdapter = new ReplyAdapter(commentsAdapter.activity, holder.replaysList);
                            holder.replaysRecycler.setAdapter(holder.replaysAdapter);
                        }, 500);
                    } else {

                        // Each returned reply is appended: 3 existing plus 1 returned gives 4,
                        // then the adapter refreshes and the list stacks from the end.
                        for (int i = 0; i < response.body().getReply().size(); i++) {
                            holder.replaysList.add(response.body().getReply().get(i));
                        }
                        holder.replaysAdapter.notifyDataSetChanged();
                        holder.linearLayoutManager.setStackFromEnd(true);

                        new Handler().postDelayed(() -> {
                            holder.firstCmtLinear.setVisibility(View.GONE);
                            holder.replylinearLayout.setVisibility(View.GONE);
                            holder.replaysLinear.setVisibility(View.VISIBLE);
                        }, 500);
                        // Runs at once, outside the delayed block that switches the layouts.
                        holder.linearLayoutManager.scrollToPosition(holder.replaysList.size());
                    }
                } else {
                    // A null list takes the same delayed path as an empty one, without the
                    // immediate assignment.
                    new Handler().postDelayed(() -> {
                        holder.replaysList = new ArrayList<>();
                        holder.replaysList = response.body().getReply();
                        holder.replylinearLayout.setVisibility(View.GONE);

                        holder.replaysLinear.setVisibility(View.VISIBLE);

                        holder.replaysAdapter = new ReplyAdapter(commentsAdapter.activity, holder.replaysList);
                        holder.replaysRecycler.setAdapter(holder.replaysAdapter);
                    }, 500);
                }
            } else {
                Toast.makeText(commentsAdapter.activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();

            }
        }
    }
}
