/*
 * Shows tags as "#name" labels and highlights the one last tapped. A tap stores its position in
 * row_index and rebinds every row. The tapped tag then turns #00A8FB and all others white. Taps
 * less than a second apart are ignored.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.TagInfo;
import com.zentator.main.R;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder>{
    private List<TagInfo> tags;
    /*selected item position*/
    int row_index = -1;
    /**
     * Starts at construction time, so taps in the first second after creation are ignored as well.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 1000;

    public TagAdapter(Activity activity, List<TagInfo> tag) {
        this.tags=tag;
    }
    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Literal backslash-n pairs in the name become real line breaks; a name written as top,
        // backslash, n, ten shows as two lines after the #.
        holder.tagTxt.setText("#"+tags.get(position).getName().replace("\\n", System.getProperty("line.separator")));
        // Width is reset to wrap content on every bind, so a recycled label sizes itself to its
        // new text.
        holder.tagTxt.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        holder.tagTxt.setOnClickListener(v -> {
            long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - mLastClickTime;
            // A tap 999 ms after the last accepted one is dropped; from 1000 ms it counts.
            if (elapsedTime < CLICK_TIME_INTERVAL) {
                return;
            }

            mLastClickTime = currentClickTime;
            row_index=position;
            // Rebinds all rows so the previously selected tag goes back to white.
            notifyDataSetChanged();
        });

        if(row_index==position){
            holder.tagTxt.setTextColor(Color.parseColor("#00A8FB"));

        }
        else
        {
            holder.tagTxt.setTextColor(Color.WHITE);
        }


    }


    ViewGroup viewGroup;




    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent,  int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tag_item, parent, false);
        ViewHolder viewholder = new ViewHolder(v);
        // Keeps the most recent parent passed in.
        viewGroup=parent;

        return viewholder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView tagsinlgeGridImage;
        TextView tagTxt;
        public ViewHolder( View v) {

            super(v);

            tagsinlgeGridImage=v.findViewById(R.id.sinlgeGridImage);
            tagTxt=v.findViewById(R.id.tagTxt);




        }
    }
}
