/*
 * Binds each user profile in the list to a follower row: name, username and a Picasso-loaded
 * profile picture with a placeholder. A verification badge is loaded from the profile's
 * verification value, which is used as an image URL, and is shown only when that value is
 * non-empty. Tapping a row starts Submitter_Activity for that row's user id. The adapter keeps the
 * caller's list object rather than a copy, so the row count follows that list.
 */
package com.zentator.qz.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.Holder.UserProfile;
import com.zentator.main.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class FollowerAdapter extends RecyclerView.Adapter<FollowerAdapter.ViewHolder>{
    /**
     * The constructor replaces this starting empty list with the caller's list, so the initial
     * ArrayList is never used for binding.
     */
    private List<UserProfile> list = new ArrayList<>();
    private Activity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView followernameTxt,follwerUsernameTxt;
        private CircleImageView folowerImg;
        private LinearLayout follow_ItemLinear;
        private ImageView verifiedImg;

        public ViewHolder(View view) {
            super(view);
            followernameTxt = (TextView)view.findViewById(R.id.followernameTxt);
            follwerUsernameTxt = (TextView)view.findViewById(R.id.follwerUsernameTxt);
            folowerImg = (CircleImageView) view.findViewById(R.id.follower_pic);
            follow_ItemLinear = (LinearLayout)view.findViewById(R.id.follow_ItemLinear);
            verifiedImg = (ImageView)view.findViewById(R.id.verifiedImg);
        }
    }

    public FollowerAdapter(Activity activity, List<UserProfile> list) {
        this.list=list;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so changes the caller makes to that
        // list are reflected here.
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.followernameTxt.setText(list.get(position).getName());
        holder.follwerUsernameTxt.setText(list.get(position).getUsername());
        // fit() makes Picasso wait until the image view has been measured and resize to it, and
        // the placeholder shows while the load is in progress.
        RequestCreator request = Picasso.get().load(list.get(position).getProPic());
        request.placeholder(R.drawable.fb_face);
        request.fit();
        request.into(holder.folowerImg);

        // When isVerified_user() is null the badge is hidden, so a recycled row does not keep the
        // badge shown for an earlier profile.
        if(list.get(position).isVerified_user()!=null){
            // An empty verification string is treated like null, so "" hides the badge instead of
            // starting an image load.
            if(!list.get(position).isVerified_user().equalsIgnoreCase("")) {
                // The verification value itself is passed to Picasso as the badge image address.
                Picasso.get().load(list.get(position).isVerified_user().toString()).into(holder.verifiedImg);
                holder.verifiedImg.setVisibility(View.VISIBLE);
            }else{
                holder.verifiedImg.setVisibility(View.GONE);
            }
        }else{
            holder.verifiedImg.setVisibility(View.GONE);
        }

        // The listener captures the position passed to this bind, so it opens the user who was at
        // that index when the row was bound.
        holder.follow_ItemLinear.setOnClickListener(view -> {
            Intent intent=new Intent(activity, Submitter_Activity.class);
            intent.putExtra("added_by_user_id", list.get(position).getUser_id());
            // NO_ANIMATION suppresses the usual window transition when the profile screen opens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.follwers_list_item, parent, false);
        return new ViewHolder(itemView);
    }
}
