/*
 * Binds a list of ChatThread rows to chat list items, showing the name, the relative time of the
 * last message, the last message text, a Picasso-loaded picture and an optional verification
 * badge. Each bind attaches a new ChatItemClickListener that holds this adapter and the row
 * position. That listener reads chats, activity and mLastClickTime through package access, so
 * these fields are shared with it. ViewHolder looks up the views once for each inflated item, and
 * RecyclerView reuses them as rows scroll.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.CustomClasses.RelativeTime;
import com.zentator.main.Holder.ChatThread;
import com.zentator.main.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    /**
     * The constructor replaces this list with the caller's own list, so changes to it appear here
     * once RecyclerView is notified.
     */
    List<ChatThread> chats = new ArrayList<>();
    Activity activity;
    /**
     * Set when the adapter is built, and compared against click times by ChatItemClickListener.
     */
    long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 300;

    public ChatListAdapter(Activity activity,List<ChatThread> chatlist){
        this.chats = chatlist;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (chats.get(position).getChat_name() != null){
            holder.chatNameTxt.setText(chats.get(position).getChat_name());
        }
        // A null or empty time string skips RelativeTime.showtime, and the text view keeps
        // whatever it showed before.
        if (chats.get(position).getLast_msg_time()!=null){
            if (!chats.get(position).getLast_msg_time().equalsIgnoreCase("")){
                holder.chatTimeTxt.setText(RelativeTime.showtime(chats.get(position).getLast_msg_time()));
            }
        }
        if (chats.get(position).getLast_msg() != null){
            holder.LastMsgTxt.setText(chats.get(position).getLast_msg());
        }
        // Picasso shows the fb_face placeholder until the image arrives, and fit() scales the
        // image to the view's measured size.
        if (!chats.get(position).getChat_image().equalsIgnoreCase("")){
            RequestCreator load = Picasso.get().load(chats.get(position).getChat_image());
            load.placeholder(R.drawable.fb_face);
            load.fit();
            load.into(holder.chat_profile_pic);
        }


        // The verification value is used as an image URL. The badge is shown only when that value
        // is non-null and non-empty, and every other case sets GONE, so a recycled row does not
        // keep another row's badge.
        if (chats.get(position).isVerified_user() != null){
            if (!chats.get(position).isVerified_user().equalsIgnoreCase("")){
                holder.verifImg.setVisibility(View.VISIBLE);
                Picasso.get().load(chats.get(position).isVerified_user()).into(holder.verifImg);
            }else {
                holder.verifImg.setVisibility(View.GONE);
            }
        }else {
            holder.verifImg.setVisibility(View.GONE);
        }

        // Each bind sets a new listener, which replaces the one left from the row this holder
        // showed before.
        holder.chat_item_Linear.setOnClickListener(
                new ChatItemClickListener(ChatListAdapter.this,position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_main_list_item,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        CircleImageView chat_profile_pic;
        TextView chatNameTxt,chatTimeTxt,LastMsgTxt;
        LinearLayout chat_item_Linear,propic_Linear;
        ImageView verifImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            chatNameTxt = (TextView)itemView.findViewById(R.id.chatNameTxt);
            chatTimeTxt = (TextView)itemView.findViewById(R.id.chatTimeTxt);
            LastMsgTxt = (TextView)itemView.findViewById(R.id.LastMsgTxt);
            chat_profile_pic = (CircleImageView)itemView.findViewById(R.id.chat_profile_pic);
            chat_item_Linear = (LinearLayout)itemView.findViewById(R.id.chat_item_Linear);
            propic_Linear = (LinearLayout)itemView.findViewById(R.id.propic_Linear);
            verifImg = (ImageView)itemView.findViewById(R.id.verifImg);
        }
    }
}
