/*
 * Shows a list of comments as RecyclerView rows and turns taps on a row into signed network
 * requests or new screens. onCreateViewHolder inflates a row and builds the preferences object
 * that every request method reads. onBindViewHolder then fills the row from its Comment and wires
 * handlers for like, dislike, replies, profile and a menu with delete, report, edit and translate.
 * After binding, each row's like and dislike state lives in the image views' string tags and count
 * TextViews, and setProgress reads those counts back to draw the like share. Reply sheets go into
 * a static field so closeReply can dismiss the one opened last.
 */
package com.zentator.qz.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.main.CustomClasses.translation.TranslationHelper;
import com.zentator.main.Holder.Comment;
import com.zentator.main.Holder.ReplyComment;
import com.zentator.main.R;
import com.zentator.qz.comments.ReplyFragment;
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
 * Rows are bound by index into newestCommentslist, and every click handler reads the item at the
 * position captured when the row was bound, so the list must be rebound after items move.
 */
public class CommentAdapter extends RecyclerView.Adapter <CommentAdapter.ViewHolder>{

    /**
     * Host activity, used to inflate the edit popup, reach the input and fragment managers, start
     * the profile screen and build each holder's layout manager.
     */
    FragmentActivity activity;

    /**
     * Backing data read by index on every bind and click; the adapter never adds or removes items
     * itself.
     */
    private List<Comment> newestCommentslist;
    /**
     * Edit popup opened last by editcommentAPI; its cancel and outside-tap listeners dismiss it
     * through this field.
     */
    PopupWindow popupWindow;
    /**
     * Set to the row view inflated most recently by onCreateViewHolder.
     */
    View viewGroup;
    /**
     * Assigned in onCreateViewHolder, so a request method can only run after at least one holder
     * has been created; it supplies the phone id, email, secure user id and access token for each
     * signature.
     */
    private AppPreferences sharedPreference;
    /**
     * Id of a comment to highlight; when it is non-empty, the row whose id matches turns gray and
     * then fades to white.
     */
    private String comentid;
    /**
     * Passed unchanged to each ReplyFragment this adapter opens.
     */
    String from = "";
    /**
     * Static so closeReply can reach it without an adapter instance; it holds the reply sheet
     * opened last by any adapter.
     */
    private static BottomDialogFragment bottomSheetFrag;
    /**
     * Length filter set by setCharLimit; null means no limit is set, and removeFilter then does
     * nothing.
     */
    private InputFilter filter;

    public CommentAdapter(FragmentActivity activity, List<Comment> newestCommentslist , String coment_id, String from) {
        this.newestCommentslist = newestCommentslist;
        this.activity = activity;
        this.comentid = coment_id;
        this.from = from;
    }

