/*
 * Binds chat messages to rows, each holding a left and a right bubble. Sent messages (isSend) show
 * only the right bubble and all others only the left. Text that matches Patterns.WEB_URL as a
 * whole is underlined, and tapping that bubble opens BrowserActivity with the message as the "url"
 * extra. TimeUtils.formateTime formats each row's time. The label is hidden when the timestamp,
 * minus its last three characters, equals the previous message's, and an empty or null timestamp
 * shows "Just now".
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.BrowserActivity;
import com.zentator.main.CustomClasses.TimeUtils;
import com.zentator.main.Holder.ChatThread;
import com.zentator.main.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private List<ChatThread> chats;
    private Activity activity;
    public MessageAdapter(Activity activity, List<ChatThread> chatThreads){
        this.chats = chatThreads;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both bubbles get a visibility on every bind, so a recycled row does not keep the other
        // side's bubble.
        if (chats.get(position).isSend()){
            holder.leftchatLinear.setVisibility(View.GONE);
            holder.rightchatLinear.setVisibility(View.VISIBLE);

            // matches() requires the whole message to be a URL, so a link inside other text is
            // neither underlined nor opened on tap.
            if (Patterns.WEB_URL.matcher(chats.get(position).getMessage()).matches()) {
                SpannableString mSpanableString = new SpannableString(chats.get(position).getMessage());
                // The underline spans the full text, from index 0 to its length.
                mSpanableString.setSpan(new UnderlineSpan(), 0, mSpanableString.length(), 0);
                holder.rightchatTxt.setText(mSpanableString);
            } else {
                holder.rightchatTxt.setText(chats.get(position).getMessage());
            }

            // An empty or null timestamp is shown as "Just now" instead of being formatted.
            if (chats.get(position).getTimestamp() != null && !chats.get(position).getTimestamp().equalsIgnoreCase("")){
                holder.right_chat_TimeTxt.setText(TimeUtils.formateTime(chats.get(position).getTimestamp()));
                // The first row has no previous message, so only later rows compare timestamps.
                if (position != 0) {
                    if ((chats.get(position - 1)) != null && chats.get(position - 1).getTimestamp() != null && !chats.get(position - 1).getTimestamp().isEmpty()) {

                        // Hide the time when it matches the previous message's time, ignoring the last three characters
                        String substring = chats.get(position - 1).getTimestamp().substring(0, chats.get(position - 1).getTimestamp().length() - 3);
                        // Example: "10:15:07" after "10:15:52" both cut to "10:15", so this row's
                        // time is hidden. "10:16:03" after "10:15:52" gives different prefixes, so
                        // the time stays visible.
                        String substring1 = chats.get(position).getTimestamp().substring(0, chats.get(position).getTimestamp().length() - 3);
                        if (substring.equalsIgnoreCase(substring1)) {
                            holder.right_chat_TimeTxt.setVisibility(View.GONE);
                        } else {
                            holder.right_chat_TimeTxt.setVisibility(View.VISIBLE);
                        }
                    }else {
                        holder.right_chat_TimeTxt.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                holder.right_chat_TimeTxt.setText("Just now");
            }
        }else {
            holder.leftchatLinear.setVisibility(View.VISIBLE);
            holder.rightchatLinear.setVisibility(View.GONE);
            // The left side repeats the same comparison, with each null and empty check nested
            // separately.
            if (chats.get(position).getTimestamp()!=null){
                if (!chats.get(position).getTimestamp().equalsIgnoreCase("")){
                    holder.left_chat_TimeTxt.setText(TimeUtils.formateTime(chats.get(position).getTimestamp()));

                    if (position!=0){
                        if ((chats.get(position - 1))!= null ){
                            if (chats.get(position)!=null){
                                if (chats.get(position).getTimestamp()!=null){
                                    if (!chats.get(position).getTimestamp().equalsIgnoreCase("")){
                                        if (chats.get(position-1).getTimestamp()!=null){
                                            if (!chats.get(position-1).getTimestamp().equalsIgnoreCase("")){
                                                String substring = chats.get(position-1).getTimestamp().substring(0, chats.get(position - 1).getTimestamp().length() - 3);
                                                String substring1 = chats.get(position).getTimestamp().substring(0, chats.get(position).getTimestamp().length() - 3);
                                                if (substring.equalsIgnoreCase(substring1)) {
                                                    holder.left_chat_TimeTxt.setVisibility(View.GONE);
                                                } else {
                                                    holder.left_chat_TimeTxt.setVisibility(View.VISIBLE);
                                                }
                                            }else {
                                                holder.left_chat_TimeTxt.setVisibility(View.VISIBLE);
                                                holder.left_chat_TimeTxt.setText("Just now");
                                            }
                                        }
                                    }else {
                                        holder.left_chat_TimeTxt.setVisibility(View.VISIBLE);
                                        holder.left_chat_TimeTxt.setText("Just now");
                                    }
                                }
                            }
                        }else {
                            holder.left_chat_TimeTxt.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    holder.left_chat_TimeTxt.setText("Just now");
                }
            }


            // A null message leaves the left text as it was and is not matched against the URL
            // pattern.
            if (chats.get(position).getMessage()!=null){
                if (Patterns.WEB_URL.matcher(chats.get(position).getMessage()).matches()) {
                    SpannableString mSpanableString = new SpannableString(chats.get(position).getMessage());
                    mSpanableString.setSpan(new UnderlineSpan(), 0, mSpanableString.length(), 0);
                    holder.leftchat_Txt.setText(mSpanableString);
                } else {
                    holder.leftchat_Txt.setText(chats.get(position).getMessage());
                }
            }
        }

        // Both text views are reset to wrap their content on every bind, whichever side is shown.
        holder.leftchat_Txt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.rightchatTxt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The listener captures the bind-time position and reads the message again on each tap. A
        // tap on a message that is not a URL does nothing.
        holder.leftchatLinear.setOnClickListener(v -> {
                    if (chats.get(position).getMessage() != null && Patterns.WEB_URL.matcher(chats.get(position).getMessage()).matches()){
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url",chats.get(position).getMessage());
                    activity.startActivity(intent);
            }
        });

        holder.rightchatLinear.setOnClickListener(v -> {
            if (Patterns.WEB_URL.matcher(chats.get(position).getMessage()).matches()){
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url",chats.get(position).getMessage());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_chat_single_item_layout,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Looks up both bubbles, their text views and their time labels once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout leftchatLinear,rightchatLinear,typingLinear,chatLin;
        TextView leftchat_Txt,rightchatTxt,left_chat_TimeTxt,right_chat_TimeTxt;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            leftchatLinear = (LinearLayout)itemView.findViewById(R.id.leftchat);
            rightchatLinear = (LinearLayout)itemView.findViewById(R.id.rightchat);
            typingLinear = (LinearLayout)itemView.findViewById(R.id.typingLinear);
            chatLin = (LinearLayout)itemView.findViewById(R.id.chatLin);
            leftchat_Txt = (TextView)itemView.findViewById(R.id.leftChatTxt);
            rightchatTxt = (TextView)itemView.findViewById(R.id.rightchatTxt);

            left_chat_TimeTxt = (TextView)itemView.findViewById(R.id.left_chat_TimeTxt);
            right_chat_TimeTxt = (TextView)itemView.findViewById(R.id.right_chat_TimeTxt);
        }
    }
}
