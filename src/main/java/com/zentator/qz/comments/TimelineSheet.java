/*
 * Shows the timeline of events for one fact in a dialog. newInstance stores the fact id both in a
 * static field and in the arguments; onCreateView inflates the layout, initViews reloads the id
 * from the arguments and sets up the views, and then the loader is shown and a signed request is
 * enqueued. TimelineCallback later fills the list or shows the empty state by writing to this
 * sheet's package-visible fields.
 */
package com.zentator.qz.comments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.TimelineEvent;
import com.zentator.main.Holder.TimelineResponse;
import com.zentator.main.R;
import com.zentator.qz.adapter.TimelineAdapter;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TimelineSheet extends ThemedDialogFragment {

    /**
     * Static; each sheet sets it from its arguments when its view is created. The activity
     * argument is not used.
     */
    private static String fact_Id;
    /**
     * Starts empty in initViews; TimelineCallback replaces it with the server's events.
     */
    List<TimelineEvent> timelineList;
    /**
     * Created by TimelineCallback only when the reply holds at least one event.
     */
    TimelineAdapter timeLineAdpater;
    RelativeLayout noitemRel;
    RecyclerView recyclerView;
    private View content;
    private LinearLayout closeTimelineLin;
    /**
     * Shown before the request and hidden by every TimelineCallback path except a non-Success
     * reply with no message.
     */
    RelativeLayout aviLoadingRel;
    private AppPreferences sharedPreference;

    private void initViews() {
        sharedPreference = new AppPreferences(getActivity());
        if (getArguments() != null) {
            // Reading the arguments gives a recreated sheet its own fact id rather than the value
            // the static field last held.
            fact_Id = getArguments().getString("fact_id");
        }
        timelineList = new ArrayList<>();
        recyclerView = content.findViewById(R.id.timelineRecycler);
        RecyclerView.LayoutManager recyclermanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recyclermanager);
        closeTimelineLin = content.findViewById(R.id.closeTimelineLin);
        aviLoadingRel = content.findViewById(R.id.aviLoadingRel);
        noitemRel = content.findViewById(R.id.noitemRel);
    }

    public static TimelineSheet newInstance(String factId, Activity activity) {
        TimelineSheet timelineSheet = new TimelineSheet();
        // Also sets the static field directly, so it holds this id before the view exists.
        fact_Id = factId;
        Bundle args = new Bundle();
        args.putString("fact_id", factId);
        timelineSheet.setArguments(args);
        return timelineSheet;
    }


    private void timelineAPI() {
        String timestamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        // Name-then-value pairs in the order phone_id, fact_id, user_id, access_token, timestamp,
        // matching the values passed to getTimelineNews; the two must list the same values.
        String signature_data = "phone_id" + sharedPreference.get_phoneID() +
                "fact_id" + fact_Id +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + timestamp;
        String signature = AppUtils.generateSign(signature_data);

        Call<TimelineResponse> call = ApiServices.getApiService().getTimelineNews
                (sharedPreference.get_phoneID(),
                        fact_Id,
                        user_id,
                        sharedPreference.getAccessToken(),
                        timestamp,
                        signature);
        // Enqueued asynchronously; the callback writes to the views that initViews has already
        // looked up.
        call.enqueue(new TimelineCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.timeline_layout, container);
        content = v;
        // Must run first, since it sets sharedPreference, fact_Id and aviLoadingRel, which the
        // next lines use.
        initViews();

        aviLoadingRel.setVisibility(View.VISIBLE);
        timelineAPI();

        closeTimelineLin.setOnClickListener(v1 -> dismiss());
        return v;
    }
}
