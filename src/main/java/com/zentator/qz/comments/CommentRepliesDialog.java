/*
 * Shows one comment and its replies in a bottom dialog, where the user can post a reply, like or
 * dislike the comment, open its author's page and use a popup menu handled by
 * ReplyMenuItemClickListener. newInstance1 fills static fields, and onCreateView reads them to
 * build the header through setComment, create a ReplyAdapter over the comment's replies and wire
 * the click listeners. Like and dislike taps change the icon tags and counts on screen at once and
 * then send a request. Every request method signs its parameters with AppUtils.generateSign and
 * passes the response to a callback object that receives this dialog. Dismissing clears the shared
 * comment and asks CommentSheet to reload comments.
 */
package com.zentator.qz.comments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.Comment;
import com.zentator.main.Holder.ReplyComment;
import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.main.CustomClasses.ActivityLayoutHelper;
import com.zentator.main.R;
import com.zentator.qz.adapter.CommentsAdapter2;
import com.zentator.qz.adapter.ReplyAdapter;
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
import java.util.Objects;

public class CommentRepliesDialog extends BottomDialogFragment {
    /**
     * Static, as are commentID, replaysAdapter, comment_Main and linearLayoutManager, so every
     * instance shares the values from the latest newInstance1 or onCreateView, and a later call
     * overwrites them for a dialog still open.
     */
    static List<ReplyComment> reply_List = new ArrayList<>();
    /**
     * Sent as comment_id by replayAPI, whereas the like, dislike and edit requests use
     * comment_Main.getId().
     */
    private static String commentID;
    /**
     * Built in onCreateView; the static updateComment and updateList call notifyDataSetChanged on
     * it, so a dialog must have been created first.
     */
    static ReplyAdapter replaysAdapter;
    RecyclerView replaysRecycler;
    TextView noreplysTxt, comment_txt;
    EditText replyEdtTxt;
    private LinearLayout backLinear;
    LinearLayout sentReplyLinear;
    private LinearLayout comment_name_and_usernameLinear;
    /**
     * Set by setCharLimit and cleared by removeFilter; non-null means a length limit is currently
     * installed on some EditText.
     */
    private InputFilter filter;
    private TextView comment_by_name;
    private TextView comment_time_Txt;
    private ImageView comment_pic;
    private TextView commentlikeCount;
    private ImageView likecommentImg;
    private TextView commentdislikeCount;
    private ImageView dislikecommentImg;
    private LinearLayout likeLinear;
    private LinearLayout dislikeLinear;
    private ImageView threedotsImg;
    LinearLayout threedotsLinear;
    private ProgressBar likeProgress;
    private ImageView verifiedimg;
    /**
     * Edit popup from editcommentAPI; kept in a field so the popup's own click listeners can
     * dismiss it.
     */
    PopupWindow popupWindow;
    NestedScrollView newstedscrollView;
    /**
     * Starts at construction time, so the send button also ignores taps during the first 2000 ms
     * after the fragment is created.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private final long CLICK_TIME_INTERVAL = 2000;

    /**
     * Every listener and request reads the header comment from here rather than from a
     * per-instance field; onDismiss resets it to null.
     */
    static Comment comment_Main;
    static LinearLayoutManager linearLayoutManager;


    AppPreferences sharedPreference;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, so the
     * data comes from the static fields set by newInstance1.
     */
    public CommentRepliesDialog() {
    }

    /**
     * Returns a dialog with no arguments bundle; the three values go into static fields, replacing
     * those of any earlier dialog, and onCreateView reads them later.
     */
    public static CommentRepliesDialog newInstance1(String commentID, List<ReplyComment> reply_List, Comment comment_Main) {
        CommentRepliesDialog dialog = new CommentRepliesDialog();
        CommentRepliesDialog.reply_List = reply_List;
        CommentRepliesDialog.commentID = commentID;
        CommentRepliesDialog.comment_Main = comment_Main;
        return dialog;
    }

    /**
     * Root of the inflated layout; initViews looks up every view in it, so it must be set first.
     */
    View content;

