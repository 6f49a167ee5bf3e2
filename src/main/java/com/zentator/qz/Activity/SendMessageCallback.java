/*
 * Handles the server's reply to sending the message text `chat`. On status "Success" it stores the
 * returned chat id, appends a local sent message and shows it through the adapter, scrolling after
 * 500 ms. On "failed" with the blocked flag it shows the blocked banner and hides the keyboard.
 * Any other status, a non-success HTTP code or a network failure toasts, puts the text back into
 * the input in red, and turns it black again later.
 */
package com.zentator.qz.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zentator.main.Holder.ChatResponse;
import com.zentator.main.Holder.ChatThread;
import com.zentator.qz.adapter.MessageAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SendMessageCallback implements Callback<ChatResponse> {
    SendMessageCallback(ChatActivity chatActivity, String chat) {
        this.chatActivity = chatActivity;
        this.chat = chat;
    }

    private final ChatActivity chatActivity;
    private final String chat;

    @Override
    public void onFailure(Call<ChatResponse> call, Throwable t) {
        chatActivity.showtoast("Something went wrong!");
        // Both delays count from this moment: the text returns in red at 500 ms and turns black at
        // 3000 ms, so it stays red for about 2.5 s. On Android, Retrofit calls back on the main
        // thread, so these Handlers run on the UI thread.
        new Handler().postDelayed(() -> {
            chatActivity.chatEdtTxt.setText(chat);
            chatActivity.chatEdtTxt.setTextColor(Color.RED);
        }, 500);

        new Handler().postDelayed(() -> chatActivity.chatEdtTxt.setTextColor(Color.BLACK), 3000);
    }

    @Override
    public void onResponse(Call<ChatResponse> call, Response<ChatResponse> response) {
        if (response.isSuccessful()) {
            // Built before the status is checked but added to the list only on "Success"; its
            // timestamp is left as "".
            ChatThread chatthread = new ChatThread();
            chatthread.setMessage(chat);
            chatthread.setSend(true);
            chatthread.setFrom_user_id(chatActivity.sharedPreference.get_SecureUserId());
            chatthread.setTimestamp("");
            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                (chatActivity).chatID = response.body().getChat_id();
                chatActivity.chat_message.add(chatthread);
                // With an adapter already attached, only a refresh is needed; otherwise one is
                // created around the same list, which now holds the new message.
                if (chatActivity.chatAdapter != null) {
                    chatActivity.chatAdapter.notifyDataSetChanged();
                    new Handler().postDelayed(() -> chatActivity.chatrecyclerView.smoothScrollToPosition(chatActivity.chat_message.size() + 1), 500);
                } else {
                    chatActivity.chatAdapter = new MessageAdapter(chatActivity, chatActivity.chat_message);
                    chatActivity.chatrecyclerView.setAdapter(chatActivity.chatAdapter);
                    new Handler().postDelayed(() -> chatActivity.chatrecyclerView.smoothScrollToPosition(chatActivity.chat_message.size()), 500);
                }
            } else if (response.body().getStatus().equalsIgnoreCase("failed")) {
                if (response.body().isBlocked()) {
                    chatActivity.isblocked = true;
                    chatActivity.blockedLinear.setVisibility(View.VISIBLE);
                    chatActivity.chattextLinear.setVisibility(View.GONE);
                    // The keyboard is hidden only if some view has focus; with none there is no
                    // window token to use.
                    View view = chatActivity.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) chatActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            } else {
                // For any other status the server's own message is shown, then the text is
                // restored the same way as in onFailure.
                chatActivity.showtoast(response.body().getMsg());
                new Handler().postDelayed(() -> {
                    chatActivity.chatEdtTxt.setText(chat);
                    chatActivity.chatEdtTxt.setTextColor(Color.RED);
                }, 500);
                new Handler().postDelayed(() -> chatActivity.chatEdtTxt.setTextColor(Color.BLACK), 3000);
            }
        } else {
            // Wrapping the HTTP code in an exception sends non-success replies through the same
            // recovery as a network failure.
            onFailure(call, new Exception("HTTP " + response.code()));
        }
    }
}
