/*
 * Receives a broadcast carrying a chat message and appends it to AdminChatFragment's shared static
 * message list. The text comes from the "message" extra, the admin name from "admin_name", and the
 * timestamp is left empty.
 */
package com.zentator.qz.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentator.main.Holder.ChatThread;

class ChatMessageReceiver extends BroadcastReceiver {
    final AdminChatFragment fragment;

    ChatMessageReceiver(AdminChatFragment adminChatFragment) {
        this.fragment = adminChatFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ChatThread thread = new ChatThread();
            thread.setMessage(bundle.getString("message"));
            thread.setAdminName(bundle.getString("admin_name"));
            thread.setTimestamp("");
            AdminChatFragment.chatmsg.add(thread);
            // Without an adapter, the message stays in the list only and appears once an adapter
            // is later built over that list.
            if (AdminChatFragment.chatAdapter != null) {
                AdminChatFragment.chatAdapter.notifyDataSetChanged();
                AdminChatFragment.recyclerView.smoothScrollToPosition(AdminChatFragment.chatmsg.size());

            }
        }
    }
}
