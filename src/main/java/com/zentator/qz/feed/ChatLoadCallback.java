/*
 * Loads the admin chat history into AdminChatFragment, whose message list, adapter and
 * RecyclerView are static fields shared with ChatMessageReceiver and SendMessageCallback. On a
 * successful reply with the fragment attached, it hides the loader, sets the fragment's flag to
 * true and picks a path from the body. It either appends the server messages and rebuilds the
 * adapter, or, when no adapter exists yet, plays the custom messages in over time through the
 * fragment's handlers. Every other outcome hides the loader where possible and sets flag to false.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.ChatResponse;
import com.zentator.qz.adapter.ChatAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChatLoadCallback implements Callback<ChatResponse> {
    final AdminChatFragment fragment;

    ChatLoadCallback(AdminChatFragment adminChatFragment) {
        this.fragment = adminChatFragment;
    }

    @Override
    public void onResponse(Call<ChatResponse> call, Response<ChatResponse> response) {
        if (response.isSuccessful()) {
            // While the fragment is detached, getActivity() returns null, and the else branch
            // below only resets flag.
            if (fragment.getActivity() != null) {
                fragment.showloading("false");
                fragment.flag = true;
                if (response.body() != null) {
                    if (response.body().getCustomMessage() != null) {
                        if (!response.body().getCustomMessage().isEmpty()) {
                            // An existing adapter means the chat was already shown, so custom
                            // messages are ignored and only regular messages are appended.
                            if (AdminChatFragment.chatAdapter != null) {
                                if (response.body().getMessages() != null && !response.body().getMessages().isEmpty()) {
                                    AdminChatFragment.chatmsg.addAll(response.body().getMessages());
                                    // A new ChatAdapter is built over the same static list and set
                                    // on the view, rather than notifying the old adapter.
                                    AdminChatFragment.chatAdapter = new ChatAdapter(fragment.getActivity(), AdminChatFragment.chatmsg);
                                    AdminChatFragment.recyclerView.setAdapter(AdminChatFragment.chatAdapter);
                                }
                            } else {
                                if (!response.body().getCustomMessage().isEmpty()) {
                                    if (response.body().getCustomMessage().get(0) != null) {
                                        // The first custom message is appended after 1500 ms, and
                                        // the adapter is created at that moment. Later entries
                                        // only call notifyDataSetChanged if the adapter exists by
                                        // the time they fire.
                                        fragment.handler2.postDelayed(() -> {

                                            AdminChatFragment.chatmsg.add(response.body().getCustomMessage().get(0));
                                            AdminChatFragment.chatAdapter = new ChatAdapter(fragment.getActivity(), AdminChatFragment.chatmsg);
                                            AdminChatFragment.recyclerView.setAdapter(AdminChatFragment.chatAdapter);


                                        }, 1500);
                                    }
                                    // Remaining messages are shown one after another; "typing" entries only toggle the typing indicator
                                    for (int i = 1; i < response.body().getCustomMessage().size(); i++) {
                                        // fragment.time grows on every iteration, including typing
                                        // and null entries, and this class never resets it.
                                        // Example: if it starts at 0, the messages at indexes 1, 2
                                        // and 3 fire at 2800, 5600 and 8400 ms.
                                        fragment.time += 2800;
                                        // j is an effectively final copy of the index, so the
                                        // delayed lambda can capture it.
                                        int j = i;
                                        if (response.body().getCustomMessage().get(i) != null) {
                                            if (response.body().getCustomMessage().get(i).getMessage().equalsIgnoreCase("typing")) {
                                                // Typing entries only show the indicator at 2500 ms
                                                // and hide it at 7500 ms, using fixed delays rather
                                                // than fragment.time, and they add nothing to the
                                                // list.
                                                fragment.handler3.postDelayed(() -> fragment.typingRel.setVisibility(View.VISIBLE), 2500);

                                                fragment.handler4.postDelayed(() -> fragment.typingRel.setVisibility(View.GONE), 7500);


                                            } else {
                                                fragment.handler5.postDelayed(() -> {

                                                    AdminChatFragment.chatmsg.add(response.body().getCustomMessage().get(j));
                                                    // If the 1500 ms post has not run yet, the message
                                                    // enters the list now and is drawn once that post
                                                    // builds the adapter.
                                                    if (AdminChatFragment.chatAdapter != null) {
                                                        AdminChatFragment.chatAdapter.notifyDataSetChanged();
                                                    }


                                                }, fragment.time);


                                            }

                                        }
                                    }

                                } else {
                                    AdminChatFragment.chatmsg.addAll(response.body().getMessages());
                                    AdminChatFragment.chatAdapter = new ChatAdapter(fragment.getActivity(), AdminChatFragment.chatmsg);
                                    AdminChatFragment.recyclerView.setAdapter(AdminChatFragment.chatAdapter);
                                }
                            }

                        } else {
                            if (response.body().getMessages() != null && !response.body().getMessages().isEmpty()) {
                                AdminChatFragment.chatmsg.addAll(response.body().getMessages());
                                AdminChatFragment.chatAdapter = new ChatAdapter(fragment.getActivity(), AdminChatFragment.chatmsg);
                                AdminChatFragment.recyclerView.setAdapter(AdminChatFragment.chatAdapter);
                            }
                        }

                    } else {
                        if (response.body().getMessages() != null && !response.body().getMessages().isEmpty()) {
                            AdminChatFragment.chatmsg.addAll(response.body().getMessages());
                            AdminChatFragment.chatAdapter = new ChatAdapter(fragment.getActivity(), AdminChatFragment.chatmsg);
                            AdminChatFragment.recyclerView.setAdapter(AdminChatFragment.chatAdapter);
                        }
                    }
                }

                // The scroll target is the list size, one past the last index, and the scroll runs
                // 500 ms later.
                fragment.handler6.postDelayed(() -> AdminChatFragment.recyclerView.smoothScrollToPosition(AdminChatFragment.chatmsg.size()), 500);
            } else {
                if (fragment.getActivity() != null) {
                    fragment.showloading("false");
                }
                fragment.flag = false;
            }
        } else {
            if (fragment.getActivity() != null) {
                fragment.showloading("false");
            }
            fragment.flag = false;
        }
    }

    /**
     * The toast is shown even when the fragment is detached; only the loader call is guarded.
     */
    @Override
    public void onFailure(Call<ChatResponse> call, Throwable t) {
        if (fragment.getActivity() != null) {
            fragment.showloading("false");
        }
        fragment.showtoast("Something went wrong!");
        fragment.flag = false;
    }
}
