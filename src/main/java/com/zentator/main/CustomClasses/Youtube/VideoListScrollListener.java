/*
 * Loads the next feed page when the list is scrolled to its end. It calls getVideoFeedAPI on the
 * activity with its current pageNum, but only while both canCallApi and readMoreFlag are true.
 */
package com.zentator.main.CustomClasses.Youtube;

import android.widget.AbsListView;

class VideoListScrollListener implements AbsListView.OnScrollListener{

    final VideoListDemoActivityNew videoActivity;

    VideoListScrollListener(VideoListDemoActivityNew videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * The end is reached when the last visible row is the last row: with 10 rows, first visible 7
     * and 3 visible, 7+3 equals 10 and a page is requested.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the end of the list is reached
        if(firstVisibleItem+visibleItemCount == totalItemCount && videoActivity.canCallApi) {
            if (videoActivity.readMoreFlag){
                videoActivity.getVideoFeedAPI(videoActivity.pageNum);
            }

        }
    }
}
