package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/*
 * Part of the YouTube Player API stand-in (see YouTubePlayer): the player behind a fragment. It
 * keeps the video id and the play state, shows them on its YouTubePlayerView, and posts each
 * state to the listener registered when the report is delivered.
 */
final class StandInPlayer implements YouTubePlayer {
    private YouTubePlayerView view;
    private String videoId;
    private boolean playing;
    private boolean started;
    private boolean fullscreen;
    private boolean released;
    private int fullscreenFlags;
    private boolean showFullscreenButton = true;
    private PlayerStyle style = PlayerStyle.DEFAULT;
    private OnFullscreenListener fullscreenListener;
    private PlaybackEventListener playbackListener;
    private PlayerStateChangeListener stateListener;

    StandInPlayer(YouTubePlayerView view) {
        this.view = view;
    }

    /** A recreated fragment view takes over showing the player. */
    void attach(YouTubePlayerView view) {
        this.view = view;
        if (videoId != null) view.show(videoId, playing ? "playing" : "cued");
    }

    boolean isReleased() {
        return released;
    }

    private void check() {
        if (released) throw new IllegalStateException("This YouTubePlayer has been released");
    }

    @Override
    public void release() {
        released = true;
        playing = false;
    }

    @Override
    public void cueVideo(String videoId) {
        check();
        this.videoId = videoId;
        playing = false;
        started = false;
        view.show(videoId, "cued");
        reportState(l -> l.onLoading());
        reportState(l -> l.onLoaded(videoId));
    }

    @Override
    public void loadVideo(String videoId) {
        cueVideo(videoId);
        play();
    }

    @Override
    public void play() {
        check();
        if (videoId == null || playing) return;
        playing = true;
        boolean first = !started;
        started = true;
        view.show(videoId, "playing");
        reportPlayback(l -> l.onPlaying());
        if (first) reportState(l -> l.onVideoStarted());
    }

    @Override
    public void pause() {
        check();
        if (!playing) return;
        playing = false;
        view.show(videoId, "paused");
        reportPlayback(l -> l.onPaused());
    }

    @Override
    public boolean isPlaying() {
        check();
        return playing;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        check();
        if (this.fullscreen == fullscreen) return;
        this.fullscreen = fullscreen;
        post(() -> {
            if (!released && fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
        });
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        check();
        fullscreenListener = listener;
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
        check();
        fullscreenFlags = flags;
    }

    @Override
    public void addFullscreenControlFlag(int flag) {
        check();
        fullscreenFlags |= flag;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        check();
        // Style and showFullscreenButton are only stored and nothing here reads them, whereas the
        // real player changes its controls to match.
        this.style = style;
    }

    @Override
    public void setShowFullscreenButton(boolean show) {
        check();
        showFullscreenButton = show;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        check();
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        check();
        playbackListener = listener;
    }

    private void reportState(Consumer<PlayerStateChangeListener> event) {
        post(() -> {
            if (!released && stateListener != null) event.accept(stateListener);
        });
    }

    private void reportPlayback(Consumer<PlaybackEventListener> event) {
        post(() -> {
            if (!released && playbackListener != null) event.accept(playbackListener);
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