    /**
     * Nudges the view 20px left and 20px down for 200ms, then after 220ms (20ms after the first
     * move ends) sends it 100px right and 100px up for 500ms; with fillAfter false, the view snaps
     * back to its layout position after each move.
     */
    private void animateSendBtn(ImageView imageView) {
        TranslateAnimation TranslateAnimationright = new TranslateAnimation(0f, -20f, 0f, 20f);
        TranslateAnimationright.setDuration(200);
        TranslateAnimationright.setFillAfter(false);
        imageView.startAnimation(TranslateAnimationright);

        new Handler().postDelayed(() -> {
            TranslateAnimation TranslateAnimationleft = new TranslateAnimation(0f, 100f, 0f, -100f);
            TranslateAnimationleft.setDuration(500);
            TranslateAnimationleft.setFillAfter(false);
            imageView.startAnimation(TranslateAnimationleft);
        }, 220);
    }
    /**
     * Dismisses the reply sheet stored by a reply-row click; the static field starts null, so a
     * sheet must have been opened first.
     */
    public static void closeReply() {
        bottomSheetFrag.dismiss();
    }
    /**
     * Caches one row's views; the adapter's click handlers use the tags on likecommentImg and
     * dislikecommentImg as the row's current like and dislike state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView comment_by_name, comment_txt, commentTranslated_Txt, replyTxt, replyTxtblue, likeCount, dislikeCount,comment_time_Txt,replynameTxt;
        ImageView comment_pic, replay_pic, dislikecommentImg, likecommentImg,threedotsImg,verified_Img;
        LinearLayout replayblueLinear,likeLinear,threedotsLinear,firstreplylinear,relyspaceLinear,dislikeLinear,commentItemLinear,comment_name_and_usernameLinear;
        LinearLayoutManager linearLayoutManager;
        List<ReplyComment> replaysList = new ArrayList<>();

        ProgressBar likeProgress;

        /**
         * Looks up every row widget once by id from the comment_item layout so that binding does
         * not search the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

                comment_by_name = itemView.findViewById(R.id.comment_by_name);
            comment_pic = itemView.findViewById(R.id.profile_pic_comment);
            replyTxtblue = itemView.findViewById(R.id.replyTxtblue);
            comment_txt = itemView.findViewById(R.id.comment_Txt);
            commentTranslated_Txt = itemView.findViewById(R.id.commentTranslated_Txt);
            threedotsImg = itemView.findViewById(R.id.threedotsImg);
            replay_pic = itemView.findViewById(R.id.profile_pic_replay);
            likecommentImg = itemView.findViewById(R.id.likecommentImg);
            verified_Img = itemView.findViewById(R.id.verified_Img);
            likeLinear = itemView.findViewById(R.id.likecommentLinear);
            dislikeLinear = itemView.findViewById(R.id.dislikeLinear);
            relyspaceLinear = itemView.findViewById(R.id.relyspaceLinear);
            comment_name_and_usernameLinear = itemView.findViewById(R.id.comment_name_and_usernameLinear);
            dislikecommentImg = itemView.findViewById(R.id.dislikecommentImg);
            threedotsLinear = itemView.findViewById(R.id.threedotsLinear);

            likeProgress = itemView.findViewById(R.id.likeProgress);

            likeCount = itemView.findViewById(R.id.cmtlikeNum);
            dislikeCount = itemView.findViewById(R.id.cmtdislikeNum);
            comment_time_Txt = itemView.findViewById(R.id.comment_time_Txt);
            firstreplylinear = itemView.findViewById(R.id.firstreplylinear);
            replayblueLinear = itemView.findViewById(R.id.replayblueLinear);
            commentItemLinear = itemView.findViewById(R.id.commentItemLinear);

            linearLayoutManager = new LinearLayoutManager(activity);
            replynameTxt = itemView.findViewById(R.id.replynameTxt);
            replyTxt = itemView.findViewById(R.id.replyTxt);


        }
    }
    /**
     * Sends a report for one comment; MessageCallback gets this adapter to handle the reply.
     */
    private void commentReportAPI(String comment_id) {
        String universal_time_stamp = AppUtils.getUtcTime();
        String user_id_secured = sharedPreference.get_SecureUserId();
        // The signed string pairs each field name with its value in a fixed order, and the same
        // values go out as request parameters, so a change to any value, name or order changes the
        // signature.
        String stringsign = "phone_id" + sharedPreference.get_phoneID() + "email" +
                sharedPreference.getEmailId() + "comment_id" + comment_id + "user_id" + user_id_secured + "access_token" +
                sharedPreference.getAccessToken() + "timestamp" + universal_time_stamp;
        // Like the other request methods, this builds the UTC timestamp, signed string and
        // signature fresh for each call.
        String signature = AppUtils.generateSign(stringsign);
        ApiServices.getApiService().reportComment
                (sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id, user_id_secured, sharedPreference.getAccessToken(), universal_time_stamp, signature).enqueue(new MessageCallback(this));
    }

    /**
     * Shared by edit and delete: action is "edit" or "delete", and comment carries the new text,
     * or an empty string for delete; CommentPostCallback2 receives the adapter and that text.
     */
    private void comment_edit_or_DeleteAPI(int position, String comment_id, String action, String comment) {
        String universal_time_stamp = AppUtils.getUtcTime();
        String user_id_secured = sharedPreference.get_SecureUserId();
        String stringsign = "phone_id" + sharedPreference.get_phoneID() + "email" +
                sharedPreference.getEmailId() + "comment_id" + comment_id + "comment" + comment +
                "action" + action + "user_id" + user_id_secured + "access_token" +
                sharedPreference.getAccessToken() + "timestamp" + universal_time_stamp;
        String signature = AppUtils.generateSign(stringsign);
        ApiServices.getApiService().edit_or_delete_Comment
                (sharedPreference.get_phoneID(), sharedPreference.getEmailId(),
                        comment_id, comment, action, user_id_secured,
                        sharedPreference.getAccessToken(), universal_time_stamp, signature)
                .enqueue(new CommentPostCallback2(this,  comment));
    }

