package com.zentator.qz.comments;

import android.view.View;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.TimelineResponse;
import com.zentator.qz.adapter.TimelineAdapter;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Handles the timeline response for its sheet: hides the loader and fills the list, shows the
 * empty view, or shows a toast.
 */
class TimelineCallback implements d_2<TimelineResponse> {
    final TimelineSheet timelineSheet;

    TimelineCallback(TimelineSheet timelineSheet) {
        this.timelineSheet = timelineSheet;
    }

    @Override
    public void onResponse(b_2<TimelineResponse> call, u<TimelineResponse> response) {
        if (response.b()) {
            // A non-"Success" status with no message leaves the loader visible.
            if (response.a().getStatus().equalsIgnoreCase("Success")) {
                timelineSheet.timelineList = response.a().getTimeline();
                timelineSheet.aviLoadingRel.setVisibility(View.GONE);
                // An empty timeline shows the no-items view and sets no adapter.
                if (timelineSheet.timelineList.isEmpty()) {
                    timelineSheet.noitemRel.setVisibility(View.VISIBLE);
                } else {
                    timelineSheet.timeLineAdpater = new TimelineAdapter(timelineSheet.getActivity(), timelineSheet.timelineList);
                    timelineSheet.recyclerView.setAdapter(timelineSheet.timeLineAdpater);
                }
            } else {
                if (response.a().getMsg() != null) {
                    timelineSheet.aviLoadingRel.setVisibility(View.GONE);
                    new ToastHelper().showtoast(timelineSheet.getActivity(), response.a().getMsg());
                }
            }
        } else {
            timelineSheet.aviLoadingRel.setVisibility(View.GONE);
            new ToastHelper().showtoast(timelineSheet.getActivity(), "Something went wrong!");
        }
    }

    @Override
    public void onFailure(b_2<TimelineResponse> call, Throwable t) {
        timelineSheet.aviLoadingRel.setVisibility(View.GONE);
        new ToastHelper().showtoast(timelineSheet.getActivity(),"Failure!");
    }
}
