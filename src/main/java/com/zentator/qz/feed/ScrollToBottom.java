/*
 * Smooth-scrolls the fragment's static chat list to the position equal to the current message
 * count.
 */
package com.zentator.qz.feed;

class ScrollToBottom implements Runnable {
    final AdminChatFragment fragment;

    ScrollToBottom(AdminChatFragment adminChatFragment) {
        this.fragment = adminChatFragment;
    }

    public void run() {
        AdminChatFragment.recyclerView.smoothScrollToPosition(AdminChatFragment.chatmsg.size());
    }
}