    /**
     * Sends a dislike ("1") or an undo of one ("0") for a comment; the retry callback gets the
     * action and the row's holder so it can act on that row.
     */
    private void dislikecommentAPI(String comment_id, String action,  ViewHolder holder) {
        String universal_time_stamp = AppUtils.getUtcTime();
        String user_id_secured = sharedPreference.get_SecureUserId();
        String stringsign = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "comment_id" + comment_id +
                "action" + action + "user_id" + user_id_secured + "access_token" + sharedPreference.getAccessToken() + "timestamp" + universal_time_stamp;
        String signature = AppUtils.generateSign(stringsign);
        ApiServices.getApiService().dislikeComment(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id, action, user_id_secured, sharedPreference.getAccessToken(), universal_time_stamp, signature).enqueue(new ProgressUpdateRetryCallback(this,action, holder));
    }

    /**
     * Opens a full-screen popup prefilled with the comment text; Update sends an edit for the
     * comment at position, while Cancel or a tap on the popup background closes it.
     */
    private void editcommentAPI(int position, String not_edited_comment,LinearLayout linearLayout) {
        LayoutInflater layoutInflater
                = (LayoutInflater) activity.getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow hosts the view itself.
        View popupView = layoutInflater.inflate(R.layout.editcomment_popup, null);
        // The last argument makes the popup focusable, which lets the EditText take keyboard
        // input.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.showAtLocation(linearLayout.getRootView(), Gravity.CENTER, 0, 0);

        EditText editedComtEdtTxt = popupView.findViewById(R.id.editedComtEdtTxt);
        LinearLayout updateLinear = popupView.findViewById(R.id.updateLinear);
        LinearLayout cancelLinear = popupView.findViewById(R.id.cancelLinear);
        editedComtEdtTxt.setText(not_edited_comment);
        // Puts the cursor after the last character so typing continues at the end of the old text.
        editedComtEdtTxt.setSelection(editedComtEdtTxt.length());
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // toggleSoftInput flips the keyboard state: this call shows it, and the matching calls
            // on dismiss flip it back.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        // The id is looked up again by position when Update is tapped, not passed in, so it comes
        // from whatever item sits at that index at that moment.
        updateLinear.setOnClickListener(v -> comment_edit_or_DeleteAPI(position, newestCommentslist.get(position).getId(), "edit", editedComtEdtTxt.getText().toString()));

        // A tap on the popup's root view, outside the inner widgets, dismisses it like Cancel
        // does.
        popupView.setOnClickListener(v -> {
            popupWindow.dismiss();
            InputMethodManager inputMethodManager1 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager1 != null) {
                inputMethodManager1.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
        cancelLinear.setOnClickListener(v -> {
            popupWindow.dismiss();
            InputMethodManager inputMethodManager2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager2 != null) {
                inputMethodManager2.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
    }
    /**
     * Sends a like ("1") or an undo of one ("0") for a comment; ProgressUpdateCallback2 gets the
     * action and the row's holder.
     */
    private void likecommentAPI(String comment_id, String action,  ViewHolder holder) {
        String universaltimestamp = AppUtils.getUtcTime();
        String securedUserId = sharedPreference.get_SecureUserId();
        String sign = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "comment_id" + comment_id +
                "action" + action + "user_id" + securedUserId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + universaltimestamp;
        String finalSign = AppUtils.generateSign(sign);
        ApiServices.getApiService().likeComment(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id, action, securedUserId, sharedPreference.getAccessToken(), universaltimestamp, finalSign).enqueue(new ProgressUpdateCallback2(this,action, holder));
    }

    /**
     * Clears every filter on the EditText, not only the length filter, but only when setCharLimit
     * has set one.
     */
    private void removeFilter(EditText editText) {
        if (filter != null) {
            editText.setFilters(new InputFilter[0]);
             filter = null;
        }
    }

    /**
     * Replaces all existing filters with a single length limit and keeps it in filter so
     * removeFilter knows one is set.
     */
    private void setCharLimit(EditText editText, int max) {
        filter = new InputFilter.LengthFilter(max);
        editText.setFilters(new InputFilter[]{filter});
    }



    /**
     * Redraws the like-share bar from the numbers shown in the count TextViews, not from the
     * model, so it reflects clicks made since binding.
     */
    private void setProgress(ViewHolder holder) {

        // A ColorStateList uses the first state set that matches, so an enabled bar gets black and
        // a disabled one gets red; the later entries only apply if neither of the first two
        // matches.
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

        ColorStateList myList = new ColorStateList(states, colors);
        // The count texts must be plain integers, or parseInt throws NumberFormatException.
        int likeCount = Integer.parseInt(holder.likeCount.getText().toString());
        int dislikeCount = Integer.parseInt(holder.dislikeCount.getText().toString());

        // The background tint is changed only when nobody has disliked, and only on Lollipop and
        // later, where the setter exists.
        if (dislikeCount == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.likeProgress.setProgressBackgroundTintList(myList);
            }
        }
     // Progress is the like percentage, truncated: 3 likes and 1 dislike give 3/4*100 = 75. With
     // both counts at zero, 0.0/0.0 is NaN and the int cast gives 0.
     holder.likeProgress.setProgress((int) ((double) likeCount / (double) (likeCount + dislikeCount) * 100));



    }
    /**
     * Same percentage as setProgress, but it tints the bar background red in every state and
     * applies the tint regardless of the dislike count.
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
        int likeCount = Integer.parseInt(holder.likeCount.getText().toString());
        int dislikeCount = Integer.parseInt(holder.dislikeCount.getText().toString());

        // setProgressBackgroundTintList exists only from Lollipop on, so older devices keep the
        // default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.likeProgress.setProgressBackgroundTintList(myList);
        }
        holder.likeProgress.setProgress((int) ((double) likeCount / (double) (likeCount + dislikeCount) * 100));



    }

    @Override
    public int getItemCount() {
        return this.newestCommentslist.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Fills one row from its Comment and attaches all of the row's click handlers; the handlers
     * capture position, so they act on that index until the row is bound again.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Text, image and like/dislike state are set only when the list has items; the highlight,
        // listeners and progress below run in either case.
        if (!newestCommentslist.isEmpty()) {
            // Picasso shows fb_face while loading and when the load fails, and fit() scales the
            // image to the view's size.
            RequestCreator creator = Picasso.get().load( newestCommentslist.get(position).getProPic());
                    creator.placeholder(R.drawable.fb_face);
                    creator.fit( );
                    creator.error(R.drawable.fb_face);
                    creator.into(holder.comment_pic);
            holder.comment_by_name.setText(newestCommentslist.get(position).getAddedByUser());
            holder.comment_txt.setText(newestCommentslist.get(position).getComment());

            // Makes links in the comment text tappable.
            holder.comment_txt.setMovementMethod(LinkMovementMethod.getInstance());

            // isVerified_user holds a badge image URL; a null or empty value hides the badge, and
            // any other value is loaded into it and shown.
            if (newestCommentslist.get(position).isVerified_user()==null) {
                holder.verified_Img.setVisibility(View.GONE);
            } else {
                if(!newestCommentslist.get(position).isVerified_user().equalsIgnoreCase("")) {
                    Picasso.get().load(newestCommentslist.get(position).isVerified_user()).into(holder.verified_Img);
                    holder.verified_Img.setVisibility(View.VISIBLE);
                }
                else {
                    holder.verified_Img.setVisibility(View.GONE);
                }
            }
            holder.likeCount.setText(newestCommentslist.get(position).getLikeCount());
            holder.dislikeCount.setText(newestCommentslist.get(position).getDislikeCount());
            // Today's date and the comment's date are both written as day-month-year strings so
            // that a string compare tells whether the comment is from today.
            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            String currentDate = simpleDateFormat.format(currentTime);

            String datetime  = newestCommentslist.get(position).getTimestamp();

                SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MMM-yyyy");
                // The server timestamp must match yyyy-MM-dd HH:mm:ss to parse.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date resultdate = fmt.parse(datetime);

                    // A comment from today shows the time from AppUtils.getTimeFromTimestamp, and
                    // only if that returns non-null; an older one shows its date in
                    // day-abbreviated month-year form.
                    if(currentDate.equalsIgnoreCase(fmtOut.format(resultdate)))
                    {

                        if (AppUtils.getTimeFromTimestamp(datetime) != null) {
                            holder.comment_time_Txt.setText(AppUtils.getTimeFromTimestamp(datetime));
                        }
                    }
                    else {
                        holder.comment_time_Txt.setText(fmtOut.format(resultdate));

                    }
                } catch (ParseException e) {
                    // On a parse failure, the time text is left as it was, so a recycled row keeps
                    // whatever it showed before.
                    e.printStackTrace();
                }

            // The tag mirrors the model's liked state; the click handlers below read and flip the
            // tag, not the model, and a rebind restores it from the model.
            if (newestCommentslist.get(position).isliked()) {
                holder.likecommentImg.setTag("true");
                holder.likecommentImg.setImageResource(R.drawable.like_after);

            } else {
                holder.likecommentImg.setTag("false");
                holder.likecommentImg.setImageResource(R.drawable.like_before);
            }
            if (newestCommentslist.get(position).isdisliked()) {
                holder.dislikecommentImg.setTag("true");
                holder.dislikecommentImg.setImageResource(R.drawable.dislike_after);
            } else {
                holder.dislikecommentImg.setTag("false");
                holder.dislikecommentImg.setImageResource(R.drawable.dislike_before);
            }
            // Clears any translation left from the row's previous item, since rows are recycled.
            holder.commentTranslated_Txt.setText("");
        }
        // Highlighting only runs when a target id was given; the matching row gets a gray
        // background and its id as a tag.
        if(comentid!= null && !comentid.equalsIgnoreCase("")) {
            if (newestCommentslist.get(position).getId().equalsIgnoreCase(comentid)) {
                holder.commentItemLinear.setBackgroundColor(Color.parseColor("#e5e3e3"));
                holder.commentItemLinear.setTag(newestCommentslist.get(position).getId());

            }
            // Any row with a background fades it to white over 2 seconds; the cast requires that
            // background to be a ColorDrawable.
            if (holder.commentItemLinear != null && holder.commentItemLinear.getBackground() != null) {
                ColorDrawable cd = (ColorDrawable) holder.commentItemLinear.getBackground();
                ObjectAnimator colorFade = ObjectAnimator.ofObject(holder.commentItemLinear, "backgroundColor", new ArgbEvaluator(), cd.getColor(), Color.WHITE);
                colorFade.setDuration(2000);
                colorFade.start();
            }
        }



        // The reply preview and the blue reply button both open the same reply sheet with the
        // comment's id, its replies, the comment itself and from, and store it for closeReply.
        holder.firstreplylinear.setOnClickListener(v -> {
            bottomSheetFrag = ReplyFragment.newInstance1(newestCommentslist.get(position).getId(), newestCommentslist.get(position).getReply(), newestCommentslist.get(position), from);
            bottomSheetFrag.show(activity.
                    getSupportFragmentManager(), "");
        });

        holder.replayblueLinear.setOnClickListener(v -> {
            bottomSheetFrag = ReplyFragment.newInstance1(newestCommentslist.get(position).getId(), newestCommentslist.get(position).getReply(), newestCommentslist.get(position), from);
            bottomSheetFrag.show(activity.
                    getSupportFragmentManager(), "");
        });

        // Like toggle. When the row is not liked, it turns on like, clears a dislike (decrementing
        // the dislike count), sends "1" and adds one to the like count. For example, likes 4 and
        // dislikes 2 with a dislike active become 5 and 1.
        holder.likeLinear.setOnClickListener(v -> {
            if (holder.likecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                holder.likecommentImg.setTag("true");
                holder.likecommentImg.setImageResource(R.drawable.like_after);

                if (holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                    holder.dislikecommentImg.setTag("false");
                    holder.dislikecommentImg.setImageResource(R.drawable.dislike_before);
                    String removeLike = String.valueOf(Integer.parseInt(holder.dislikeCount.getText().toString()) - 1);
                    holder.dislikeCount.setText(removeLike);
                }
                // The request goes out before the shown count is incremented; the callback
                // receives the holder for this row.
                likecommentAPI(newestCommentslist.get(position).getId(), "1", holder);
                String like = String.valueOf(Integer.parseInt(holder.likeCount.getText().toString()) + 1);
                holder.likeCount.setText(like);
            } else if (holder.likecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                // Undo like: sends "0" only when the comment has an id, but lowers the shown like
                // count in every case.
                holder.likecommentImg.setTag("false");

                holder.likecommentImg.setImageResource(R.drawable.like_before);

                if (newestCommentslist.get(position).getId() != null) {
                    likecommentAPI(newestCommentslist.get(position).getId(), "0", holder);
                }
                String removeLike = String.valueOf(Integer.parseInt(holder.likeCount.getText().toString()) - 1);
                holder.likeCount.setText(removeLike);
                // The bar is redrawn here only when the row is not also disliked.
                if(holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                    setProgress(holder);
                }
            }
        });
        // Dislike toggle, mirror of the like handler: it turns on dislike, clears a like
        // (decrementing the like count), sends "1" and adds one to the dislike count; undo sends
        // "0" and subtracts one.
        holder.dislikeLinear.setOnClickListener(v -> {
            if (holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                holder.dislikecommentImg.setTag("true");
                holder.dislikecommentImg.setImageResource(R.drawable.dislike_after);

                // The like icon is reset first, and the like tag is checked next to decide whether
                // the like count must drop.
                holder.likecommentImg.setImageResource(R.drawable.like_before);
                dislikecommentAPI(newestCommentslist.get(position).getId(), "1",  holder);
                if (holder.likecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                    String removeLike = String.valueOf(Integer.parseInt(holder.likeCount.getText().toString()) - 1);
                    holder.likeCount.setText(removeLike);
                    holder.likecommentImg.setTag("false");

                }
                String dislike = String.valueOf(Integer.parseInt(holder.dislikeCount.getText().toString()) + 1);
                holder.dislikeCount.setText(dislike);
            } else if (holder.dislikecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                holder.dislikecommentImg.setTag("false");
                holder.dislikecommentImg.setImageResource(R.drawable.dislike_before);
                dislikecommentAPI(newestCommentslist.get(position).getId(), "0",  holder);
                String removeDislike = String.valueOf(Integer.parseInt(holder.dislikeCount.getText().toString()) - 1);
                holder.dislikeCount.setText(removeDislike);
                if(holder.likecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                    setProgress(holder);
                }

            }
        });

        // Builds the overflow menu on each tap; the chosen action is picked by matching the item
        // title text.
        holder.threedotsLinear.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(activity, holder.threedotsImg);
            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                    // Delete sends an empty comment text with the "delete" action.
                    comment_edit_or_DeleteAPI(position, newestCommentslist.get(position).getId(), "delete", "");
                } else if (item.getTitle().toString().equalsIgnoreCase("Report")) {
                    commentReportAPI(newestCommentslist.get(position).getId());
                } else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
                    editcommentAPI(position, newestCommentslist.get(position).getComment(),  holder.threedotsLinear);
                } else if (item.getTitle().toString().equalsIgnoreCase("Translate")) {
                    // The title change shows that a translation has started; TranslationHelper
                    // writes its result into commentTranslated_Txt.
                    item.setTitle("Translating");
                    TranslationHelper translationHelper = new TranslationHelper();
                    // The translation runs in the background and its result replaces the
                    // translated text when it comes back.
                    translationHelper.translateLanguage(sharedPreference, holder.comment_txt.getText().toString(), holder.commentTranslated_Txt);
                }
                return true;
            });
            popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
            // For a comment the user did not add, the first menu item is renamed to Report and the
            // second is hidden.
            if(!newestCommentslist.get(position).isaddedby()){
                popupMenu.getMenu().getItem(0).setTitle("Report");
                popupMenu.getMenu().getItem(1).setVisible(false);
            }

            popupMenu.show();
        });
        // Tapping the avatar or the name opens the author's profile, passing their id as
        // added_by_user_id with no transition animation.
        holder.comment_pic.setOnClickListener(view -> {
            Intent i = new Intent(activity, Submitter_Activity.class);
            i.putExtra("added_by_user_id",newestCommentslist.get(position).getAdded_by_user_id());
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(i);
        });
        holder.comment_name_and_usernameLinear.setOnClickListener(view -> {
            Intent i = new Intent(activity, Submitter_Activity.class);
            i.putExtra("added_by_user_id",newestCommentslist.get(position).getAdded_by_user_id());
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(i);
        });
        // Draws the like share once per bind from the counts just set above.
        setProgress(holder);

        // When replies exist, the last entry in the list (index size-1) is shown as the preview;
        // an empty list hides the preview area, and a null list leaves its visibility unchanged.
        if(newestCommentslist !=null && newestCommentslist.get(position).getReply() != null){

            if(!newestCommentslist.get(position).getReply().isEmpty()){
                holder.relyspaceLinear.setVisibility(View.VISIBLE);
                int i= newestCommentslist.get(position).getReply().size();
                holder.replynameTxt.setText(newestCommentslist.get(position).getReply().get(i-1).getReplyAddedBy());
                holder.replyTxt.setText( newestCommentslist.get(position).getReply().get(i-1).getReply());

            }
            else {
                holder.relyspaceLinear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates comment_item without attaching it, since RecyclerView attaches rows itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.comment_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Only the latest inflated view is kept.
        viewGroup = view;
        // Rebuilt for every new holder; the request methods read whichever instance was created
        // last.
        sharedPreference = new AppPreferences(activity);
        return viewHolder;
    }
}
