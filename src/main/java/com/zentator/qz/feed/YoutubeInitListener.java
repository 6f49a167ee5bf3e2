/*
 * Sets up the YouTube player for YouTubeVideoFragment once it is initialised. It stores the player
 * in player_, uses the default style, hides the fullscreen button, loads VIDEO_ID and attaches a
 * YoutubePlaybackListener. On failure it shows the result's text as a long toast.
 */
package com.zentator.qz.feed;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

class YoutubeInitListener implements YouTubePlayer.OnInitializedListener {
    final YouTubeVideoFragment fragment;

    YoutubeInitListener(YouTubeVideoFragment youTubeVideoFragment) {
        this.fragment = youTubeVideoFragment;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // A restored player is left as it is: player_ is not reassigned and the video is not
        // loaded again.
        if (!wasRestored) {

            fragment.player_ = player;

            fragment.player_.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            fragment.player_.setShowFullscreenButton(false);
            fragment.player_.loadVideo(fragment.VIDEO_ID);
            // Passing this lets the playback listener reach the fragment through
            // listener.fragment.
            fragment.player_.setPlaybackEventListener(new YoutubePlaybackListener(this));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {

        String errorMessage = errorReason.toString();
        Toast.makeText(fragment.getActivity(), errorMessage,
                Toast.LENGTH_LONG).show();
    }

}
