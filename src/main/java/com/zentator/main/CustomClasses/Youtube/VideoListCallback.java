/*
 * Handles one page of videos from the list API. On "Success" it advances pageNum, stores
 * readMoreFlag, shows the toolbar, hides the loader, and fills the shared lists. The first page,
 * taken when mainlist is empty, replaces videoList, makes item 0 currentVideo, sets the like
 * button and count, and loads that video into the fragment. Later pages append to both lists.
 * canCallApi gates the next request: it is set again at once on an HTTP error or a failure, and
 * 500 ms after any handled reply.
 */
package com.zentator.main.CustomClasses.Youtube;

import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.currentVideo;
import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.likeNumTxt;
import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.listFragment;
import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.mainlist;
import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.videoList;

import android.os.Handler;
import android.view.View;

import com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.VideoEntry;
import com.zentator.main.Holder.VideoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VideoListCallback implements Callback<VideoResponse>{
    final VideoListDemoActivityNew activity;
    VideoListCallback(VideoListDemoActivityNew activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
        // On an HTTP error, pageNum is left alone, so the next request asks for the same page
        // again.
        if (!response.isSuccessful()){
            activity.canCallApi = true;
            return;
        }

        if (response.body().getStatus().equalsIgnoreCase("Success")){
            // The page counter moves only on a "Success" status, so a reply with any other status
            // repeats the same page next time.
            activity.pageNum = activity.pageNum + 1;
            activity.readMoreFlag = response.body().isRead_more();
            if (activity.video_toolbar != null){
                activity.video_toolbar.setVisibility(View.VISIBLE);
            }
            if (activity.loadView != null){
                activity.loadView.setVisibility(View.GONE);
            }
            if (response.body().getVideo() != null && !response.body().getVideo().isEmpty()){
                // check for first data
                if (mainlist.isEmpty()){
                    // videoList becomes the response's own list, so the addAll calls for later
                    // pages append into that same list.
                    videoList = response.body().getVideo();
                    currentVideo = videoList.get(0);

                    // This only ever checks the button. If the first video is not liked, the
                    // button keeps whatever state it already had.
                    if (currentVideo.isIs_Liked()){
                        activity.sparkButton.setChecked(true);
                    }

                    if (currentVideo.getLikes() != null){
                        // A count of "" or "0" shows a blank label. LikeCallback handles that case
                        // by setting "1" directly instead of parsing the label.
                        if (currentVideo.getLikes().equalsIgnoreCase("") || currentVideo.getLikes().equalsIgnoreCase("0")){
                            likeNumTxt.setText("");
                        }else{
                            likeNumTxt.setText(currentVideo.getLikes());
                        }
                    }

                    // Starts at 1 because item 0 is the current video; later pages add every
                    // item, as videoList does.
                    for ( int i =1 ; i < response.body().getVideo().size() ; i++){
                        mainlist.add(new VideoEntry(response.body().getVideo().get(i).getTitle(),
                                response.body().getVideo().get(i).getUrl(),response.body().getVideo().get(i).getDuration()));
                    }
                    // The adapter is told about the new entries only after the loop has added them
                    // all.
                    listFragment.adapter.notifyDataSetChanged();
                    activity.layout();
                    // The first video is handed to the fragment after layout() has run.
                    activity.videoFragment.setVideoId(response.body().getVideo().get(0).getUrl());
                }else{
                    videoList.addAll(response.body().getVideo());
                    for ( int i =0 ; i < response.body().getVideo().size() ; i++){
                        mainlist.add(new VideoEntry(response.body().getVideo().get(i).getTitle(),
                                response.body().getVideo().get(i).getUrl(),response.body().getVideo().get(i).getDuration()));
                    }
                    listFragment.adapter.notifyDataSetChanged();
                }
            }
        }
        // This also runs when the status is not "Success", so every handled reply frees the gate
        // after 500 ms.
        new Handler().postDelayed(()->{
            activity.canCallApi = true;
        },500);
    }

    @Override
    public void onFailure(Call<VideoResponse> call, Throwable t) {
        activity.canCallApi = true;
    }
}
