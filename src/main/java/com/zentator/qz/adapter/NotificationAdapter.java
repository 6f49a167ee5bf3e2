/*
 * Shows a list of notifications, each with a message, picture, relative time and type icon, and
 * opens the related fact or user profile when tapped. Follow notifications also show a follow
 * button whose tag records whether the user is already followed. Taps go through gotoNotif, which
 * starts ShowFact with the fact's fields as extras, or Submitter_Activity for a user, and marks
 * unread items read on the server. The follow area calls followAPI instead. Both server calls sign
 * their parameters with AppUtils.generateSign and read credentials from sharedPreference, which
 * only onCreateViewHolder creates, so neither call may run before a holder exists.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.ShowFact;
import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.CustomClasses.RelativeTime;
import com.zentator.main.Holder.NotificationItem;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * Held by reference, and item i is read again at click time, not only at bind time.
     */
    List<NotificationItem> notificationslist;
    private Activity activity;
    /**
     * Created in onCreateViewHolder rather than in the constructor; followAPI and setasReadAPI
     * dereference it.
     */
    private AppPreferences sharedPreference;
    /**
     * Debounces fact taps in gotoNotif only, and starts at construction time.
     */
    private long mLastClickTime = System.currentTimeMillis();

    public NotificationAdapter(Activity activity, List<NotificationItem> callBackList) {
        notificationslist = callBackList;
        this.activity = activity;
    }

    /**
     * action is 1 to follow and 0 to unfollow, as chosen by the follow area's listener from the
     * button tag. One UTC timestamp is used both in the signed string and in the request, so the
     * two agree.
     */
    private void followAPI(String action, String user_ID, final TextView followBtn, final int position) {

        String currentTimeStamp = AppUtils.getUtcTime();
        String phoneID = sharedPreference.get_phoneID();
        String mail_id = sharedPreference.getEmailId();
        String following_id = user_ID;
        String actionn = action;
        String uid = sharedPreference.get_SecureUserId();
        String token = sharedPreference.getAccessToken();
        // Each parameter name is joined directly to its value in a fixed order with no separators,
        // for example phone_idP1emailE1following_idU1action1 and so on. The request sends the same
        // values as separate arguments.
        String s = "phone_id" + phoneID + "email" + mail_id + "following_id" + following_id + "action" + actionn + "user_id" + uid + "access_token" + token + "timestamp" + currentTimeStamp;
        String newSIgn = AppUtils.generateSign(s);

        // The callback toggles the follow button of the given position
        ApiServices.getApiService().FollowUser(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), user_ID, action, sharedPreference.get_SecureUserId(), sharedPreference.getAccessToken(),currentTimeStamp, newSIgn).enqueue(new FollowCallback(this, followBtn, position));
    }

    private void gotoNotif(NotificationItem notifications) {
        // A notification with a fact opens that fact. One without a fact opens the sender's
        // profile, if a user id is present.
        if (notifications.getFact() != null) {
            long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - mLastClickTime;

            // Example: with the previous opening at 5,000 ms, a tap at 5,250 ms gives 250 < 300.
            // Nothing opens, and mLastClickTime stays unchanged because the return comes before
            // the update.
            if (elapsedTime < 300) {
                return;
            }

            mLastClickTime = currentClickTime;
            Intent intentt = new Intent(activity, ShowFact.class);
            // These values are converted with String.valueOf, so a value of true is sent as the
            // text true.
            String kid = String.valueOf(notifications.getFact().isKid_friendly());
            String spl_like = String.valueOf(notifications.getFact().getLiked());
            String spl_bookmarked = String.valueOf(notifications.getFact().getBookmarked());
            String spl_timeline = String.valueOf(notifications.getFact().isTimeline());

            // The fact id is sent twice, under id and under fact_id.
            intentt.putExtra("id", notifications.getFact().getId());
            intentt.putExtra("type", notifications.getFact().getType());
            intentt.putExtra("description", notifications.getFact().getDescription());
            intentt.putExtra("fact_id", notifications.getFact().getId());
            intentt.putExtra("fact_image", notifications.getFact().getImage());
            intentt.putExtra("image_footer", notifications.getFact().getImage_footer());
            intentt.putExtra("image_share", notifications.getFact().getImage_share());
            intentt.putExtra("image_grid", notifications.getFact().getImage_grid());
            intentt.putExtra("url", notifications.getFact().getUrl());
            intentt.putExtra("likes", notifications.getFact().getLikes());
            intentt.putExtra("added_by", notifications.getFact().getAdded_by());
            intentt.putExtra("footer_title", notifications.getFact().getFooter_title());
            intentt.putExtra("kid_friendly", kid);
            intentt.putExtra("added_by_user", notifications.getFact().getAdded_by_user());
            intentt.putExtra("added_by_username", notifications.getFact().getAdded_by_username());
            intentt.putExtra("liked", spl_like);
            intentt.putExtra("bookmarked", spl_bookmarked);
            intentt.putExtra("timeline", spl_timeline);
            intentt.putExtra("yt_url", notifications.getFact().getYt_url());
            intentt.putExtra("comment_count", notifications.getFact().getComment_count());
            intentt.putExtra("user_pic", notifications.getFact().getUser_pic());
            intentt.putExtra("timestamp", notifications.getFact().getTimestamp());
            intentt.putExtra("notificationtype", notifications.getNotifType());
            intentt.putExtra("video", notifications.getVideo());
            intentt.putExtra("verified_user", notifications.getFact().getVerified_user());
            intentt.putExtra("bg_color", notifications.getFact().getBgcolor());

            // commentid is left out of the extras when the notification has no comment id.
            if (notifications.getComment_id() != null) {
                intentt.putExtra("commentid", notifications.getComment_id());
            }
            // The newsplus entries are copied into an ArrayList, which Intent accepts as a
            // Serializable extra. A null source list still sends an empty ArrayList.
            ArrayList<String> newsplusArrayList = new ArrayList<String>();
            if (notifications.getFact().getNewsplus() != null) {
                for (int i = 0; i < notifications.getFact().getNewsplus().size(); i++) {
                    newsplusArrayList.add(notifications.getFact().getNewsplus().get(i));
                }
            }
            intentt.putExtra("newsplus", newsplusArrayList);
            activity.startActivity(intentt);

            // Marked read only after the screen has been started; getUnread must not be null here.
            if (notifications.getUnread().equalsIgnoreCase("1")) {
                setasReadAPI(notifications.getId());
            }

        }else {
            // This branch has no debounce. The read call runs before the user id check, so an
            // unread notification with neither fact nor user is still marked read.
            if(notifications.getUnread().equalsIgnoreCase("1")){
                setasReadAPI(notifications.getId());
            }

            if(notifications.getUser_id()!=null){
                Intent intentt = new Intent(activity, Submitter_Activity.class);
                intentt.putExtra("added_by_user_id", notifications.getUser_id());
                intentt.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intentt);

            }
        }
    }

    /**
     * Marks one notification read on the server. gotoNotif passes the notification's own id, which
     * is signed under the name notification_id.
     */
    private void setasReadAPI(final String commentID) {
        String currentTimeStamp = AppUtils.getUtcTime();
        String phoneID = sharedPreference.get_phoneID();
        String mail_id = sharedPreference.getEmailId();

        String notification_id = commentID;
        String uid = sharedPreference.get_SecureUserId();
        String token = sharedPreference.getAccessToken();
        // Uses the same name-then-value layout with no separators as the string in followAPI.
        String s = "phone_id" + phoneID + "email" + mail_id + "notification_id" + notification_id + "user_id" + uid + "access_token" + token + "timestamp" + currentTimeStamp;
        String newSIgn = AppUtils.generateSign(s);
        ApiServices.getApiService().setUserNotification_read(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), commentID, uid, sharedPreference.getAccessToken(),currentTimeStamp, newSIgn).enqueue(new EmptyCallback(this));

    }



    @Override
    public int getItemCount() {
        return notificationslist.size();

    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        // Guards every field read below. If the item is missing, the views keep what the holder
        // last showed, but the click listeners are still set.
        if (notificationslist != null && !notificationslist.isEmpty() && notificationslist.get(i) != null) {

            // Message element 0 is a name shown in bold before element 1; a null name shows only
            // element 1. Example: [X, liked your fact] becomes <b>X</b> liked your fact. The list
            // must hold at least two elements.
            if (notificationslist.get(i).getMessage() != null) {
                if (notificationslist.get(i).getMessage().get(0) != null) {
                    String s1 = "<b>" + notificationslist.get(i).getMessage().get(0) + "</b> " + notificationslist.get(i).getMessage().get(1);
                    viewHolder.notification_by_name.setText(Html.fromHtml(s1));

                } else {
                    String s1 = notificationslist.get(i).getMessage().get(1);
                    viewHolder.notification_by_name.setText(Html.fromHtml(s1));
                }
            }

            // A null or empty image leaves the picture unchanged. Otherwise Picasso loads it with
            // galimgnew as both the placeholder and the error image.
            if (notificationslist.get(i).getImage() != null) {
                if (!notificationslist.get(i).getImage().equalsIgnoreCase("")) {

                    RequestCreator requestCreator = Picasso.get().load(notificationslist.get(i).getImage());
                    requestCreator.placeholder(R.drawable.galimgnew);
                    requestCreator.error(R.drawable.galimgnew);
                    requestCreator.into(viewHolder.notification_pic);
                }
            }

            if (notificationslist.get(i).getTime() != null) {
                if (!notificationslist.get(i).getTime().equalsIgnoreCase("")) {
                    // RelativeTime.showtime turns the stored time into the relative text that is
                    // displayed.
                    viewHolder.notification_time_Txt.setText(RelativeTime.showtime(notificationslist.get(i).getTime()));

                }
            }

            // Unread items, marked by the string 1, get the comment background colour, and all
            // others get white.
            if (notificationslist.get(i).getUnread().equalsIgnoreCase("1")) {
                viewHolder.notificationitem_Linear.setBackgroundResource(R.color.comment_bg_color);

            } else {
                viewHolder.notificationitem_Linear.setBackgroundResource(R.color.white);
            }


            // Types are matched ignoring case. comment and comment_reply share the chat icon, and
            // like and comment_like share the like icon. An unknown type leaves the icon as it
            // was.
            if (notificationslist.get(i).getNotifType() != null) {
                if (notificationslist.get(i).getNotifType().equalsIgnoreCase("like")) {
                    viewHolder.notification_subImg.setImageResource(R.drawable.ic_blue_like_notif);
                } else if (notificationslist.get(i).getNotifType().equalsIgnoreCase("comment")) {
                    viewHolder.notification_subImg.setImageResource(R.drawable.ic_blue_chat_notif);
                } else if (notificationslist.get(i).getNotifType().equalsIgnoreCase("comment_reply")) {
                    viewHolder.notification_subImg.setImageResource(R.drawable.ic_blue_chat_notif);
                } else if (notificationslist.get(i).getNotifType().equalsIgnoreCase("comment_like")) {
                    viewHolder.notification_subImg.setImageResource(R.drawable.ic_blue_like_notif);
                } else if (notificationslist.get(i).getNotifType().equalsIgnoreCase("fact_publish")) {
                    viewHolder.notification_subImg.setImageResource(R.drawable.ic_blue_accept_notif);
                } else if (notificationslist.get(i).getNotifType().equalsIgnoreCase("fact_decline")) {
                    viewHolder.notification_subImg.setImageResource(R.drawable.ic_blue_close_notif);
                } else if (notificationslist.get(i).getNotifType().equalsIgnoreCase("follow")) {

                    // Only follow notifications make the follow area visible.
                    viewHolder.followLinear.setVisibility(View.VISIBLE);

                    if (notificationslist.get(i).isIs_following_user()) {
                        viewHolder.followBtn.setBackgroundResource(R.drawable.unfollow);
                        // The tag is the user id followed by following or unfollowing, e.g.
                        // 12following. The follow-area listener compares it with the user id plus
                        // following, so these strings must stay in step.
                        viewHolder.followBtn.setTag(notificationslist.get(i).getUser_id() + "following");

                    } else {
                        viewHolder.followBtn.setBackgroundResource(R.drawable.follow_back);
                        viewHolder.followBtn.setTag(notificationslist.get(i).getUser_id() + "unfollowing");
                    }


                    viewHolder.notification_subImg.setImageResource(R.drawable.ic_blue_adduser_notif);
                }


                // Weights split the row among the text, picture and follow areas. Follow rows use
                // 1.1, 1.5 and 1.5; other rows use 0.8, 3 and 0, so the follow area gets no share
                // of the extra space.
                if ((notificationslist.get(i).getNotifType().equalsIgnoreCase("follow"))) {


                    LinearLayout.LayoutParams followLinear_params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);

                    LinearLayout.LayoutParams notificationpicLinear_params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);

                    LinearLayout.LayoutParams notificationtextLinear_params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1.1f);


                    viewHolder.followLinear.setLayoutParams(followLinear_params);
                    viewHolder.notificationTextLinear.setLayoutParams(notificationtextLinear_params);
                    viewHolder.notificationPicLinear.setLayoutParams(notificationpicLinear_params);

                } else {

                    LinearLayout.LayoutParams followLinear_params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);

                    LinearLayout.LayoutParams notificationpicLinear_params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 3f);

                    LinearLayout.LayoutParams notificationtextLinear_params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, .8f);


                    viewHolder.followLinear.setLayoutParams(followLinear_params);
                    viewHolder.notificationTextLinear.setLayoutParams(notificationtextLinear_params);
                    viewHolder.notificationPicLinear.setLayoutParams(notificationpicLinear_params);

                }
            }

        }


        // Both the text and the picture open the notification and clear the unread highlight at
        // once, before any server reply arrives.
        viewHolder.notificationTextLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNotif(notificationslist.get(i));
                viewHolder.notificationitem_Linear.setBackgroundResource(R.color.white);
            }
        });
        viewHolder.notificationPicLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNotif(notificationslist.get(i));
                viewHolder.notificationitem_Linear.setBackgroundResource(R.color.white);
            }
        });

        viewHolder.followLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: for user id 12, a tag of 12following sends action 0 (unfollow), and
                // 12unfollowing sends 1 (follow). A tag is set only for follow notifications, the
                // only ones that show this area.
                if (viewHolder.followBtn.getTag().toString().equalsIgnoreCase(notificationslist.get(i).getUser_id() + "following")) {
                    followAPI("0", notificationslist.get(i).getUser_id(), viewHolder.followBtn, i);

                } else {
                    followAPI("1", notificationslist.get(i).getUser_id(), viewHolder.followBtn, i);

                }

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type, so RecyclerView reuses a
        // holder only for the position it was created for.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_single_item, viewGroup, false);
        ViewHolder rcv = new ViewHolder(layoutView);

        // Runs on every holder creation and replaces the previous instance.
        sharedPreference = new AppPreferences(activity);

        return rcv;
    }

    /**
     * Caches the views of one notification_single_item row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout followLinear;
        TextView followBtn, notification_time_Txt;
        TextView notification_by_name;
        ImageView notification_subImg;
        CircleImageView notification_pic;
        LinearLayout notificationitem_Linear, notificationTextLinear, notificationPicLinear;

        public ViewHolder(View itemView) {
            super(itemView);

            followBtn = (TextView) itemView.findViewById(R.id.followBtn);
            notification_by_name = (TextView) itemView.findViewById(R.id.notificationtext);
            notification_pic = (CircleImageView) itemView.findViewById(R.id.notification_profile_pic);
            notification_time_Txt = (TextView) itemView.findViewById(R.id.notification_timeTxt);
            notification_subImg = (ImageView) itemView.findViewById(R.id.notification_subicon);
            notificationitem_Linear = (LinearLayout) itemView.findViewById(R.id.notificationitem_Linear);
            followLinear = (LinearLayout) itemView.findViewById(R.id.followLinear);
            notificationTextLinear = (LinearLayout) itemView.findViewById(R.id.notificationTextLinear);
            notificationPicLinear = (LinearLayout) itemView.findViewById(R.id.notificationPicLinear);

        }

    }

}
