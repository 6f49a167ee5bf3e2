/*
 * When a video ends, this moves playback to the next entry. It cues the next video's URL, moves
 * the shared currentVideo forward, scrolls the list, and starts the player after a short delay. It
 * reads the activity's static mainlist, videoList and currentVideo together with the fragment's
 * yt_player. The other state events do nothing.
 */
package com.zentator.main.CustomClasses.Youtube;

import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.currentVideo;
import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.listFragment;
import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.mainlist;
import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.videoList;

import android.os.Handler;

import com.google.android.youtube.player.YouTubePlayer;

class PlayerStateListener implements YouTubePlayer.PlayerStateChangeListener {
    final VideoListDemoActivityNew.VideoFragment fragment;
    PlayerStateListener(VideoListDemoActivityNew.VideoFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoEnded() {
        // Without a player, a list, or a current video, there is nothing to advance, and indexOf
        // would have nothing to work from.
        if (fragment.yt_player == null || mainlist == null || currentVideo == null) return;
        // The next index comes from mainlist while the video itself comes from videoList; both next
        // indexes are checked against their list's size, as get past the last entry throws.
        if (mainlist.indexOf(currentVideo) + 1 < mainlist.size()
                && videoList.indexOf(currentVideo) + 1 < videoList.size()
                && mainlist.get(mainlist.indexOf(currentVideo) + 1) != null){
            if (fragment.yt_player != null){
                fragment.yt_player.cueVideo(videoList.get(videoList.indexOf(currentVideo) + 1).getUrl());
            }
            // currentVideo moves only after cueVideo, because that call still needs indexOf to
            // find the old entry.
            currentVideo = videoList.get(videoList.indexOf(currentVideo) + 1);
            if (listFragment != null) {
                // This scrolls a fixed 350 px over 200 ms rather than to a computed row.
                listFragment.getListView().smoothScrollBy(350, 200);
            }
            // play() runs 250 ms after the cue, on the thread that created the Handler. yt_player
            // is checked again inside because it may have been cleared in the meantime.
            new Handler().postDelayed(()->{
                if (fragment.yt_player != null){
                    fragment.yt_player.play();
                }
            },250);
        }
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String s) {
    }
}