    /**
     * Builds the preferences that every request reads and signs, and gives the recycler its layout
     * manager, which is also stored in a static field.
     */
    private void initManagers() {
        sharedPreference = new AppPreferences(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        replaysRecycler.setLayoutManager(linearLayoutManager);
    }

    private void initViews() {
        replaysRecycler = content.findViewById(R.id.replysRecycler);
        replyEdtTxt = content.findViewById(R.id.replyEdtTxt);
        sentReplyLinear = content.findViewById(R.id.sentReplyLinear);
        backLinear = content.findViewById(R.id.backLinear);
        comment_name_and_usernameLinear = content.findViewById(R.id.comment_name_and_usernameLinear);
        noreplysTxt = content.findViewById(R.id.noreplysTxt);
        comment_by_name = content.findViewById(R.id.comment_by_name);
        comment_pic = content.findViewById(R.id.profile_pic_comment);
        threedotsImg = content.findViewById(R.id.threedotsImg);
        comment_txt = content.findViewById(R.id.comment_Txt);
        comment_time_Txt = content.findViewById(R.id.comment_time_Txt);
        commentlikeCount = content.findViewById(R.id.cmtlikeNum);
        commentdislikeCount = content.findViewById(R.id.cmtdislikeNum);
        likecommentImg = content.findViewById(R.id.likecommentImg);
        dislikecommentImg = content.findViewById(R.id.dislikecommentImg);
        likeLinear = content.findViewById(R.id.likeLinear);
        dislikeLinear = content.findViewById(R.id.dislikeLinear);
        threedotsLinear = content.findViewById(R.id.threedotsLinear);
        likeProgress = content.findViewById(R.id.likeProgress);
        verifiedimg = content.findViewById(R.id.verifiedimg);
        newstedscrollView = content.findViewById(R.id.newstedscrollView);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A dialog re-created with its comment cleared (after a dismiss or a process restart)
        // has nothing to show, so it closes.
        if (comment_Main == null) {
            dismissAllowingStateLoss();
            return null;
        }
        content = inflater.inflate(R.layout.replays_page, container);
        // Order matters: initViews needs content, and initManagers needs the recycler that
        // initViews finds.
        initViews();
        initManagers();

        ActivityLayoutHelper alh = new ActivityLayoutHelper(Objects.requireNonNull(getActivity()), content);
        if (comment_Main.getReply().isEmpty()) {
            noreplysTxt.setVisibility(View.VISIBLE);
        }
        setComment();
        // The adapter gets comment_Main's reply list, the same list the send handler reads the
        // last timestamp from.
        replaysAdapter = new ReplyAdapter(getActivity(), comment_Main.getReply());
        replaysRecycler.setAdapter(replaysAdapter);

        // mLastClickTime is updated on each reply sent, so taps within 2000 ms of it are ignored.
        sentReplyLinear.setOnClickListener(view -> {
            // Preventing multiple clicks, using threshold of 2000 milliseconds
            if (System.currentTimeMillis() - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            // Only an empty field is ignored, so text made only of spaces is still sent; an
            // ignored tap does not restart the 2000 ms window.
            if (!replyEdtTxt.getText().toString().equalsIgnoreCase("")) {
                mLastClickTime = System.currentTimeMillis();
                // last_reply_time is the timestamp of the final entry in the reply list, or an
                // empty string when there are no replies yet.
                if (comment_Main.getReply().isEmpty()) {
                    replayAPI(commentID, replyEdtTxt.getText().toString(), "", view);
                } else {
                    replayAPI(commentID, replyEdtTxt.getText().toString(), comment_Main.getReply().get(comment_Main.getReply().size() - 1).getTimestamp(), view);
                }
            }
        });

        replyEdtTxt.addTextChangedListener(new ReplyTextWatcher2(this));

        // Closing goes through the static CommentsAdapter2.closeReply rather than dismissing this
        // fragment directly.
        backLinear.setOnClickListener(view -> CommentsAdapter2.closeReply());

        threedotsImg.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(getActivity(), threedotsImg);
            popup.setOnMenuItemClickListener(new ReplyMenuItemClickListener(this));
            MenuInflater inflater1 = popup.getMenuInflater();
            inflater1.inflate(R.menu.poupup_menu, popup.getMenu());
            // When isaddedby() is false, item 0 is retitled Report and item 1 is hidden; otherwise
            // the menu appears as inflated.
            if (!comment_Main.isaddedby()) {
                popup.getMenu().getItem(0).setTitle("Report");
                popup.getMenu().getItem(1).setVisible(false);
            }
            popup.show();
        });

        // Icon tags hold the like and dislike state as the strings true or false, and counts
        // change on screen before the server answers. Example: with 3 likes and 1 dislike while
        // disliked, tapping like gives 4 likes and 0 dislikes and sends action 1.
        likeLinear.setOnClickListener(view -> {
            if (likecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                likecommentImg.setTag("true");
                likecommentImg.setImageResource(R.drawable.like_filled);
                // Liking removes an existing dislike on screen; only the like request is sent
                // here.
                if (dislikecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                    dislikecommentImg.setTag("false");
                    dislikecommentImg.setImageResource(R.drawable.dislike_unfilled);
                    commentdislikeCount.setText(String.valueOf(Integer.parseInt(commentdislikeCount.getText().toString()) - 1));

                }
                likecommentAPI(comment_Main.getId(), "1");
                commentlikeCount.setText(String.valueOf(Integer.parseInt(commentlikeCount.getText().toString()) + 1));

            } else if (likecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                likecommentImg.setTag("false");
                likecommentImg.setImageResource(R.drawable.like_unfilled);
                likecommentAPI(comment_Main.getId(), "0");
                commentlikeCount.setText(String.valueOf(Integer.parseInt(commentlikeCount.getText().toString()) - 1));
                // When the dislike tag is also false after unliking, setProgress redraws the bar
                // from the new counts.
                if (dislikecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                    setProgress();
                }
            }
        });

        // Mirrors the like handler, except that the like icon is reset to unfilled even when it
        // was not liked, and the like count drops only when its tag was true.
        dislikeLinear.setOnClickListener(view -> {
            if (dislikecommentImg.getTag().toString().equalsIgnoreCase("false")) {

                dislikecommentImg.setTag("true");
                dislikecommentImg.setImageResource(R.drawable.dislike_filled);
                likecommentImg.setImageResource(R.drawable.like_unfilled);
                dislikecommentAPI(comment_Main.getId(), "1");
                if (likecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                    commentlikeCount.setText(String.valueOf(Integer.parseInt(commentlikeCount.getText().toString()) - 1));
                    likecommentImg.setTag("false");
                }
                commentdislikeCount.setText(String.valueOf(Integer.parseInt(commentdislikeCount.getText().toString()) + 1));


            } else if (dislikecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                dislikecommentImg.setTag("false");
                dislikecommentImg.setImageResource(R.drawable.dislike_unfilled);
                dislikecommentAPI(comment_Main.getId(), "0");
                commentdislikeCount.setText(String.valueOf(Integer.parseInt(commentdislikeCount.getText().toString()) - 1));
                if (likecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                    setProgress();
                }
            }
        });
        // Opens the author's page with the comment's added_by_user_id extra and no transition
        // animation.
        comment_name_and_usernameLinear.setOnClickListener(view -> {

            Intent intent_ = new Intent(getActivity(), Submitter_Activity.class);
            intent_.putExtra("added_by_user_id", comment_Main.getAdded_by_user_id());
            intent_.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Objects.requireNonNull(getActivity()).startActivity(intent_);
        });
        Handler handler = new Handler();
        // Runs ScrollToTopRunnable about 2000 ms after the view is built; the Handler uses the
        // looper of the thread calling onCreateView.
        handler.postDelayed(new ScrollToTopRunnable(this), 2000);
        newstedscrollView.setNestedScrollingEnabled(true);
        return content;
    }

