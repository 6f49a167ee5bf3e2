/*
 * Responds only to pause, by locking the hosting activity to portrait; the other playback events
 * do nothing. The activity is reached through the init listener's fragment.
 */
package com.zentator.qz.feed;

import android.content.pm.ActivityInfo;

import com.google.android.youtube.player.YouTubePlayer;

class YoutubePlaybackListener implements YouTubePlayer.PlaybackEventListener {
    final YoutubeInitListener listener;

    YoutubePlaybackListener(YoutubeInitListener youtubeInitListener) {
        this.listener = youtubeInitListener;
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onPaused() {
        // A detached fragment has no activity, so the orientation is left unchanged.
        if (listener.fragment.getActivity() != null) {
            listener.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onBuffering(boolean b) {
    }

    @Override
    public void onSeekTo(int i) {
    }
}
