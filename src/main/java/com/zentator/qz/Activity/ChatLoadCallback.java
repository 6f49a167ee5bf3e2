/*
 * Fills ChatActivity with the result of loading a chat. On success it hides the loading view and
 * loads the chat picture. It then copies the message list, user status and blocked flag into the
 * activity. Next it picks the blocked banner or the input row, titles the first popup menu item,
 * and attaches a new MessageAdapter. Failure paths only hide the loading view and toast.
 */
package com.zentator.qz.Activity;

import android.view.View;

import com.zentator.main.Holder.ChatResponse;
import com.zentator.qz.adapter.MessageAdapter;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChatLoadCallback implements Callback<ChatResponse> {
    ChatLoadCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    private final ChatActivity chatActivity;

    @Override
    public void onFailure(Call<ChatResponse> call, Throwable t) {
        chatActivity.showtoast("Something went wrong!");
        chatActivity.loadingRel.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<ChatResponse> call, Response<ChatResponse> response) {
        // apiCompleteFlag is set true only on this path; a network failure or an error status
        // leaves it unchanged.
        if (response.isSuccessful()) {
            // A non-success HTTP reply hides the loading view and shows a message.
            chatActivity.apiCompleteFlag = true;
            chatActivity.loadingRel.setVisibility(View.GONE);
            // A null picture URL skips Picasso and leaves whatever image chat_picImg already
            // shows.
            if (response.body().getChat_pic() != null)
                Picasso.get().load(response.body().getChat_pic()).into(chatActivity.chat_picImg);
            chatActivity.chat_message = response.body().getChat_content();
            chatActivity.user_chat_status = response.body().isUser_status();
            chatActivity.isblocked = response.body().isIs_blocked();
            // The blocked flag from the server alone decides which of the two panels is visible;
            // exactly one is shown.
            if (chatActivity.isblocked) {
                chatActivity.blockedLinear.setVisibility(View.VISIBLE);
                chatActivity.chattextLinear.setVisibility(View.GONE);
            } else {
                chatActivity.blockedLinear.setVisibility(View.GONE);
                chatActivity.chattextLinear.setVisibility(View.VISIBLE);

            }

            // The menu title comes from user_status, not from is_blocked: true gives "Unblock",
            // false gives "Block".
            if (chatActivity.user_chat_status) {
                (chatActivity.popup.getMenu().getItem(0)).setTitle("Unblock");
            } else {
                (chatActivity.popup.getMenu().getItem(0)).setTitle("Block");
            }

            // With a null message list no adapter is created, so the recycler keeps any adapter it
            // already had.
            if (chatActivity.chat_message != null) {
                chatActivity.chatAdapter = new MessageAdapter(chatActivity, chatActivity.chat_message);
                chatActivity.chatrecyclerView.setAdapter(chatActivity.chatAdapter);
                // Scrolls toward position equal to the list size, i.e. the end of the freshly
                // loaded conversation.
                chatActivity.chatrecyclerView.smoothScrollToPosition(chatActivity.chat_message.size());
            }


        } else {
            chatActivity.showtoast("Something went wrong!");
            chatActivity.loadingRel.setVisibility(View.GONE);
        }
    }
}
