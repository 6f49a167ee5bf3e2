/*
 * Lists topics in an ArrayAdapter, each with a name, a picture and a follow toggle. Follow state
 * is kept in the icon's tag as the string "true" or "false": getView sets it from the item,
 * followAPI flips it at once, and the click handler copies it back into the item. followAPI builds
 * a signed request from stored user values and sends it to the fact or news follow endpoint,
 * chosen by the from value. Replies are ignored, and taps are throttled to one per second across
 * all rows.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.SquareImageView;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.InfactStatusResponse;
import com.zentator.main.R;
import com.zentator.qz.feed.TopicsSwitchingFragment;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicAdapter extends ArrayAdapter {

    private List<FeedItem> list;
    private Activity context;
    private int resourceId;
    private String from;
    /**
     * Shared by every row, so a tap on one topic blocks taps on every other topic for the next
     * 1000 ms.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 1000;
    /**
     * Recreated on every getView call, and read later by followAPI and the click handler.
     */
    private AppPreferences sharedPreference;

    public TopicAdapter(Activity context, int resourceId,
                        List<FeedItem> objects,String Fromvalue) {
        super(context, resourceId, objects);
        this.context = context;
        this.resourceId = resourceId;
        this.list = objects;
        this.from = Fromvalue;
    }

    /**
     * getView builds a new holder on each call and stores it as the row view's tag.
     */
    static class ViewHolder {
        TextView topicText;
        SquareImageView topicImage;
        RelativeLayout followRel;
        ImageView followTopicImg;
    }

    private void followAPI(final String topicID,String action,final RelativeLayout followRel,final ImageView followTopicImg){
        final String time = AppUtils.getUtcTime();
        final String secureUserId = sharedPreference.get_SecureUserId();
        String access_token = sharedPreference.getAccessToken();
        String email = sharedPreference.getEmailId();
        String phone_id = sharedPreference.get_phoneID();
        // Field names and values are joined in a fixed order with no separators; for example,
        // topic "7" with action "1" adds "topic_id7action1". Reordering the pairs changes the
        // value passed to generateSign.
        String sign = "phone_id" + phone_id + "email" + email + "topic_id" + topicID + "action" + action + "user_id" + secureUserId + "access_token" + access_token + "timestamp" + time;
        String generatedSign = AppUtils.generateSign(sign);
        // Toggle the follow icon before the request completes
        if (followTopicImg.getTag().toString().equalsIgnoreCase("true")){
            followTopicImg.setImageResource(R.drawable.follow_topic);
            followTopicImg.setTag("false");
        }else {
            followTopicImg.setTag("true");
            followTopicImg.setImageResource(R.drawable.topic_followed_img);
        }

        // Any from value other than "fact" or "news" sends no request, although the icon has
        // already been toggled.
        if (from.equalsIgnoreCase("fact")){
            ApiServices.getApiService().topicFollow(phone_id,email,topicID,action,secureUserId,access_token,time,generatedSign).enqueue(new Callback<InfactStatusResponse>() {
                // Both outcomes are ignored, so a failed request leaves the toggled icon and the
                // stored item state unchanged.
                @Override
                public void onResponse(Call<InfactStatusResponse> call, Response<InfactStatusResponse> response) {
                }
                @Override
                public void onFailure(Call<InfactStatusResponse> call, Throwable t) {
                }
            });
        }else if (from.equalsIgnoreCase("news")){
            ApiServices.getApiService().newsTopicFollow(phone_id,email,topicID,action,secureUserId,access_token,time,generatedSign).enqueue(new Callback<InfactStatusResponse>() {
                @Override
                public void onResponse(Call<InfactStatusResponse> call, Response<InfactStatusResponse> response) {
                }
                @Override
                public void onFailure(Call<InfactStatusResponse> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        sharedPreference = new AppPreferences(context);
        final ViewHolder holder = new ViewHolder();
        if (context != null) {
            if (convertView == null) {
                convertView = context.getLayoutInflater().inflate(resourceId,
                        parent, false);
            }
            holder.topicText = convertView.findViewById(R.id.txt_single_topic);
            holder.topicImage = convertView.findViewById(R.id.img_single_topic);
            holder.followRel = convertView.findViewById(R.id.followRel);
            holder.followTopicImg = convertView.findViewById(R.id.followTopicImg);

            convertView.setTag(holder);
            // A null or empty image name skips loading, and a reused convertView keeps the image
            // it already held.
            if (list.get(position).getTopic_image()!=null &&  !list.get(position).getTopic_image().equalsIgnoreCase("")){
                Picasso.get().load(list.get(position).getTopic_image()).into(holder.topicImage);
            }
            // Each literal backslash-n pair in the name becomes the platform line separator, so
            // "Space\nTravel" shows on two lines.
            holder.topicText.setText(list.get(position).getTopic_name().replace("\\n",System.getProperty("line.separator")));
            // The bold font is loaded from assets again on every getView call.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Bold.ttf");
            holder.topicText.setTypeface(typeface);

            // The tag, not the item, is what the click handler later reads to decide between
            // follow and unfollow.
            if (list.get(position).isIs_followingTopic()){
                holder.followTopicImg.setTag("true");
                holder.followTopicImg.setImageResource(R.drawable.topic_followed_img);
            }else {
                holder.followTopicImg.setTag("false");
                holder.followTopicImg.setImageResource(R.drawable.follow_topic);
            }

            holder.followRel.setOnClickListener(v -> {
                long currentClickTime = System.currentTimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;
                if (elapsedTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                if (NetChecker.isConnected(context)){
                    // With an empty access token, no request is made and
                    // TopicsSwitchingFragment.loginPopUp is shown instead.
                    if (!sharedPreference.getAccessToken().equalsIgnoreCase("")){
                        // A "false" tag sends action "1" to follow, and "true" sends "0" to
                        // unfollow.
                        if(holder.followTopicImg.getTag().toString().equalsIgnoreCase("false"))
                        {
                            followAPI(list.get(position).getId(),"1",holder.followRel,holder.followTopicImg);
                        }else {
                            followAPI(list.get(position).getId(),"0",holder.followRel,holder.followTopicImg);
                        }
                        // Runs after followAPI has flipped the tag, so the item stores the new
                        // state; tapping an unfollowed topic saves true.
                        list.get(position).setIs_following(holder.followTopicImg.getTag().toString().equalsIgnoreCase("true"));
                    }else {
                        TopicsSwitchingFragment.loginPopUp("Login to follow");
                    }
                }else {
                    new ToastHelper().showtoast(context, "No internet connection!");
                }
            });
        } else {
            convertView = context.getLayoutInflater().inflate(resourceId,
                    parent, false);
        }

        return convertView;
    }
}
