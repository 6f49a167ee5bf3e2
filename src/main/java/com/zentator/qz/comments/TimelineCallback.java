/*
 * Fills a TimelineSheet from the timeline reply. On status "Success" it stores the events on the
 * sheet, hides the loader and either shows the empty-state view or binds a new TimelineAdapter. A
 * non-Success status that carries a message, an unsuccessful HTTP response and a failed call each
 * hide the loader and show a toast with the server message, "Something went wrong!" or "Failure!".
 */
package com.zentator.qz.comments;

import android.view.View;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.TimelineResponse;
import com.zentator.qz.adapter.TimelineAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TimelineCallback implements Callback<TimelineResponse> {
    final TimelineSheet timelineSheet;

    TimelineCallback(TimelineSheet timelineSheet) {
        this.timelineSheet = timelineSheet;
    }

    @Override
    public void onResponse(Call<TimelineResponse> call, Response<TimelineResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                // Replaces the empty list created in initViews with the server's events.
                timelineSheet.timelineList = response.body().getTimeline();
                timelineSheet.aviLoadingRel.setVisibility(View.GONE);
                // An empty timeline leaves the RecyclerView without an adapter and shows the
                // no-items view instead.
                if (timelineSheet.timelineList.isEmpty()) {
                    timelineSheet.noitemRel.setVisibility(View.VISIBLE);
                } else {
                    timelineSheet.timeLineAdpater = new TimelineAdapter(timelineSheet.getActivity(), timelineSheet.timelineList);
                    timelineSheet.recyclerView.setAdapter(timelineSheet.timeLineAdpater);
                }
            } else {
                // A non-Success status without a message leaves the loading view showing and gives
                // no toast.
                if (response.body().getMsg() != null) {
                    timelineSheet.aviLoadingRel.setVisibility(View.GONE);
                    new ToastHelper().showtoast(timelineSheet.getActivity(), response.body().getMsg());
                }
            }
        } else {
            timelineSheet.aviLoadingRel.setVisibility(View.GONE);
            new ToastHelper().showtoast(timelineSheet.getActivity(), "Something went wrong!");
        }
    }

    @Override
    public void onFailure(Call<TimelineResponse> call, Throwable t) {
        timelineSheet.aviLoadingRel.setVisibility(View.GONE);
        new ToastHelper().showtoast(timelineSheet.getActivity(),"Failure!");
    }
}
