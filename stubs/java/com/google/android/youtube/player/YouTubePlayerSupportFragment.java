package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/*
 * Stand-in for the YouTube Player API's YouTubePlayerSupportFragment (see YouTubePlayer): the
 * same player fragment as YouTubePlayerFragment, for the (androidx) support fragment manager.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private final PlayerSlot slot = new PlayerSlot(this);

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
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