    /**
     * Sends the action string as given (editcommentAPI passes edit). The timestamp and user id are
     * read once, so the signed string and the request carry identical values, and
     * CommentEditCallback also receives the new text.
     */
    void comment_edit_or_DeleteAPI(String comment_id, String action, String comment) {
        String timestamp = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        // Joins each parameter name to its value with no separators, in the same order as the
        // request arguments. For example, comment_id 42 with action edit produces
        // ...comment_id42comment<text>actionedit...; the signature is passed last in the call.
        String raw = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "comment_id" + comment_id +
                "comment" + comment +
                "action" + action +
                "user_id" + userId +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + timestamp;
        String signature = AppUtils.generateSign(raw);
        ApiServices.getApiService().edit_or_delete_Comment(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                comment_id,
                comment,
                action,
                userId,
                sharedPreference.getAccessToken(),
                timestamp,
                signature
        ).enqueue(new CommentEditCallback(this, comment));
    }

    /**
     * Uses the same signing scheme without comment or action; ErrorToastCallback handles the
     * response.
     */
    void commentReportAPI(String comment_id) {
        String timestamp = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        String raw = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "comment_id" + comment_id +
                "user_id" + userId +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + timestamp;
        String signature = AppUtils.generateSign(raw);
        ApiServices.getApiService().reportComment(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                comment_id,
                userId,
                sharedPreference.getAccessToken(),
                timestamp,
                signature
        )
                .enqueue(new ErrorToastCallback(this));
    }

