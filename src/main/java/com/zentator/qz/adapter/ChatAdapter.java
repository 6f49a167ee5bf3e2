/*
 * Renders chat messages as left or right bubbles in a RecyclerView, with the side chosen per row
 * by whether the ChatThread has an admin name. Left rows also show that name. A message that as a
 * whole matches Patterns.WEB_URL is underlined. Tapping its bubble starts BrowserActivity with the
 * message passed as the "url" extra. Each bind sets text, visibility and click listeners on a
 * recycled holder, so every branch writes the views it owns.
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

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.BrowserActivity;
import com.zentator.main.Holder.ChatThread;
import com.zentator.main.R;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private List<ChatThread> chats;
    private Activity activity;

    public ChatAdapter(Activity activity, List<ChatThread> chats) {
        this.chats = chats;
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A non-null admin name means the left bubble, and null means the right one. Both
        // visibilities are set in each branch because a recycled holder may still be showing the
        // other side.
        if (chats.get(position).getAdminName() != null) {
            holder.leftchatLinear.setVisibility(View.VISIBLE);
            holder.rightchatLinear.setVisibility(View.GONE);
            // A null message, or the text "typing" in any letter case, leaves the bubble's text
            // empty.
            if (chats.get(position).getMessage() != null && !chats.get(position).getMessage().equalsIgnoreCase("typing")) {
                // matches() needs the whole message to be a URL, so a link with other words around
                // it stays plain text. The underline is the only sign that a tap will open it.
                if (Patterns.WEB_URL.matcher(chats.get(position).getMessage()).matches()) {
                    SpannableString spanString = new SpannableString(chats.get(position).getMessage());
                    // The span covers the full message, from 0 to its length, with no flags.
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    holder.leftchat_Txt.setText(spanString);
                } else {
                    holder.leftchat_Txt.setText(chats.get(position).getMessage());
                }
                // The admin name goes into the view found by left_chat_TimeTxt. It is set in both
                // the text and the empty-text branch, so the label shows even while the bubble is
                // blank.
                holder.adminNameTxt.setText(chats.get(position).getAdminName());
            } else {
                // Cleared explicitly so that a recycled holder does not keep an earlier row's
                // message.
                holder.leftchat_Txt.setText("");
                holder.adminNameTxt.setText(chats.get(position).getAdminName());
            }
        } else {
            holder.leftchatLinear.setVisibility(View.GONE);
            holder.rightchatLinear.setVisibility(View.VISIBLE);
            if (chats.get(position).getMessage() != null && !chats.get(position).getMessage().equalsIgnoreCase("typing")) {
                if (Patterns.WEB_URL.matcher(chats.get(position).getMessage()).matches()) {
                    SpannableString spanString = new SpannableString(chats.get(position).getMessage());
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    holder.rightchatTxt.setText(spanString);
                } else {
                    holder.rightchatTxt.setText(chats.get(position).getMessage());
                }
            } else {
                // Cleared for the same reason as the left bubble, which matters because the right
                // side has no name label that would show the row changed.
                holder.rightchatTxt.setText("");
            }
        }

        // Listeners are set on both bubbles on every bind, including the hidden one. Each checks
        // the message again when tapped, so a null or non-URL message makes the tap do nothing.
        holder.leftchatLinear.setOnClickListener(view -> {
            if (chats.get(position).getMessage() != null && Patterns.WEB_URL.matcher(chats.get(position).getMessage()).matches()) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                // The key is "url", the same one TimelineAdapter uses when it starts
                // BrowserActivity.
                intent.putExtra("url", chats.get(position).getMessage());
                activity.startActivity(intent);
            }
        });
        holder.rightchatLinear.setOnClickListener(view -> {
            if (chats.get(position).getMessage() != null && Patterns.WEB_URL.matcher(chats.get(position).getMessage()).matches()) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", chats.get(position).getMessage());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row inflates the same layout, which holds both bubbles; onBindViewHolder picks one
        // by toggling visibility.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_chat_single_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout leftchatLinear, rightchatLinear, typingLinear, chatLin;

        TextView leftchat_Txt;
        TextView rightchatTxt;
        TextView adminNameTxt;

        public ViewHolder(View view) {
            super(view);
            leftchatLinear = view.findViewById(R.id.leftchat);
            rightchatLinear = view.findViewById(R.id.rightchat);
            typingLinear = view.findViewById(R.id.typingLinear);
            chatLin = view.findViewById(R.id.chatLin);

            leftchat_Txt = view.findViewById(R.id.leftChatTxt);
            rightchatTxt = view.findViewById(R.id.rightchatTxt);
            adminNameTxt = view.findViewById(R.id.left_chat_TimeTxt);
        }
    }


}
