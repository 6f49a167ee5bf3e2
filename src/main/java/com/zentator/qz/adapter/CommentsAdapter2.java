/*
 * Shows a list of comments as RecyclerView rows: author picture and name, text, a time label, like
 * and dislike counts with a ratio bar, a nested reply list and a preview of the newest reply. Taps
 * on a row change its icons and counters on screen at once, then send a signed request through
 * ApiServices whose callback object is given this adapter, plus the holder or button where
 * relevant. Each request method joins fixed key names and their values into one string, signs it
 * with AppUtils.generateSign and sends the same values with the signature. The preferences object
 * used by every request is created in onCreateViewHolder, so requests assume at least one row has
 * been created. The replies dialog is kept in a static field, so closeReply can dismiss whichever
 * sheet a row last opened.
 */
package com.zentator.qz.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.main.CustomClasses.translation.TranslationHelper;
import com.zentator.main.Holder.Comment;
import com.zentator.main.Holder.ReplyComment;
import com.zentator.main.R;
import com.zentator.qz.comments.CommentSheet;
import com.zentator.qz.comments.CommentRepliesDialog;
import com.zentator.qz.comments.BottomDialogFragment;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The list is stored by reference, so every position captured by a click handler indexes straight
 * into the caller's list as it stands when the click happens.
 */
public class CommentsAdapter2 extends RecyclerView.Adapter<CommentsAdapter2.ViewHolder>  {

    /**
     * Holds the edit popup opened by editcommentAPI; its dismiss listeners read this field, so
     * opening another edit popup replaces the reference they close.
     */
    PopupWindow popupWindow ;
    private List<Comment> newestCommentslist;
    private AppPreferences sharedPreference;
    /**
     * Overwritten with each newly inflated row, so it only ever refers to the most recently
     * created row view.
     */
    View viewGroup;
    Activity activity;
    /**
     * Id of a comment to highlight; when null, no row is tinted and no fade is scheduled.
     */
    private String comentid;

    /**
     * Static, so it is shared by every adapter instance and overwritten whenever any row opens the
     * replies dialog.
     */
    private static BottomDialogFragment bottomSheetFrag;
    /**
     * The length filter last installed by setCharLimit; one field serves all rows, and
     * removeFilter treats null as nothing to remove.
     */
    private InputFilter filter;

    public CommentsAdapter2(Activity context,  List<Comment> latestProjectslist2, String comentid) {
        newestCommentslist = latestProjectslist2;
        activity = context;
        this.comentid = comentid;
    }

    /**
     * Precondition: a row must have opened the replies dialog first, because bottomSheetFrag is
     * only assigned in the row click handlers.
     */
    public static void closeReply() {
        bottomSheetFrag.dismiss();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.comments_single_item_new,viewGroup,false);

        ViewHolder VH = new ViewHolder(view);
        this.viewGroup=view;


        // The preferences object is rebuilt on every holder creation; the request methods read
        // this field, so they cannot run before a holder exists.
        sharedPreference = new AppPreferences(activity);

        return VH;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView comment_by_name;
        TextView comment_txt;
        TextView likeCount;
        TextView commentTranslated_Txt;
        TextView dislikeCount;
        TextView comment_time_Txt;
        TextView replyTxtblue;
        TextView firstreplayTxt;
        ImageView comment_pic;
        ImageView verified_Img;
        ImageView replay_commentBtn;
        ImageView replay_pic;
        LinearLayout likeLinear;
        LinearLayout replaysLinear;
        LinearLayout replylinearLayout;
        LinearLayout threedotsLinear;
        LinearLayout dislikeLinear;
        LinearLayout firstCmtLinear;
        LinearLayout comment_name_and_usernameLinear;


        ImageView likecommentImg;
        ImageView dislikecommentImg;


        ImageView threedotsImg;

