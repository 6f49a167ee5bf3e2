package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/*
 * Stand-in for the YouTube Player API's YouTubePlayerFragment (see YouTubePlayer): a framework
 * fragment whose view is the stand-in player view; initialize() hands its listener the player.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private final PlayerSlot slot = new PlayerSlot(this);

    public static YouTubePlayerFragment newInstance() {
        return new YouTubePlayerFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        slot.initialize(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return slot.createView(inflater.getContext());
    }

    @Override
    public void onDestroy() {
        slot.release();
        super.onDestroy();
    }
}
