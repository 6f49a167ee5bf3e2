/*
 * Opens the chat screen for one row of the chat list, passing that row's name, chat id, picture
 * and recipient id as intent extras, and adds an admin extra when the picture matches one fixed
 * icon address.
 */
package com.zentator.qz.adapter;

import android.content.Intent;
import android.view.View;

import com.zentator.qz.Activity.ChatActivity;

class ChatItemClickListener implements View.OnClickListener {
  final ChatListAdapter adapter;
  final int position;
  ChatItemClickListener(ChatListAdapter chatListAdapter, int i){
    this.adapter = chatListAdapter;
    this.position = i;

  }
  @Override
  public void onClick(View view) {
    long currentClickTime = System.currentTimeMillis();
    // The timestamp belongs to the adapter and is not written here, so only clicks within 300 ms
    // of the value ChatListAdapter stored are dropped.
    long elapsedTime = currentClickTime - adapter.mLastClickTime;

    if (elapsedTime < 300) {
      return;
    }

    if (adapter.chats.get(position) != null) {
      Intent i = new Intent(adapter.activity, ChatActivity.class);
      i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      i.putExtra("name", adapter.chats.get(position).getChat_name());
      i.putExtra("chat_id", adapter.chats.get(position).getChat_id());
      i.putExtra("pic", adapter.chats.get(position).getChat_image());
      i.putExtra("to_user_id", adapter.chats.get(position).getTo_user_id());

      // The null check has to come first because the comparison is called on the image string
      // itself.
      if (adapter.chats.get(position).getChat_image() != null)
        if (adapter.chats.get(position).getChat_image().equalsIgnoreCase("http://brainbox.example/imgs/icon400.jpg")) {
          i.putExtra("admin","admin");
        }
      adapter.activity.startActivity(i);
    }
  }
}
