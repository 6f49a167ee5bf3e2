/*
 * Shows a list of Badge thumbnails in a RecyclerView and opens a badge popup when one is tapped.
 * Each row's image is loaded with Picasso from getThumbnailImage(). A tap hands the activity and
 * that row's Badge to BadgePopupHelper.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.Badge;
import com.zentator.main.R;
import com.zentator.qz.dialog.BadgePopupHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BadgesAdapter extends RecyclerView.Adapter<BadgesAdapter.ViewHolder> {


    /**
     * Kept by reference, not copied, so changes to the caller's list show only after the adapter
     * is notified.
     */
    private List<Badge> badgesList;
    private Activity activity;


    public BadgesAdapter(List<Badge> badgesList, Activity activity) {
        this.badgesList = badgesList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return badgesList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        Picasso.get().load(badgesList.get(i).getThumbnailImage()).into(holder.badgeItemimg);

        // The lambda looks up badgesList.get(i) when it is tapped, using the position captured at
        // bind time.
        holder.badgeItemimg.setOnClickListener(view -> new BadgePopupHelper().BadgePopup(activity, badgesList.get(i)));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.badge_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView badgeItemimg;

        public ViewHolder(View view) {
            super(view);
            badgeItemimg = view.findViewById(R.id.badgeItem);
        }
    }


}
