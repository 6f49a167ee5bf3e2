/*
 * Handles the reply to sending a chat message from AdminChatFragment. A "Success" status appends
 * the sent text to the shared static message list, creating the adapter if needed, and scrolls
 * after 500 ms; another status shows the server's message as a toast. HTTP errors go through
 * onFailure, which shows a toast and turns the input text red from 500 ms to 2000 ms.
 */
package com.zentator.qz.feed;

import android.graphics.Color;

import com.zentator.main.Holder.ChatThread;
import com.zentator.main.Holder.NotificationResponse;
import com.zentator.qz.adapter.ChatAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SendMessageCallback implements Callback<NotificationResponse> {
    final AdminChatFragment fragment;
    final String msg;

    SendMessageCallback(AdminChatFragment adminChatFragment, String s) {
        this.fragment = adminChatFragment;
        // msg is the sent text; it becomes the new ChatThread's message with an empty timestamp.
        this.msg = s;
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        if (response.isSuccessful()) {
            if (fragment.getActivity() != null) {
                // The input is cleared on any successful HTTP reply, including a non-Success
                // status.
                fragment.chatEdtTxt.getText().clear();
                ChatThread chatThread = new ChatThread();
                chatThread.setMessage(msg);
                chatThread.setTimestamp("");
                if (response.body().getStatus().equalsIgnoreCase("Success")) {
                    AdminChatFragment.chatmsg.add(chatThread);
                    if (AdminChatFragment.chatAdapter != null) {
                        AdminChatFragment.chatAdapter.notifyDataSetChanged();
                        // With an existing adapter the target is size + 1, and with a new one it
                        // is size. Example: with 5 messages these are 6 and 5, both past the last
                        // index 4.
                        fragment.handler7.postDelayed(() -> AdminChatFragment.recyclerView.smoothScrollToPosition(AdminChatFragment.chatmsg.size() + 1), 500);

                    } else {
                        AdminChatFragment.chatAdapter = new ChatAdapter(fragment.getActivity(), AdminChatFragment.chatmsg);
                        AdminChatFragment.recyclerView.setAdapter(AdminChatFragment.chatAdapter);
                        fragment.handler8.postDelayed(() -> AdminChatFragment.recyclerView.smoothScrollToPosition(AdminChatFragment.chatmsg.size()), 500);
                    }

                } else {
                    fragment.showtoast(response.body().getMsg());
                }

            }
        } else {
            // Non-2xx replies become a RuntimeException naming the code, so they share the toast
            // and the red flash with network failures.
            onFailure(call, new RuntimeException("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable t) {
        if (fragment.getActivity() != null) {
            fragment.showtoast("Something went wrong !");
        }
        fragment.handler11.postDelayed(() -> {
            if (fragment.chatEdtTxt != null) {
                fragment.chatEdtTxt.setTextColor(Color.RED);
            }
        }, 500);

        // The colour posts run even when the fragment is detached; they only check that chatEdtTxt
        // is not null.
        fragment.handler12.postDelayed(() -> {
            if (fragment.chatEdtTxt != null) {
                fragment.chatEdtTxt.setTextColor(Color.BLACK);
            }
        }, 2000);
    }
}
