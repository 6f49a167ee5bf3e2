package com.google.android.youtube.player;

import android.content.Context;

/*
 * Part of the YouTube Player API stand-in (see YouTubePlayer): what both player fragments share.
 * As in the real fragments, initialize() may come before the view exists; the listener then hears
 * of the player once the view is made.
 */
final class PlayerSlot {
    private final YouTubePlayer.Provider provider;
    private YouTubePlayerView view;
    private StandInPlayer player;
    private YouTubePlayer.OnInitializedListener pending;

    PlayerSlot(YouTubePlayer.Provider provider) {
        this.provider = provider;
    }

    void initialize(YouTubePlayer.OnInitializedListener listener) {
        pending = listener;
        deliver();
    }

    YouTubePlayerView createView(Context context) {
        view = new YouTubePlayerView(context);
        if (player != null && !player.isReleased()) player.attach(view);
        deliver();
        return view;
    }

    void release() {
        if (player != null) player.release();
    }

    private void deliver() {
        if (pending == null || view == null) return;
        YouTubePlayer.OnInitializedListener listener = pending;
        pending = null;
        if (player == null || player.isReleased()) player = new StandInPlayer(view);
        StandInPlayer ready = player;
        StandInPlayer.post(() -> listener.onInitializationSuccess(provider, ready, false));
    }
}