        LinearLayout commentItemLinear;
        EditText replayEdtTxt;
        ProgressBar likeProgress;
        ReplyAdapter replaysAdapter;
        RecyclerView replaysRecycler;
        LinearLayoutManager linearLayoutManager;
        /**
         * Starts as an empty list, so the send-reply handler sees an empty list instead of null
         * before any replies are bound.
         */
        List<ReplyComment> replaysList = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);

            comment_by_name = itemView.findViewById(R.id.comment_by_name);
            comment_pic = itemView.findViewById(R.id.profile_pic_comment);
            replylinearLayout = itemView.findViewById(R.id.replyLinear);
            replyTxtblue = itemView.findViewById(R.id.replyTxtblue);
            comment_txt = itemView.findViewById(R.id.comment_Txt);
            commentTranslated_Txt = itemView.findViewById(R.id.commentTranslated_Txt);
            replay_commentBtn = itemView.findViewById(R.id.replay_commentBtn);
            replayEdtTxt = itemView.findViewById(R.id.replayEdtTxt);
            threedotsImg = itemView.findViewById(R.id.threedotsImg);
            replay_pic = itemView.findViewById(R.id.profile_pic_replay);
            likecommentImg = itemView.findViewById(R.id.likecommentImg);
            verified_Img = itemView.findViewById(R.id.verified_Img);
            commentItemLinear = itemView.findViewById(R.id.commentItemLinear);
            likeLinear = itemView.findViewById(R.id.likecommentLinear);
            dislikeLinear = itemView.findViewById(R.id.dislikeLinear);
            firstCmtLinear = itemView.findViewById(R.id.firstCmtLinear);
            comment_name_and_usernameLinear = itemView.findViewById(R.id.comment_name_and_usernameLinear);
            dislikecommentImg = itemView.findViewById(R.id.dislikecommentImg);
            replaysLinear = itemView.findViewById(R.id.replaysLinear);
            threedotsLinear = itemView.findViewById(R.id.threedotsLinear);
            likeProgress = itemView.findViewById(R.id.likeProgress);
            likeCount = itemView.findViewById(R.id.cmtlikeNum);
            dislikeCount = itemView.findViewById(R.id.cmtdislikeNum);
            comment_time_Txt = itemView.findViewById(R.id.comment_time_Txt);
            firstreplayTxt = itemView.findViewById(R.id.cmttxtTesting);
            replaysRecycler = itemView.findViewById(R.id.replaysRecycler);
            // Each holder gets its own layout manager, because a LayoutManager can be attached to
            // only one RecyclerView.
            linearLayoutManager = new LinearLayoutManager(activity);
            replaysRecycler.setLayoutManager(linearLayoutManager);
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            replaysRecycler.setItemAnimator(itemAnimator);
            replaysRecycler.addOnItemTouchListener(new DisallowInterceptListener(this, CommentsAdapter2.this));

        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        if (!newestCommentslist.isEmpty()) {

            // Picasso shows the placeholder while loading, falls back to the same drawable on
            // error, and fit() scales the image to the view's measured size.
            RequestCreator imgLoader = Picasso.get().load(newestCommentslist.get(position).getProPic());
            {
                imgLoader.placeholder(R.drawable.fb_face);
                imgLoader.fit();
                imgLoader.error(R.drawable.fb_face);
                imgLoader.into(holder.comment_pic);
            }
            holder.comment_by_name.setText(newestCommentslist.get(position).getAddedByUser());
            holder.comment_txt.setText(newestCommentslist.get(position).getComment());
            // LinkMovementMethod lets link spans inside the comment text respond to taps.
            holder.comment_txt.setMovementMethod(LinkMovementMethod.getInstance());

            // The verified value is used as an image source for Picasso; a null or empty value
            // hides the badge, so recycled rows do not keep an old badge.
            if (newestCommentslist.get(position).isVerified_user() != null) {
                if (!newestCommentslist.get(position).isVerified_user().equalsIgnoreCase("")) {
                    Picasso.get().load(newestCommentslist.get(position).isVerified_user()).into(holder.verified_Img);
                    holder.verified_Img.setVisibility(View.VISIBLE);
                } else {
                    holder.verified_Img.setVisibility(View.GONE);
                }
            } else {
                holder.verified_Img.setVisibility(View.GONE);
            }


            // Counts are bound as text and later parsed with Integer.parseInt by the click
            // handlers and setProgress, so they must be plain decimal integers.
            holder.likeCount.setText(newestCommentslist.get(position).getLikeCount());
            holder.dislikeCount.setText(newestCommentslist.get(position).getDislikeCount());
            //time difference
            Date c = Calendar.getInstance().getTime();

            // Today's date and the comment's date are both formatted as day-month-year; equal
            // strings mean the comment is from today.
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            String formattedDate = df.format(c);

            String str = newestCommentslist.get(position).getTimestamp();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date convertedDate = null;
            try {
                // Parsing uses the device's default time zone; if the timestamp does not match the
                // pattern, the ParseException is only logged and the time label keeps whatever
                // text it already had.
                convertedDate = sdf.parse(str);

                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
                // Same-day comments show the time from AppUtils, but only when that helper returns
                // non-null; older comments show their day-month-year date instead.
                if (formattedDate.equalsIgnoreCase(dateFormatter.format(convertedDate))) {
                    if (AppUtils.getTimeFromTimestamp (newestCommentslist.get(position).getTimestamp()) != null) {
                        holder.comment_time_Txt.setText(AppUtils.getTimeFromTimestamp(newestCommentslist.get(position).getTimestamp()));
                    }
                } else {
                    holder.comment_time_Txt.setText(dateFormatter.format(convertedDate));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The icon tags "true" and "false" are the like and dislike state that the click
            // handlers read and flip; clicks change only the tags and counters, not the Comment
            // objects.
            if (newestCommentslist.get(position).isliked()){
                holder.likecommentImg.setTag("true");
                holder.likecommentImg.setImageResource(R.drawable.like_filled);
            }else{
                holder.likecommentImg.setTag("false");
                holder.likecommentImg.setImageResource(R.drawable.like_unfilled);
            }
            if (newestCommentslist.get(position).isdisliked()){
                holder.dislikecommentImg.setTag("true");
                holder.dislikecommentImg.setImageResource(R.drawable.dislike_filled);
            }
            else{
                holder.dislikecommentImg.setTag("false");
                holder.dislikecommentImg.setImageResource(R.drawable.dislike_unfilled);
            }

            /*for replaying of each comment*/
            if ( newestCommentslist !=null && newestCommentslist.get(position).getReply() !=null){
                holder.replaysList = newestCommentslist.get(position).getReply();
                holder.replaysAdapter = new ReplyAdapter(activity, holder.replaysList);

                holder.replaysRecycler.setAdapter(holder.replaysAdapter);

            }

            // Clears any translation shown on this view holder for an earlier comment.
            holder.commentTranslated_Txt.setText("");


        }

        // Only the row whose id matches gets the highlight colour and its id as a tag, but the
        // delayed fade below is scheduled for every bound row while comentid is set.
        if (comentid != null){
            if (newestCommentslist.get(position).getId().equalsIgnoreCase(comentid)){
                holder.commentItemLinear.setBackgroundColor(Color.parseColor("#e5e3e3"));
                holder.commentItemLinear.setTag(newestCommentslist.get(position).getId());
            }

            final Handler handler = new Handler();
            // After 700 ms, animates backgroundColor from the current background colour to white
            // over another 700 ms, so the highlighted row fades out; the background is cast to
            // ColorDrawable to read its colour.
            handler.postDelayed(() -> {
                // fade the highlighted background back to white
                ColorDrawable[] color = {(ColorDrawable) holder.commentItemLinear.getBackground(),
                        new ColorDrawable(Color.WHITE)};

                ObjectAnimator colorAnim = ObjectAnimator.ofObject(holder.commentItemLinear, "backgroundColor",
                        new ArgbEvaluator(), color[0].getColor(), color[1].getColor());
                colorAnim.setDuration(700);
                colorAnim.start();

            }, 700);
        }

        holder.replayEdtTxt.addTextChangedListener(new ReplyTextWatcher2(this, holder));
        // Opens the replies dialog for this comment and stores it in the static field for
        // closeReply; the cast requires the activity to be a FragmentActivity.
        holder.replyTxtblue.setOnClickListener(view -> {

            String commentID = newestCommentslist.get(position).getId();
            List<ReplyComment> months = newestCommentslist.get(position).getReply();
            Comment comment1 = newestCommentslist.get(position);
            bottomSheetFrag = CommentRepliesDialog.newInstance1(commentID, months, comment1);
            bottomSheetFrag.show(((FragmentActivity) activity).getSupportFragmentManager(), "");


        });

        // Sends the timestamp of the last reply in the holder's list as last_reply_time, or an
        // empty string when there are no replies, together with the typed reply text.
        holder.replay_commentBtn.setOnClickListener(view -> {


            String replyTime = "";
            if (holder.replaysList != null && !holder.replaysList.isEmpty()) {
                replyTime = holder.replaysList.get(holder.replaysList.size() - 1).getTimestamp();
            }

            replayAPI(holder, newestCommentslist.get(position).getId(), holder.replayEdtTxt.getText().toString(), replyTime, holder.replay_commentBtn, view);

        });
        // The inline reply area is hidden on every bind; replies are reached through the preview
        // row and the dialog.
        holder.replaysLinear.setVisibility(View.GONE);
        // Same dialog as the blue reply link, built from the comment's id, replies and the comment
        // itself.
        holder.firstCmtLinear.setOnClickListener(view -> {
            bottomSheetFrag = CommentRepliesDialog.newInstance1(newestCommentslist.get(position).getId().toString(), newestCommentslist.get(position).getReply(), newestCommentslist.get(position));
            bottomSheetFrag.show(((FragmentActivity) activity).getSupportFragmentManager(), "");

        });

        // Tapping like on an unliked comment fills the like icon, clears an active dislike and
        // lowers its count, sends action "1", then adds one to the like count; for example 5 likes
        // and 2 dislikes with dislike active become 6 and 1.
        holder.likeLinear.setOnClickListener(view -> {
            if (holder.likecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                holder.likecommentImg.setTag("true");
                holder.likecommentImg.setImageResource(R.drawable.like_filled);

                if (holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                    holder.dislikecommentImg.setTag("false");
                    holder.dislikecommentImg.setImageResource(R.drawable.dislike_unfilled);
                    int proCount = Integer.parseInt(holder.dislikeCount.getText().toString());
                    proCount = proCount - 1;
                    String count = proCount + "";
                    holder.dislikeCount.setText(count);

                }

                likecommentAPI(newestCommentslist.get(position).getId(), "1", holder);
                int proCount = Integer.parseInt(holder.likeCount.getText().toString());
                proCount = proCount + 1;
                String count = proCount + "";
                holder.likeCount.setText(count);

            } else if (holder.likecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                holder.likecommentImg.setTag("false");
                holder.likecommentImg.setImageResource(R.drawable.like_unfilled);

                if (newestCommentslist.get(position).getId() != null) {
                    likecommentAPI(newestCommentslist.get(position).getId(), "0", holder);

                }

                int proCount = Integer.parseInt(holder.likeCount.getText().toString());

                proCount = proCount - 1;
                String count = proCount + "";
                holder.likeCount.setText(count);

                if (holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                    setProgress(holder);

                }

            }

        });

        // Tapping dislike on an undisliked comment always shows the like icon as empty, sends
        // action "1", removes an active like from the like count and adds one to the dislikes; for
        // example 4 likes with like active and 1 dislike become 3 and 2.
        holder.dislikeLinear.setOnClickListener(view -> {
            if (holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                holder.dislikecommentImg.setTag("true");
                holder.dislikecommentImg.setImageResource(R.drawable.dislike_filled);
                holder.likecommentImg.setImageResource(R.drawable.like_unfilled);
                dislikecommentAPI(newestCommentslist.get(position).getId(), "1", holder);

                if (holder.likecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                    int proCount = Integer.parseInt(holder.likeCount.getText().toString());
                    proCount = proCount - 1;
                    String count = proCount + "";
                    holder.likeCount.setText(count);
                    holder.likecommentImg.setTag("false");
                }

                int proCount = Integer.parseInt(holder.dislikeCount.getText().toString());

                proCount = proCount + 1;
                String count = proCount + "";
                holder.dislikeCount.setText(count);

            } else if (holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                holder.dislikecommentImg.setTag("false");
                holder.dislikecommentImg.setImageResource(R.drawable.dislike_unfilled);

                dislikecommentAPI(newestCommentslist.get(position).getId(), "0", holder);

                int proCount = Integer.parseInt(holder.dislikeCount.getText().toString());

                proCount = proCount - 1;
                String count = proCount + "";
                holder.dislikeCount.setText(count);


                if (holder.likecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                    setProgress(holder);


                }

            }

        });

        // A new PopupMenu is built on each tap; menu actions are chosen by matching the item title
        // text, so retitling an item changes which branch runs.
        holder.threedotsLinear.setOnClickListener(view -> {


            //Creating the instance of PopupMenu

            PopupMenu popup = new PopupMenu(activity, holder.threedotsImg);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                        // Delete goes through the shared edit/delete request with action "delete"
                        // and empty comment text.
                        comment_edit_or_DeleteAPI(position, newestCommentslist.get(position).getId(), "delete", "");
                    } else if (item.getTitle().toString().equalsIgnoreCase("Report")) {
                        commentReportAPI(newestCommentslist.get(position).getId());
                    } else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
                        editcommentAPI(position, newestCommentslist.get(position).getComment(), holder.threedotsLinear);
                    }else if (item.getTitle().toString().equalsIgnoreCase("Translate")){
                        // The item is retitled while TranslationHelper writes the translation of
                        // the displayed text into the translation view cleared during binding.
                        item.setTitle("Translating");
                        TranslationHelper translationHelper=new TranslationHelper();
                        translationHelper.translateLanguage(sharedPreference,holder.comment_txt.getText().toString(),holder.commentTranslated_Txt);
                    }
                    return true;
                }
            });

            popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());


            // For comments not added by the current user, the first menu item is retitled
            // "Report", so it follows the report branch, and the second item is hidden.
            if (!newestCommentslist.get(position).isaddedby()) {

                MenuItem item0 = popup.getMenu().getItem(0);
                item0.setTitle("Report");
                MenuItem item1 = popup.getMenu().getItem(1);
                item1.setVisible(false);

            }
            popup.show();
        });


        // The picture and the name area both open the author's profile screen with the user id
        // extra and no transition animation.
        holder.comment_pic.setOnClickListener(view -> {

            Intent submitterActivityIntent = new Intent(activity, Submitter_Activity.class);
            submitterActivityIntent.putExtra("added_by_user_id", newestCommentslist.get(position).getAdded_by_user_id());
            submitterActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(submitterActivityIntent);
        });

        holder.comment_name_and_usernameLinear.setOnClickListener(view -> {
            Intent submitterActivityIntent = new Intent(activity, Submitter_Activity.class);
            submitterActivityIntent.putExtra("added_by_user_id", newestCommentslist.get(position).getAdded_by_user_id());
            submitterActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(submitterActivityIntent);
        });

        // Sets the ratio bar from the counts just bound, so recycled rows never show an old ratio.
        setProgress(holder);

        // Previews the newest reply, the last list element, as "name : text" with the name in
        // bold; for example a name "ab" and text "ok" give "ab : ok" with bold over characters 0
        // to 2.
        if (newestCommentslist !=null && newestCommentslist.get(position).getReply() !=null){
            if (!newestCommentslist.get(position).getReply().isEmpty()) {
                holder.firstCmtLinear.setVisibility(View.VISIBLE);
                int replyindex = newestCommentslist.get(position).getReply().size() - 1;
                String repliedby = newestCommentslist.get(position).getReply().get(replyindex).getReplyAddedBy();
                String repliedby1 = newestCommentslist.get(position).getReply().get(replyindex).getReply();

                SpannableStringBuilder str = new SpannableStringBuilder(repliedby + " : " + repliedby1);

                // With an empty author name, the preview text is not set, so the view keeps its
                // earlier text; when the reply list is null, the preview's visibility is left
                // unchanged.
                if (!repliedby.equalsIgnoreCase("")) {


                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, repliedby.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    holder.firstreplayTxt.setText(str);


                }
            } else {
                holder.firstCmtLinear.setVisibility(View.GONE);
            }
        }


    }


    @Override
    public int getItemCount() {

        // Size of the shared list; if the caller changes the list, it must also notify the adapter
        // so positions stay in range.
        return newestCommentslist.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Sends action "1" to like or "0" to unlike; the timestamp is read once so the signed string
     * and the sent parameter are identical.
     */
    private void likecommentAPI(final String comment_id, String likeTag, ViewHolder holder) {


        // get date and time in UTC
        String timestamp = AppUtils.getUtcTime();
        // get User ID from preferences
        String userId = sharedPreference.get_SecureUserId();
        //User target params and create signature
        String concateTargetParams;
        // Key names and values are joined with no separators in a fixed order; changing the order,
        // a key name or any value changes the signature produced below.
        concateTargetParams = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId()
                + "comment_id" + comment_id + "action" + likeTag + "user_id"
                + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp"
                + timestamp;

        String appKey = AppUtils.generateSign(concateTargetParams);

        // this token will be send with web service request
        ApiServices.getApiService().likeComment(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id,
                likeTag, userId, sharedPreference.getAccessToken(), timestamp, appKey)
                .enqueue(new ProgressCallback(this, likeTag, holder));


    }

    /**
     * Same signing scheme as likecommentAPI, with the result handled by ProgressCallbackAlt
     * instead of ProgressCallback.
     */
    private void dislikecommentAPI(final String comment_id, String dislikeTag, final ViewHolder holder) {


        // get date and time in UTC
        String timestamp = AppUtils.getUtcTime();
        // get User ID from preferences
        String userId = sharedPreference.get_SecureUserId();
        //User target params and create signature
        String concateTargetParams = "phone_id" + sharedPreference.get_phoneID() + "email" +
                sharedPreference.getEmailId() + "comment_id" + comment_id + "action" + dislikeTag + "user_id"
                + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp"
                + timestamp;

        String appKey = AppUtils.generateSign(concateTargetParams);

        // this token will be send with web service request
        ApiServices.getApiService().dislikeComment(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id,
                dislikeTag, userId, sharedPreference.getAccessToken(), timestamp, appKey)
                .enqueue(new ProgressCallbackAlt(this, dislikeTag, holder));


    }

    /**
     * The reply text and the last known reply time are part of the signed string, so they are sent
     * exactly as they were signed.
     */
    private void replayAPI(final ViewHolder holder, final String comment_id, String comment, String lastReplyTime, ImageView btn, View view1) {

        // get date and time in UTC
        String timestamp = AppUtils.getUtcTime();
        // get User ID from preferences
        String userId = sharedPreference.get_SecureUserId();
        //User target params and create signature
        String concateTargetParams = "phone_id" + sharedPreference.get_phoneID() + "email"
                + sharedPreference.getEmailId() + "comment_id" + comment_id + "reply" + comment + "last_reply_time" + lastReplyTime + "user_id"
                + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp"
                + timestamp;

        String appKey = AppUtils.generateSign(concateTargetParams);

        // this token will be send with web service request
        ApiServices.getApiService().addCmtreplay(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id,
                comment, lastReplyTime, userId, sharedPreference.getAccessToken(), timestamp, appKey)
                .enqueue(new ReplyCallback2(this, view1, holder, btn, comment));


    }

    /**
     * Report requests sign no action or text field, only device, account, comment id, user, token
     * and timestamp.
     */
    private void commentReportAPI(final String comment_id) {


        // get date and time in UTC
        String timestamp = AppUtils.getUtcTime();
        // get User ID from preferences
        String userId = sharedPreference.get_SecureUserId();
        //User target params and create signature
        String concateTargetParams2;
        concateTargetParams2 = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() +
                "comment_id" + comment_id + "user_id" + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp;

        String appKey = AppUtils.generateSign(concateTargetParams2);
        // this token will be send with web service request
        ApiServices.getApiService().reportComment(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id, userId, sharedPreference.getAccessToken(), timestamp, appKey)
                .enqueue(new ReplyCallback(this));

    }


    /**
     * Serves both edit and delete, chosen by the action string; the loading indicator in
     * CommentSheet is turned on before the request is sent, and the callback is given the new
     * text.
     */
    private void comment_edit_or_DeleteAPI(int position, String id, String action, String comment_text) {

        //show progressbar;
        CommentSheet.showLoading(true);
        // get date and time in UTC
        String timestamp = AppUtils.getUtcTime();
        // get User ID from preferences
        String userId = sharedPreference.get_SecureUserId();

        //User target params and create signature
        String concateTargetParams2;
        concateTargetParams2 = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId()
                + "comment_id" + id + "comment" + comment_text + "action" + action + "user_id"
                + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp;

        String appKey = AppUtils.generateSign(concateTargetParams2);
        // this token will be send with web service request
        ApiServices.getApiService().edit_or_delete_Comment(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), id,
                comment_text, action, userId, sharedPreference.getAccessToken(), timestamp, appKey)
                .enqueue(new CommentPostCallback(this, comment_text));


    }

    /**
     * Opens a focusable full-screen popup prefilled with the comment text and the cursor at the
     * end, then toggles the soft keyboard so the user can type at once.
     */
    private void editcommentAPI(int comment_position, String comment, LinearLayout linear) {

        LayoutInflater inflater = (LayoutInflater) activity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.editcomment_popup, null);


        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.showAtLocation(linear.getRootView(), Gravity.CENTER, 0, 0);

        EditText edtComment = customView.findViewById(R.id.editedComtEdtTxt);
        LinearLayout updateLinear = customView.findViewById(R.id.updateLinear);
        LinearLayout cancelLinear = customView.findViewById(R.id.cancelLinear);

        edtComment.setText(comment);
        edtComment.setSelection(edtComment.length());

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        CommentsAdapter2 adaptor = this;


        // Update sends the edited text with action "edit", reading the id from the list at click
        // time; this listener does not dismiss the popup itself.
        updateLinear.setOnClickListener(v -> adaptor.comment_edit_or_DeleteAPI(comment_position, newestCommentslist.get(comment_position).getId(), "edit", edtComment.getText().toString()));
        // A tap on the popup's root view, outside its inner controls, closes it and toggles the
        // keyboard again, the same as Cancel.
        customView.setOnClickListener(view -> {
            adaptor.popupWindow.dismiss();
            InputMethodManager imm1 = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm1 != null) {
                imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }

        });


        cancelLinear.setOnClickListener(view -> {
            adaptor.popupWindow.dismiss();
            InputMethodManager imm12 = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm12 != null) {
                imm12.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

    }

    /**
     * Nudges the button 20 px left and 20 px down over 200 ms, then after 220 ms moves it 100 px
     * right and 100 px up over 500 ms; fillAfter false puts it back in place after each move.
     */
    final void animateSendBtn(ImageView btn) {
        TranslateAnimation translate = new TranslateAnimation(0.0f, -20.0f,
                0.0f, 20.0f);// new TranslateAnimation(xFrom,xTo, yFrom,yTo)
        translate.setDuration(200);
        translate.setFillAfter(false);
        btn.startAnimation(translate);

        new Handler().postDelayed(() -> {
            TranslateAnimation translate2 = new TranslateAnimation(0.0f, 100.0f,
                    0.0f, -100.0f);// new TranslateAnimation(xFrom,xTo, yFrom,yTo)
            translate2.setDuration(500);
            translate2.setFillAfter(false);
            btn.startAnimation(translate2);


        }, 220);
    }

    /**
     * Replaces every existing filter on the field with a single length filter and remembers it in
     * the shared filter field.
     */
    final void setCharLimit(final EditText et, int max) {
        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[]{filter});
    }

    /**
     * Clears all filters on the field, but only when a limit was set through setCharLimit since
     * the last removal.
     */
    final void removeFilter(final EditText et) {
        if (filter != null) {
            et.setFilters(new InputFilter[0]);
            filter = null;
        }
    }


    /**
     * Sets the bar to the like share of all votes, rounded down; for example 3 likes and 1 dislike
     * give 0.75, so progress is 75. With both counts zero, 0/0 is NaN and the int cast gives 0.
     */
    private void setProgress(ViewHolder holder) {
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };

        final int[] colors = new int[]{
                Color.BLACK,
                Color.RED,
                Color.BLACK,
                Color.BLACK
        };

        // ColorStateList picks the first matching state set, so an enabled bar resolves to black
        // and a disabled one to red.
        final ColorStateList colorStateList = new ColorStateList(states, colors);

        int percentageLike = Integer.parseInt(holder.likeCount.getText().toString());
        int percentageDis = Integer.parseInt(holder.dislikeCount.getText().toString());

        // The background tint is applied only when there are no dislikes and only on API 21 or
        // later, where setProgressBackgroundTintList exists.
        if (percentageDis == 0 && Build.VERSION.SDK_INT >= 21) {
            holder.likeProgress.setProgressBackgroundTintList(colorStateList);

        }


        double total = percentageDis + percentageLike;
        double like = percentageLike;
        double temp = like / total;
        holder.likeProgress.setProgress((int) (temp * 100));
    }

    /**
     * Same ratio as setProgress, but always applies a red background tint on API 21 or later,
     * whatever the dislike count.
     */
    final void setProgressNew(ViewHolder holder) {
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };

        final int[] colors = new int[]{
                Color.RED,
                Color.RED,
                Color.RED,
                Color.RED
        };

        final ColorStateList colorStateList = new ColorStateList(states, colors);

        int percentageLike = Integer.parseInt(holder.likeCount.getText().toString());
        int percentageDis = Integer.parseInt(holder.dislikeCount.getText().toString());

        if (Build.VERSION.SDK_INT >= 21) {
            holder.likeProgress.setProgressBackgroundTintList(colorStateList);

        }


        double total = percentageDis + percentageLike;
        double like = percentageLike;
        double temp = like / total;
        holder.likeProgress.setProgress((int) (temp * 100));
    }

}
