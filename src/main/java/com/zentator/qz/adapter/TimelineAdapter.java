/*
 * Lists timeline events in a RecyclerView. Each row shows the event title, cut after its third
 * line by EllipsizeListener, and the event date split into day, month name and year. The date is
 * sliced from getEventDate() by fixed character positions. The month number is turned into a name
 * through getMonth. Tapping a row opens BrowserActivity with the event's URL under "url". Fonts
 * are applied once per holder in onCreateViewHolder.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.BrowserActivity;
import com.zentator.main.Holder.TimelineEvent;
import com.zentator.main.R;

import java.text.DateFormatSymbols;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.ViewHolder> {

    private List<TimelineEvent> list;
    private Activity activity;
    ViewGroup viewGroup;


    public TimelineAdapter(Activity activity, List<TimelineEvent> list) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Month numbers 1 to 12 map to indexes 0 to 11 of the default locale's month names; for
     * example, 3 gives getMonths()[2]. DateFormatSymbols returns 13 entries with an empty last
     * one, so 13 yields "", while 0 or less throws.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    /**
     * Shows a custom toast layout near the bottom, raised by 250 pixels. With a null activity it
     * does nothing.
     */
    public void showtoast(String message) {
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout,null);
            TextView textView = layout.findViewById(R.id.text);
            textView.setText(message);
            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.BOTTOM, 0, 250);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        holder.headingTxt.setText(list.get(i).getTitle());
        // A new listener is added on every bind. It removes itself after its first layout pass, so
        // each bind trims the new title once.
        holder.headingTxt.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeListener(this,holder));

        // The event is looked up when tapped, using the position captured at bind time.
        holder.timelineItemLin.setOnClickListener(view -> {

            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", list.get(i).getUrl());
            activity.startActivity(intent);
        });
        // The date is read as yyyy-MM-dd by character position: characters 0–3 give the year, 5–6
        // the month and everything from 8 on the day. Anything after the day, such as a time,
        // would show in dateTxt too, and a leading zero like "07" is kept.
        holder.dateTxt.setText(list.get(i).getEventDate().substring(8, list.get(i).getEventDate().length()));
        // parseInt("03") is 3, and getMonth(3) returns the third month name.
        holder.monthTxt.setText(getMonth(Integer.parseInt(list.get(i).getEventDate().substring(5, 7))));
        holder.yearTxt.setText(list.get(i).getEventDate().substring(0, 4));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.timeline_list_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        this.viewGroup=viewGroup;
        // Typefaces are read from assets each time a holder is created. They are applied here
        // rather than in onBindViewHolder because the holder keeps them across rebinds.
        Typeface boldCN = Typeface.createFromAsset(activity.getAssets(), "Oswald_Bold.ttf");
        Typeface regularCN = Typeface.createFromAsset(activity.getAssets(), "Lato_Regular.ttf");
        Typeface PT_Font = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Regular.ttf");
        holder.dateTxt.setTypeface(boldCN);
        holder.monthTxt.setTypeface(boldCN);
        holder.yearTxt.setTypeface(boldCN);
        holder.headingTxt.setTypeface(PT_Font);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView headingTxt, monthTxt, dateTxt, yearTxt;
        LinearLayout timelineItemLin;
        public ViewHolder(View view) {
            super(view);
            headingTxt = view.findViewById(R.id.headingTxt);
            dateTxt = view.findViewById(R.id.dateTxt);
            monthTxt = view.findViewById(R.id.monthTxt);
            yearTxt = view.findViewById(R.id.yearTxt);
            timelineItemLin = view.findViewById(R.id.timelineItemLin);
        }
    }


}
