/*
 * Smooth-scrolls ChatActivity's chat list to the position equal to the message count, read when
 * run.
 */
package com.zentator.qz.Activity;

class ScrollToLatestRunnable implements Runnable {
    ScrollToLatestRunnable(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    private final ChatActivity chatActivity;

    @Override
    public void run() {
        chatActivity.chatrecyclerView.smoothScrollToPosition(chatActivity.chat_message.size());
    }
}
