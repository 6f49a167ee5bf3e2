/*
 * Builds a ChatThread from an incoming chat broadcast and, when the message belongs to the chat
 * open in the ChatActivity, appends it to that activity's list, refreshes its adapter and scrolls
 * down. The receiver reads and writes the activity's fields directly, so they must be set up
 * before a broadcast arrives.
 */
package com.zentator.qz.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentator.main.Holder.ChatThread;

import java.text.SimpleDateFormat;
import java.util.Date;

class ChatMessageReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ChatMessageReceiver(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // The timestamp is the local time of receipt, formatted on the device, not a time carried
        // in the broadcast.
        long yourmilliseconds =  System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date resultdate = new Date(yourmilliseconds);
        String dateTime = sdf.format(resultdate);

        // A broadcast without extras is ignored.
        if (extras != null) {

            ChatThread chatThread = new ChatThread();
            chatThread.setMessage((extras.getString("message")));
            chatThread.setChat_id(extras.getString("chat_id"));
            chatThread.setChat_name(extras.getString("chat_name"));
            chatThread.setTimestamp(dateTime);


            // Messages for any other chat are dropped. A missing chat_id extra compares as not
            // equal, so that message is dropped too.
            if(activity.chatID.equalsIgnoreCase(extras.getString("chat_id"))) {

                activity.chat_message.add(chatThread);
                activity.chatAdapter.notifyDataSetChanged();
                // Scrolls to the end of the list so the new message comes into view.
                activity.chatrecyclerView.smoothScrollToPosition(activity.chat_message.size());

                if (chatThread.getFrom_user_id() != null && !chatThread.getFrom_user_id().equalsIgnoreCase(activity.sharedPreference.get_SecureUserId())) {

                    if (activity.chatAdapter != null) {

                        activity.chat_message.add(chatThread);
                        activity.chatAdapter.notifyDataSetChanged();
                        activity.chatrecyclerView.smoothScrollToPosition(activity.chat_message.size());
                    }
                }
            }

        }
    }
}
