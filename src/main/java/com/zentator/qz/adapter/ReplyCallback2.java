/*
 * Applies the result of sending a reply under a comment row. On failure it puts the typed text
 * back in red. On a Success status it hides the keyboard, clears the input and animates the send
 * button. It then merges the returned replies into the row's reply list and changes which parts of
 * the row are visible after a 500 ms delay.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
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

class ReplyCallback2 implements Callback<ReplyResult> {
    final CommentsAdapter2 adapter;
    final View v;
    final CommentsAdapter2.ViewHolder holder;
    final ImageView sentReplyImg;
    final String replay;
    ReplyCallback2( CommentsAdapter2 adapter, View v, CommentsAdapter2.ViewHolder holder,ImageView sentReplyImg, String replay) {
        this.adapter=adapter;
        this.v =v;
        this.holder =holder;
        this.sentReplyImg=sentReplyImg;
        this.replay =replay;
    }

    @Override
    public void onFailure(Call<ReplyResult> call, Throwable t) {
        // Puts the sent text, kept in replay, back into the input in red.
        holder.replayEdtTxt.setText(replay);
        holder.replayEdtTxt.setTextColor(Color.RED);
        Toast.makeText(adapter.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onResponse(Call<ReplyResult> call, Response<ReplyResult> response) {
        if (response.isSuccessful()) {
            // An unsuccessful HTTP response falls through with no message; a successful one whose
            // status is not Success shows the server's msg instead.
            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                InputMethodManager imm = (InputMethodManager) adapter.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                holder.replayEdtTxt.setText("");
                adapter.animateSendBtn(sentReplyImg);
                // There are three cases: an existing empty list, an existing non-empty list, and
                // no list yet. Only the non-empty case appends to the adapter already attached to
                // replaysRecycler.
                if (holder.replaysList != null) {
                    if (holder.replaysList.isEmpty()) {
                        // The list is set at once, while the new ReplyAdapter and the switch from
                        // the input row to the replies view wait 500 ms.
                        holder.replaysList = response.body().getReply();
                        new Handler().postDelayed(() -> {
                            holder.replaysList = new ArrayList<>();
                            holder.replaysList = response.body().getReply();
                            holder.replylinearLayout.setVisibility(View.GONE);
                            holder.replaysLinear.setVisibility(View.VISIBLE);
                            holder.replaysAdapter = new ReplyAdapter(adapter.activity, holder.replaysList);
                            holder.replaysRecycler.setAdapter(holder.replaysAdapter);
                        }, 500);
                    } else {
                        // Appending keeps earlier replies; notifyDataSetChanged redraws the
                        // attached adapter, and stackFromEnd anchors the list at its newest item.
                        holder.replaysList.addAll(response.body().getReply());
                        holder.replaysAdapter.notifyDataSetChanged();
                        holder.linearLayoutManager.setStackFromEnd(true);
                        new Handler().postDelayed(() -> {
                            holder.firstCmtLinear.setVisibility(View.GONE);
                            holder.replylinearLayout.setVisibility(View.GONE);
                            holder.replaysLinear.setVisibility(View.VISIBLE);
                        }, 500);
                        holder.linearLayoutManager.scrollToPosition(holder.replaysList.size());
                    }
                } else {
                    // With no list yet, the returned replies become the list and a fresh
                    // ReplyAdapter is attached after the same 500 ms delay.
                    new Handler().postDelayed(() -> {
                        holder.replaysList = new ArrayList<>();
                        holder.replaysList = response.body().getReply();
                        holder.replylinearLayout.setVisibility(View.GONE);
                        holder.replaysLinear.setVisibility(View.VISIBLE);
                        holder.replaysAdapter = new ReplyAdapter(adapter.activity, holder.replaysList);
                        holder.replaysRecycler.setAdapter(holder.replaysAdapter);
                    }, 500);
                }
            } else {
                Toast.makeText(adapter.activity, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
