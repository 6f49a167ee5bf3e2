/*
 * Binds each comment in a list to a row with the author, picture, text, date, like and dislike
 * counts, a like-ratio bar, a nested list of replies and a one-line preview of the latest reply. A
 * like or dislike click updates the icons and counts in the row at once, then sends a signed vote
 * request. The reply button sends a signed reply request that carries the time of the newest
 * reply. Vote state lives in the icons' string tags: onBindViewHolder seeds them from the comment,
 * and the click handlers read and flip them. The preference store used for signing is created in
 * onCreateViewHolder, so requests can go out only after a row exists.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.Comment;
import com.zentator.main.Holder.ReplyComment;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {
    /**
     * A single length filter shared by every row. setCharLimit replaces it and removeFilter clears
     * it, so it tracks only the edit text that was capped most recently.
     */
    private InputFilter filter;
    /**
     * Backs getItemCount and every bind. The adapter reads comments by position but never adds or
     * removes any.
     */
    private List<Comment> newestCommentslist;
    Activity activity;
    /**
     * Assigned in onCreateViewHolder. The three request methods read it to build their parameters
     * and signatures.
     */
    private AppPreferences sharedPreference;

    public CommentsAdapter(Activity activity, List<Comment> newestCommentslist) {
        this.newestCommentslist = newestCommentslist;
        this.activity = activity;
    }

    /**
     * Holds one comment row's views plus that row's own reply list and reply adapter.
     * onBindViewHolder swaps the list and adapter for each comment, while the layout manager and
     * item animator are set once here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        TextView comment_by_name, comment_txt, comment_time_Txt, likeCount, firstreplayTxt, dislikeCount, replyTxtblue;
        ImageView comment_pic, replay_pic, likecommentImg, dislikecommentImg, replay_commentBtn;
        EditText replayEdtTxt;
        List<ReplyComment> replaysList = new ArrayList<>();
        LinearLayout likeLinear, dislikeLinear, replaysLinear, firstCmtLinear, threedotsLinear, replylinearLayout;
        ReplyAdapter replaysAdapter;
        RecyclerView replaysRecycler;
        LinearLayoutManager linearLayoutManager;
        ProgressBar likeProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            comment_by_name = itemView.findViewById(R.id.comment_by_name);
            comment_pic = itemView.findViewById(R.id.profile_pic_comment);
            replylinearLayout = itemView.findViewById(R.id.replyLinear);
            replyTxtblue = itemView.findViewById(R.id.replyTxtblue);
            comment_txt = itemView.findViewById(R.id.comment_Txt);
            replay_commentBtn = itemView.findViewById(R.id.replay_commentBtn);
            replayEdtTxt = itemView.findViewById(R.id.replayEdtTxt);
            replay_pic = itemView.findViewById(R.id.profile_pic_replay);
            likecommentImg = itemView.findViewById(R.id.likecommentImg);
            likeLinear = itemView.findViewById(R.id.likecommentLinear);
            dislikeLinear = itemView.findViewById(R.id.dislikeLinear);
            firstCmtLinear = itemView.findViewById(R.id.firstCmtLinear);
            dislikecommentImg = itemView.findViewById(R.id.dislikecommentImg);
            replaysLinear = itemView.findViewById(R.id.replaysLinear);
            threedotsLinear = itemView.findViewById(R.id.threedotsLinear);
            likeProgress = itemView.findViewById(R.id.likeProgress);
            likeCount = itemView.findViewById(R.id.cmtlikeNum);
            dislikeCount = itemView.findViewById(R.id.cmtdislikeNum);
            comment_time_Txt = itemView.findViewById(R.id.comment_time_Txt);
            firstreplayTxt = itemView.findViewById(R.id.cmttxtTesting);
            replaysRecycler = itemView.findViewById(R.id.replaysRecycler);
            // Each row gets its own layout manager, because a LinearLayoutManager can be attached
            // to only one RecyclerView.
            linearLayoutManager = new LinearLayoutManager(activity);
            replaysRecycler.setLayoutManager(linearLayoutManager);
            replaysRecycler.setItemAnimator(new DefaultItemAnimator());
            replaysRecycler.addOnItemTouchListener(new TouchInterceptListener(ViewHolder.this, CommentsAdapter.this));
        }

    }

    /**
     * Plays a two-step nudge on the send button. It first moves 20 px left and 20 px down over 200
     * ms. Then, 220 ms after the start (20 ms after the first step ends), it moves 100 px right
     * and 100 px up over 500 ms. Neither step fills after, so the button returns to its place. The
     * no-argument Handler binds to the calling thread's looper, so this must run on the UI thread.
     */
    final void animateSendBtn(ImageView sendButton) {
        TranslateAnimation anim = new TranslateAnimation(0, -20, 0, 20);
        anim.setDuration(200);
        anim.setFillAfter(false);
        sendButton.startAnimation(anim);
        new Handler().postDelayed(() -> {
            TranslateAnimation anim1 = new TranslateAnimation(0, 100, 0, -100);
            anim1.setDuration(500);
            anim1.setFillAfter(false);
            sendButton.startAnimation(anim1);
        }, 220);
    }


    /**
     * Replaces all filters on the field with one cap of max characters and records that cap in the
     * shared filter field.
     */
    final void setCharLimit(EditText et, int max) {
        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[]{filter});
    }

    /**
     * Drops all of the field's filters, but only when a cap is on record. While filter is null,
     * calls leave the field untouched.
     */
    final void removeFilter(EditText et) {
        if (filter != null) {
            et.setFilters(new InputFilter[0]);
            filter = null;
        }
    }

    /**
     * Sends a dislike vote for one comment: vote_status "1" sets it and "0" clears it. The
     * signature input joins each parameter name and value in a fixed order, using the same
     * timestamp that is sent. ProgressUpdateCallbackAlt receives the vote and the row to handle
     * the reply.
     */
    private void dislikecommentAPI(String comment_id, String vote_status, ViewHolder holder) {
        String timestamp = AppUtils.getUtcTime();
        String secureID = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "comment_id" + comment_id +
                "action" + vote_status + "user_id" + secureID + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timestamp);

        ApiServices.getApiService().dislikeComment(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(), comment_id, vote_status,
                secureID, sharedPreference.getAccessToken(), timestamp, sign)
                .enqueue(new ProgressUpdateCallbackAlt(CommentsAdapter.this, vote_status, holder));
    }

    /**
     * Same parameters and signing order as dislikecommentAPI, sent to the like endpoint and
     * completed by ProgressUpdateCallback.
     */
    private void likecommentAPI(String comment_id, String vote_status, ViewHolder holder) {
        String timestamp = AppUtils.getUtcTime();

        String secureID = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "comment_id" + comment_id +
                "action" + vote_status + "user_id" + secureID + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timestamp);

        ApiServices.getApiService().likeComment(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id, vote_status,
                secureID, sharedPreference.getAccessToken(), timestamp, sign)
                .enqueue(new ProgressUpdateCallback(CommentsAdapter.this, vote_status, holder));

    }

    /**
     * Posts a reply using two different times. timestamp is the last existing reply's time, sent
     * and signed as last_reply_time, and it is empty when the comment has no replies. timestamp2
     * is the current UTC time that stamps and signs the request itself.
     */
    private void replayAPI(ViewHolder holder, String comment_id, String replay_text, String timestamp, ImageView sendReplyBtn,
                           View view) {
        String timestamp2 = AppUtils.getUtcTime();
        String secureID = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "comment_id" + comment_id +
                "reply" + replay_text + "last_reply_time" + timestamp + "user_id" + secureID + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + timestamp2);

        ApiServices.getApiService().addCmtreplay(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id, replay_text, timestamp,
                secureID, sharedPreference.getAccessToken(), timestamp2, sign)
                .enqueue(new ReplySubmitCallback(CommentsAdapter.this, view, holder, sendReplyBtn, replay_text));
    }

    /**
     * Sets the like-ratio bar from the two count views. Those views must hold plain integers, as
     * written by onBindViewHolder and the click handlers.
     */
    private void setProgress(ViewHolder holder) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };

        int[] colors = new int[]{
                Color.BLACK,
                Color.RED,
                Color.BLACK,
                Color.BLACK
        };

        // ColorStateList picks the first state set that matches. An enabled bar therefore takes
        // the first entry, black, and red applies only when the bar is disabled.
        ColorStateList myList = new ColorStateList(states, colors);

        int likes = Integer.parseInt(holder.likeCount.getText().toString());
        int dislikes = Integer.parseInt(holder.dislikeCount.getText().toString());
        // The background tint is applied only when there are no dislikes; otherwise the bar keeps
        // whatever tint it already has.
        if (dislikes == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.likeProgress.setProgressBackgroundTintList(myList);
            }
        }
        double t = dislikes + likes;
        double n = likes;
        // Likes as a truncated percentage of all votes: 2 likes and 1 dislike give 2/3*100 =
        // 66.67, cast to 66. With no votes at all, 0.0/0.0 is NaN and casting NaN to int gives 0,
        // so the bar shows empty.
        holder.likeProgress.setProgress((int) (n / t * 100));

    }

    /**
     * Like setProgress, but always tints the bar background red whatever the counts. Every state
     * maps to red, so the order of the state list has no effect here.
     */
    final void setProgressNew(ViewHolder holder) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };

        int[] colors = new int[]{
                Color.RED,
                Color.RED,
                Color.RED,
                Color.RED
        };

        ColorStateList myList = new ColorStateList(states, colors);

        int likes = Integer.parseInt(holder.likeCount.getText().toString());
        int dislikes = Integer.parseInt(holder.dislikeCount.getText().toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.likeProgress.setProgressBackgroundTintList(myList);
        }
        double t = dislikes + likes;
        double n = likes;
        holder.likeProgress.setProgress((int) (n / t * 100));

    }

    @Override
    public int getItemCount() {
        return newestCommentslist.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (!newestCommentslist.isEmpty()) {
            // Picasso shows the placeholder until the picture loads. Loading into the same
            // ImageView cancels that view's earlier request, so a recycled row does not show the
            // previous author.
            Picasso.get()
                    .load(newestCommentslist.get(position).getProPic())
                    .placeholder(R.drawable.ic_nav_you)
                    .into(holder.comment_pic);
            holder.comment_by_name.setText(newestCommentslist.get(position).getAddedByUser());
            holder.comment_txt.setText(newestCommentslist.get(position).getComment());
            // Counts are stored as text. The vote handlers and setProgress parse them back into
            // ints later.
            holder.likeCount.setText(newestCommentslist.get(position).getLikeCount());
            holder.dislikeCount.setText(newestCommentslist.get(position).getDislikeCount());

            String CurrentString = newestCommentslist.get(position).getTimestamp();
            // The timestamp is parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone. On
            // a parse error the stack trace is printed and the label keeps whatever it held.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = formatter.parse(CurrentString);
                // The label is the first ten characters of Date.toString(): a three-letter
                // weekday, a three-letter month and a two-digit day, separated by spaces.
                holder.comment_time_Txt.setText(String.valueOf(date).substring(0, 10));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The icon is set to match the flag in both cases, so a recycled row shows this
            // comment's vote state.
            if (newestCommentslist.get(position).isliked()) {
                // Tags hold the strings "true" or "false", and the click handlers compare them
                // ignoring case.
                holder.likecommentImg.setTag("true");
                holder.likecommentImg.setImageResource(R.drawable.like_filled);

            } else {
                holder.likecommentImg.setTag("false");
                holder.likecommentImg.setImageResource(R.drawable.like_unfilled);
            }

            if (newestCommentslist.get(position).isdisliked()) {
                holder.dislikecommentImg.setTag("true");
                holder.dislikecommentImg.setImageResource(R.drawable.dislike_filled);

            } else {
                holder.dislikecommentImg.setTag("false");
                holder.dislikecommentImg.setImageResource(R.drawable.dislike_unfilled);
            }

            // A comment without replies gets a fresh empty list and adapter, and its preview row
            // is hidden. Otherwise a new ReplyAdapter is built over the comment's own reply list,
            // so the row never shows another comment's replies.
            if (newestCommentslist == null || newestCommentslist.get(position).getReply() == null) {
                holder.replaysList = new ArrayList<>();
                holder.replaysAdapter = new ReplyAdapter(activity, holder.replaysList);
                holder.replaysRecycler.setAdapter(holder.replaysAdapter);
                holder.firstCmtLinear.setVisibility(View.GONE);
            } else {
                holder.replaysList = newestCommentslist.get(position).getReply();
                holder.replaysAdapter = new ReplyAdapter(activity, holder.replaysList);
                holder.replaysRecycler.setAdapter(holder.replaysAdapter);
            }
        }


        holder.replayEdtTxt.addTextChangedListener(new ReplyTextWatcher(CommentsAdapter.this, holder));

        {
            // Toggles the reply input row. On opening, the soft keyboard is asked to hide only if
            // it was shown implicitly, and focus moves to the reply field.
            holder.replyTxtblue.setOnClickListener((View v) -> {
                if (holder.replylinearLayout.getVisibility() == View.VISIBLE)
                    holder.replylinearLayout.setVisibility(View.GONE);
                else {
                    holder.replylinearLayout.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                    holder.replayEdtTxt.requestFocus();
                }
            });
        }

        {
            // The last element of the reply list is taken as the newest reply, and its timestamp
            // is sent as the last reply time. With no replies, an empty string is sent.
            holder.replay_commentBtn.setOnClickListener((View view) -> {
                String timestampReplay = "";
                if (holder.replaysList != null && !holder.replaysList.isEmpty())
                    timestampReplay = holder.replaysList.get(holder.replaysList.size() - 1).getTimestamp();

                replayAPI(holder, newestCommentslist.get(position).getId(), holder.replayEdtTxt.getText().toString(), timestampReplay,
                        holder.replay_commentBtn, view);
            });
        }

        {
            // The full reply list starts collapsed on every bind. Tapping the preview row shows
            // the full list and hides the preview.
            holder.replaysLinear.setVisibility(View.GONE);
            holder.firstCmtLinear.setOnClickListener((View v) -> {

                if (holder.replaysLinear.getVisibility() == View.VISIBLE) {
                    holder.replaysLinear.setVisibility(View.GONE);
                    holder.firstCmtLinear.setVisibility(View.VISIBLE);
                } else {
                    holder.replaysLinear.setVisibility(View.VISIBLE);
                    holder.firstCmtLinear.setVisibility(View.GONE);
                }
            });
        }

        {
            // Like toggle with an immediate local update. From unliked: mark it liked, clear any
            // dislike and take 1 off the dislike count, send "1", then add 1 to likes. For
            // example, 4 likes and 2 dislikes with a dislike set become 5 likes and 1 dislike.
            // From liked: mark it unliked, send "0" and take 1 off likes.
            holder.likeLinear.setOnClickListener((View v) -> {
                if (holder.likecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                    holder.likecommentImg.setTag("true");
                    holder.likecommentImg.setImageResource(R.drawable.like_filled);
                    if (holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                        holder.dislikecommentImg.setTag("false");
                        holder.dislikecommentImg.setImageResource(R.drawable.dislike_unfilled);
                        String dislikeCnt = String.valueOf(Integer.parseInt(holder.dislikeCount.getText().toString()) - 1);
                        holder.dislikeCount.setText(dislikeCnt);
                    }
                    likecommentAPI(newestCommentslist.get(position).getId(), "1", holder);
                    String diskCnt = String.valueOf(Integer.parseInt(holder.likeCount.getText().toString()) + 1);
                    holder.likeCount.setText(diskCnt);

                } else {
                    if (holder.likecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                        holder.likecommentImg.setTag("false");
                        holder.likecommentImg.setImageResource(R.drawable.like_unfilled);
                        likecommentAPI(newestCommentslist.get(position).getId(), "0", holder);
                        String diskCnt = String.valueOf(Integer.parseInt(holder.likeCount.getText().toString()) - 1);
                        holder.likeCount.setText(diskCnt);
                        // The bar is recomputed here only when neither vote is left set.
                        if (holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                            setProgress(holder);
                        }
                    }
                }
            });
        }

        {
            holder.dislikeLinear.setOnClickListener((View v) -> {
                // Mirror of the like toggle. Setting a dislike always shows the like icon
                // unfilled. If the like tag was set, it takes 1 off likes and clears that tag,
                // then adds 1 to dislikes. For example, 5 likes with a like set and 1 dislike
                // become 4 likes and 2 dislikes.
                if (holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                    holder.dislikecommentImg.setTag("true");
                    holder.dislikecommentImg.setImageResource(R.drawable.dislike_filled);
                    holder.likecommentImg.setImageResource(R.drawable.like_unfilled);
                    dislikecommentAPI(newestCommentslist.get(position).getId(), "1", holder);
                    if (holder.likecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                        String dislikeCnt = String.valueOf(Integer.parseInt(holder.likeCount.getText().toString()) - 1);
                        holder.likeCount.setText(dislikeCnt);
                        holder.likecommentImg.setTag("false");
                    }
                    String diskCnt = String.valueOf(Integer.parseInt(holder.dislikeCount.getText().toString()) + 1);
                    holder.dislikeCount.setText(diskCnt);

                } else {
                    if (holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                        holder.dislikecommentImg.setTag("false");
                        holder.dislikecommentImg.setImageResource(R.drawable.dislike_unfilled);
                        dislikecommentAPI(newestCommentslist.get(position).getId(), "0", holder);
                        String diskCnt = String.valueOf(Integer.parseInt(holder.dislikeCount.getText().toString()) - 1);
                        holder.dislikeCount.setText(diskCnt);
                        // As with likes, clearing the last remaining vote recomputes the bar here.
                        if (holder.likecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                            setProgress(holder);
                        }
                    }
                }

            });
        }

        {
            holder.threedotsLinear.setOnClickListener((View v) -> {
                // The popup is anchored to the three-dots row, and every menu item only shows a
                // toast with its title.
                PopupMenu popup = new PopupMenu(activity, holder.threedotsLinear);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener((MenuItem item) -> {
                    Toast.makeText(activity, "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();
                    return true;
                });
                //displaying the popup
                popup.show();

            });
        }

        // Runs after the counts have been written to their views, because it parses them back from
        // those views.
        setProgress(holder);

        if (newestCommentslist == null || newestCommentslist.get(position).getReply() == null) {
        } else {

            // The preview shows the last reply as "name : text" with the name in bold. The span
            // runs from 0 to the name's length with an exclusive end, so a 4-letter name bolds
            // indices 0 to 3. The text is set only when the name is non-empty.
            if (!newestCommentslist.get(position).getReply().isEmpty()) {
                holder.firstCmtLinear.setVisibility(View.VISIBLE);
                SpannableStringBuilder str = null;
                int pos = newestCommentslist.get(position).getReply().size();
                String replayBy = newestCommentslist.get(position).getReply().get(pos - 1).getReplyAddedBy();
                String replayTxt = newestCommentslist.get(position).getReply().get(pos - 1).getReply();
                String myText = replayBy + " : " + replayTxt;
                str = new SpannableStringBuilder(myText);

                if (!replayBy.equalsIgnoreCase("")) {
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, replayBy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.firstreplayTxt.setText(str);
                }
            } else
                holder.firstCmtLinear.setVisibility(View.GONE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myview = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.comments_single_item_new, parent, false);
        ViewHolder vh = new ViewHolder(myview);
        // The preference store is rebuilt for each new holder. The request methods read it, so any
        // vote or reply click comes after at least one call here.
        sharedPreference = new AppPreferences(activity);
        return vh;
    }
}
