/*
 * Hosts a YouTube player as a child fragment in R.id.youtube_layout and starts its initialization
 * once per instance, with YoutubeInitListener receiving the result. The video id arrives through
 * newInstance and is kept in VIDEO_ID.
 */
package com.zentator.qz.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.zentator.main.R;

public class YouTubeVideoFragment extends Fragment {
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * The id passed to newInstance, kept by each instance.
     */
    String VIDEO_ID = "";
    /**
     * Stays true until the first onCreateView calls initialize.
     */
    private boolean loadVideoFlag = true;

    YouTubePlayer player_ = null;

    public YouTubeVideoFragment() {
        // Required empty public constructor
    }
    /**
     * The id goes into a field, not the argument bundle, so an instance re-created by the system
     * through the empty constructor starts with VIDEO_ID "".
     */
    public static YouTubeVideoFragment newInstance(String param1) {
        YouTubeVideoFragment fragment = new YouTubeVideoFragment();
        fragment.VIDEO_ID= param1;
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView= inflater.inflate(R.layout.fragment_you_tube_video, container, false);
        // The child fragment manager keeps the player fragment across view rebuilds, so it is
        // looked up first and created and added only when absent.
        YouTubePlayerSupportFragment playerFrag= (YouTubePlayerSupportFragment) getChildFragmentManager().findFragmentById(R.id.youtube_layout);
        if(playerFrag==null){
            playerFrag= YouTubePlayerSupportFragment.newInstance();
            FragmentTransaction transaction= getChildFragmentManager().beginTransaction();
            transaction.add(R.id.youtube_layout, playerFrag);
            transaction.commit();
        }
        // Later onCreateView calls reuse the existing player fragment and skip initialize.
        if(loadVideoFlag){
            loadVideoFlag=false;
            // initialize is called on the player object at once, although the add transaction
            // commits asynchronously.
            playerFrag.initialize(API_KEY,
                    new YoutubeInitListener(this));
        }
        return contentView;
    }

}