    /**
     * Sends nothing until the update button is tapped. It opens a full-screen focusable popup with
     * the text filled in and the cursor at the end; replyLinear is used only to find the root view
     * the popup is shown over.
     */
    void editcommentAPI(String comment, LinearLayout replyLinear) {


        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.editcomment_popup, null);

        // create the popup window
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        boolean focusable = true;
        popupWindow = new PopupWindow(popupView, width, height, focusable);

        // show the popup window
        popupWindow.showAtLocation(replyLinear.getRootView(), Gravity.CENTER, 0, 0);

        EditText editComment = popupView.findViewById(R.id.editedComtEdtTxt);
        LinearLayout updateCommentLinear = popupView.findViewById(R.id.updateLinear);
        LinearLayout cancelCommentLinear = popupView.findViewById(R.id.cancelLinear);
        editComment.setText(comment);
        editComment.setSelection(editComment.length());
        // toggle the keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // toggleSoftInput flips the keyboard's visibility; each dismiss path below toggles it
            // again to undo this.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        updateCommentLinear.setOnClickListener(v -> {
            // Always edits the header comment's id, and the popup is not dismissed here.
            comment_edit_or_DeleteAPI(comment_Main.getId(), "edit", editComment.getText().toString());

        });


        // dismiss the popup window when touched
        popupView.setOnClickListener(view -> {
            popupWindow.dismiss();
            InputMethodManager inputManager1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager1 != null) {
                inputManager1.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        cancelCommentLinear.setOnClickListener(view -> {
            popupWindow.dismiss();
            InputMethodManager inputManager12 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager12 != null) {
                inputManager12.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

    }

    /**
     * Sends the dislike state, action 1 to set and 0 to clear, using the same signing scheme;
     * ProgressCallback receives the action.
     */
    private void dislikecommentAPI(String comment_id, String action) {
        String timestamp = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        String raw = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "comment_id" + comment_id +
                "action" + action +
                "user_id" + userId +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + timestamp;
        String signature = AppUtils.generateSign(raw);

        ApiServices.getApiService().dislikeComment(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                comment_id,
                action,
                userId,
                sharedPreference.getAccessToken(),
                timestamp,
                signature
        ).enqueue(new ProgressCallback(this, action));

    }

    /**
     * Sends the like state, 1 to set and 0 to clear, signed the same way; SecondProgressCallback
     * receives the action.
     */
    private void likecommentAPI(String comment_id, String action) {
        String timestamp = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        String raw = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "comment_id" + comment_id +
                "action" + action +
                "user_id" + userId +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + timestamp;
        String signature = AppUtils.generateSign(raw);

        ApiServices.getApiService().likeComment(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                comment_id,
                action,
                userId,
                sharedPreference.getAccessToken(),
                timestamp,
                signature
        ).enqueue(new SecondProgressCallback(this, action));
    }

    /**
     * Fills the header from comment_Main. The counts must be written before setProgress, which
     * parses them back from the TextViews, and each tag is set to true or false so the listeners'
     * getTag().toString() always has a value.
     */
    private void setComment() {

        RequestCreator requestCreator = Picasso.get().load(comment_Main.getProPic());
        requestCreator.placeholder(R.drawable.fb_face);
        requestCreator.into(comment_pic);
        comment_by_name.setText(comment_Main.getAddedByUser());
        comment_txt.setText(comment_Main.getComment());
        commentlikeCount.setText(comment_Main.getLikeCount());
        commentdislikeCount.setText(comment_Main.getDislikeCount());
        // isVerified_user() returns a string that is used as the badge image URL; the badge shows
        // only when that string is non-null and non-empty.
        if (comment_Main.isVerified_user() != null) {
            if (!comment_Main.isVerified_user().equalsIgnoreCase("")) {
                Picasso.get().load(comment_Main.isVerified_user().toString()).into(verifiedimg);
                verifiedimg.setVisibility(View.VISIBLE);
            } else {
                verifiedimg.setVisibility(View.GONE);
            }
        } else {
            verifiedimg.setVisibility(View.GONE);
        }
        setProgress();
        if (comment_Main.isliked()) {
            likecommentImg.setTag("true");
            likecommentImg.setImageResource(R.drawable.like_filled);

        } else {
            likecommentImg.setTag("false");
        }

        if (comment_Main.isdisliked()) {
            dislikecommentImg.setTag("true");
            dislikecommentImg.setImageResource(R.drawable.dislike_filled);
        } else {
            dislikecommentImg.setTag("false");
        }
        // Both dates are formatted as dd-MMM-yyyy in the default time zone and compared as
        // strings. On the same day the text shows the time from AppUtils.getTimeFromTimestamp,
        // left unchanged if that is null; on any other day it shows the date string. A timestamp
        // not in yyyy-MM-dd HH:mm:ss form leaves the time text as it was.
        Date currentTime = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dtForm = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDate = (dtForm.format(currentTime));
        String date = comment_Main.getTimestamp();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1;
        try {
            d1 = format.parse(date);
            SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy");
            String strDt = format1.format(d1);
            if (currentDate.equalsIgnoreCase(strDt)) {
                if (AppUtils.getTimeFromTimestamp(date) != null) {
                    comment_time_Txt.setText(AppUtils.getTimeFromTimestamp(date));
                }
            } else {
                comment_time_Txt.setText(strDt);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the bar to the likes' share of all votes, truncated: 3 likes and 1 dislike give 75.
     * With 0 of each the division is 0/0, which is NaN and casts to 0. Counts are parsed from the
     * TextViews, so non-numeric text throws NumberFormatException.
     */
    private void setProgress() {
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

        // The first matching state wins, so an enabled bar gets black and a disabled one red. This
        // tint is applied only when there are no dislikes and on API 21 or newer; otherwise the
        // earlier tint stays.
        ColorStateList myColorList = new ColorStateList(states, colors);

        int upvote = Integer.parseInt(commentlikeCount.getText().toString());
        int downvote = Integer.parseInt(commentdislikeCount.getText().toString());
        if (downvote == 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                likeProgress.setProgressBackgroundTintList(myColorList);
            }
        }
        double total = (double) (downvote + upvote);
        likeProgress.setProgress((int) (((double) upvote / total) * 100));
    }

    /**
     * Computes the same percentage as setProgress, but the background tint is red in every state
     * and is applied whatever the counts are.
     */
    void setProgressNew() {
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

        ColorStateList myColorList = new ColorStateList(states, colors);

        int upvote = Integer.parseInt(commentlikeCount.getText().toString());
        int downvote = Integer.parseInt(commentdislikeCount.getText().toString());
        if (Build.VERSION.SDK_INT >= 21) {
            likeProgress.setProgressBackgroundTintList(myColorList);
        }
        double total = (double) (downvote + upvote);
        likeProgress.setProgress((int) (((double) upvote / total) * 100));
    }

    /**
     * Clearing the shared comment makes a later onCreateView dismiss itself unless newInstance1
     * has run again. Any exception from CommentSheet.get_CommentAPI is swallowed, so the dismissal
     * still completes.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        comment_Main = null;
        try {
            CommentSheet.get_CommentAPI();
        } catch (Exception e) {
        }
    }

    /**
     * Setting an empty array drops every input filter on editText, not only the one setCharLimit
     * added; nothing happens when no limit is recorded.
     */
    void removeFilter(EditText editText) {
        if (filter != null) {
            editText.setFilters(new InputFilter[]{});
            filter = null;
        }
    }

    /**
     * Posts a reply together with the last known reply timestamp; ReplyCallback receives the
     * clicked view and the reply text.
     */
    private void replayAPI(String comment_id, String reply, String lastReplayTime, View view) {

        String timestamp = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        String raw = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "comment_id" + comment_id +
                "reply" + reply +
                "last_reply_time" + lastReplayTime +
                "user_id" + userId +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + timestamp;

        String signature = AppUtils.generateSign(raw);
        ApiServices.getApiService().addCmtreplay(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                comment_id,
                reply,
                lastReplayTime,
                userId,
                sharedPreference.getAccessToken(),
                timestamp,
                signature
        ).enqueue(new ReplyCallback(this, view, reply));
    }

    /**
     * Replaces every existing filter with a single LengthFilter of max characters and records it
     * for removeFilter.
     */
    void setCharLimit(EditText ET, int max) {
        filter = new InputFilter.LengthFilter(max);
        ET.setFilters(new InputFilter[]{filter});
    }

    /**
     * Changes the text at position in reply_List and redraws the whole list. It needs
     * replaysAdapter from onCreateView and a position from 0 to size minus 1, or it throws.
     */
    public static void updateComment(int position, String comment) {
        reply_List.get(position).setReply(comment);
        replaysAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the entry at position from reply_List, shifting later entries down, then redraws
     * every row; it has the same preconditions as updateComment.
     */
    public static void updateList(int position) {
        reply_List.remove(position);
        replaysAdapter.notifyDataSetChanged();
    }

}
