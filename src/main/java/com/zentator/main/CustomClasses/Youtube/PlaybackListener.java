/*
 * Playback listener for the player that marks the current video as read through readVideo when
 * playback starts. The other playback events do nothing.
 */
package com.zentator.main.CustomClasses.Youtube;

import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.currentVideo;
import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.readVideo;

import com.google.android.youtube.player.YouTubePlayer;

class PlaybackListener implements YouTubePlayer.PlaybackEventListener {
    final VideoListDemoActivityNew.VideoFragment fragment;
    PlaybackListener(VideoListDemoActivityNew.VideoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPlaying() {
        // This runs on every start and every resume, so readVideo is called again each time.
        // currentVideo must already be set when it fires.
        readVideo(currentVideo.getId());
    }

    @Override
    public void onPaused() {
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
