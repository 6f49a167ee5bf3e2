package com.google.android.youtube.player;

/*
 * Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi), which no registry
 * serves. The player takes a video id, reports its states to the listeners the app registers, in
 * the real API's order (onLoading, onLoaded(videoId), then onPlaying and onVideoStarted when it
 * plays), on the main thread; it plays nothing, so a video never ends on its own.
 */
public interface YouTubePlayer {

    /** Releases the player; any later call throws IllegalStateException. */
    void release();

    /** Loads the video's details without playing it: onLoading, then onLoaded(videoId). */
    void cueVideo(String videoId);

    /** Cues the video and plays it. */
    void loadVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    void setFullscreen(boolean fullscreen);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setFullscreenControlFlags(int flags);

    void addFullscreenControlFlag(int flag);

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /** The stand-in reports no errors; the type exists for onError's signature. */
    enum ErrorReason {
        /**
         * The real enum has more reasons; this stub defines only UNKNOWN.
         */
        UNKNOWN
    }

    enum PlayerStyle {
        /**
         * The real API also has MINIMAL and CHROMELESS styles.
         */
        DEFAULT
    }
}
