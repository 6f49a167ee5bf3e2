/*
 * Handles the reply to a chat-list request for the messages screen. On failure it shows a toast
 * and stops the refresh and loading indicators. On a successful HTTP reply it appends the returned
 * threads to the activity's shared chatList, then adds one fixed admin support thread. It then
 * either refreshes the existing adapter or builds one over that list.
 */
package com.zentator.qz.Activity;

import com.zentator.main.Holder.ChatResponse;
import com.zentator.main.Holder.ChatThread;
import com.zentator.qz.adapter.ChatListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChatListLoadCallback implements Callback<ChatResponse> {
    /**
     * The activity whose chatList, adapter and views this callback updates.
     */
    final NewMessagesActivity outer;

    ChatListLoadCallback(NewMessagesActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(Call<ChatResponse> call, Throwable throwable) {
        outer.showtoast("Something Went wrong!");
        outer.showloading("false");
        outer.mWaveSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResponse(Call<ChatResponse> call, Response<ChatResponse> response) {
        if (response.isSuccessful()) {
            // The refresh layout is checked for null here, so this path works even when the screen
            // has no swipe-refresh view.
            if (outer.mWaveSwipeRefreshLayout != null) {
                outer.mWaveSwipeRefreshLayout.setRefreshing(false);
            }

            outer.showloading("false");
            // Both branches fill the list the same way. They differ only in whether an existing
            // adapter is notified or a new one is created and attached.
            if (outer.chatMainListAdapter != null) {
                if (response.body().getChat_list() != null) {
                    // chatList is only appended to here, never cleared, so any reset before a
                    // reload is up to the caller.
                    outer.chatList.addAll(response.body().getChat_list());
                }

                // The admin thread is added after the server threads, so it is the last row even
                // when the server list is null.
                ChatThread adminThread = new ChatThread();
                adminThread.setChat_name("Brainbox Admin");
                adminThread.setChat_image("http://brainbox.example/imgs/icon400.jpg");
                adminThread.setLast_msg("Brainbox support team");
                adminThread.setLast_msg_time("");
                outer.chatList.add(adminThread);
                outer.chatMainListAdapter.notifyDataSetChanged();
            } else {
                if (response.body().getChat_list() != null) {
                    outer.chatList.addAll(response.body().getChat_list());
                }

                ChatThread adminThread = new ChatThread();
                adminThread.setChat_name("Brainbox Admin");
                adminThread.setChat_image("http://brainbox.example/imgs/icon400.jpg");
                adminThread.setLast_msg("Brainbox support team");
                adminThread.setLast_msg_time("");
                outer.chatList.add(adminThread);
                // The adapter holds chatList itself, so later appends show through
                // notifyDataSetChanged in the branch above.
                outer.chatMainListAdapter = new ChatListAdapter(outer, outer.chatList);
                outer.chatlistrecyclerView.setAdapter(outer.chatMainListAdapter);
            }
        }

    }
}
