/*
 * Shows a list of user summaries with a picture, an optional verified icon, a name and an
 * @username, and opens the tapped user's profile screen. Picasso loads both images. A 300 ms
 * debounce shared by all rows drops rapid repeat taps before Submitter_Activity is started with
 * the user id and an is_search flag.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.Holder.UserSummary;
import com.zentator.main.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class ProfileListAdapter extends RecyclerView.Adapter<ProfileListAdapter.ViewHolder> {
    private static final long CLICK_TIME_INTERVAL = 300;
    private List<UserSummary> list;
    private Activity activity;
    /**
     * Starts at construction time and is shared by all rows, so taps within 300 ms of creating the
     * adapter are dropped too.
     */
    private long mLastClickTime = System.currentTimeMillis();

    public ProfileListAdapter(Activity activity, List<UserSummary> callBackList) {
        this.list = callBackList;
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder,   final int i) {
        Log.e("getName","getName"+list.get(i).getName());

        String profilePic = list.get(i).getProfilePic();
        // A null or blank picture URL is passed as null, so Picasso shows the placeholder instead
        // of being given an empty path. fit() sizes the image to the view.
        RequestCreator requestCreator = Picasso.get().load(profilePic == null || profilePic.trim().isEmpty() ? null : profilePic);
        requestCreator.placeholder(R.drawable.com_facebook_profile_picture_blank_square);
        requestCreator.error(R.drawable.com_facebook_profile_picture_blank_square);
        requestCreator.fit();
        requestCreator.into(viewHolder.search_profile_Pic);

        // The verified value is an image URL. The icon is hidden in both the null and the empty
        // case, so a recycled row never keeps another user's icon.
        if(list.get(i).getVerified_user()!=null){
            if (!list.get(i).getVerified_user().equalsIgnoreCase("")) {
                Picasso.get().load(list.get(i).getVerified_user()).into(viewHolder.verifiedIconImg);
                viewHolder.verifiedIconImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.verifiedIconImg.setVisibility(View.GONE);
            }
        }
        else {
            viewHolder.verifiedIconImg.setVisibility(View.GONE);
        }

        viewHolder.profileNameTxt.setText(list.get(i).getName());
        // Example: username abc is shown as @abc.
        viewHolder.profileusernameTxt.setText("@" + list.get(i).getUsername());

        viewHolder.profileListitemLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Example: for taps at 2,000 ms and 2,100 ms, the second gives 100 < 300 and is
                // ignored.
                if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentTime;

                Intent published = new Intent(activity, Submitter_Activity.class);
                published.putExtra("added_by_user_id", list.get(i).getUserId());
                // is_search is sent as the string true, not as a boolean.
                published.putExtra("is_search", "true");
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation for the opened
                // screen.
                published.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(published);
            }
        });


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.profile_list_item, viewGroup, false);
        ViewHolder rcv = new ViewHolder(layoutView);

        return rcv;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView search_profile_Pic;
        ImageView verifiedIconImg;
        TextView profileNameTxt, profileusernameTxt;
        LinearLayout profileListitemLinear;

        public ViewHolder(View itemView) {
            super(itemView);

            search_profile_Pic = (CircleImageView) itemView.findViewById(R.id.search_profile_Pic);
            verifiedIconImg = (ImageView) itemView.findViewById(R.id.verifiedIconImg);
            profileNameTxt = (TextView) itemView.findViewById(R.id.profileNameTxt);
            profileusernameTxt = (TextView) itemView.findViewById(R.id.profileusernameTxt);
            profileListitemLinear = (LinearLayout) itemView.findViewById(R.id.profileListitemLinear);

        }

    }

}
