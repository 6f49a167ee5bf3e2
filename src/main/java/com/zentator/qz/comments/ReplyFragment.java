/*
 * Shows one comment with its replies in a bottom dialog and lets the user reply to it, like it,
 * dislike it, edit or delete it, or report it. newInstance1 puts the comment, its id, the reply
 * list and a caller tag into static fields. onCreateView reads them from there, and onDismiss
 * clears comment_Main. onCreateView finds the views, builds the managers, fills the header through
 * setComment and sets up the click handlers. Each server call builds a signed request from the
 * stored credentials and passes the response to a separate callback class that is given this
 * fragment. The static updateComment and updateList let other code change the reply list on
 * screen.
 */
package com.zentator.qz.comments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.PollActivity;
import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.CustomClasses.ActivityLayoutHelper;
import com.zentator.main.Holder.Comment;
import com.zentator.main.Holder.ReplyComment;
import com.zentator.main.R;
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

public class ReplyFragment extends BottomDialogFragment {

    View content;
    /**
     * Holds the edit popup opened by editcommentAPI; each call replaces it with a new one.
     */
    PopupWindow popupWindow;
    /**
     * Length filter installed by setCharLimit; null means removeFilter has nothing to clear.
     */
    private InputFilter filter;
    /**
     * Comment shown by the dialog, set by newInstance1 and cleared in onDismiss; being static, it
     * is shared by every instance rather than owned by one dialog.
     */
    static Comment comment_Main;
    private TextView comment_by_name, commentlikeCount, commentdislikeCount, comment_time_Txt;
    private ImageView comment_pic, verifiedimg, likecommentImg, dislikecommentImg, threedotsImg;
    TextView comment_txt, noreplysTxt, commentTranslated_Txt;
    private LinearLayout likeLinear, comment_name_and_usernameLinear, dislikeLinear, sentReplyLinear, backLinear;
    LinearLayout threedotsLinear;
    private ProgressBar likeProgress;
    AppPreferences sharedPreference;
    private CircleImageView profile_pic_Img;
    /**
     * Id sent as comment_id when a reply is posted; it is set only through newInstance1.
     */
    private static String commentID;
    /**
     * Reply list that updateComment and updateList change in place by position.
     */
    static List<ReplyComment> reply_List = new ArrayList<>();
    /**
     * Time of the last accepted send; because it starts at construction time, a send within two
     * seconds of creating the fragment is ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * Minimum gap, in milliseconds, between two accepted reply sends.
     */
    private final long CLICK_TIME_INTERVAL = 2000L;
    RecyclerView replaysRecycler;
    EditText replyEdtTxt;
    /**
     * Static so that updateComment and updateList can notify it; it is null until onCreateView has
     * run.
     */
    static ReplyAdapter replaysAdapter;
    static LinearLayoutManager linearLayoutManager;
    /**
     * Caller tag: empty means the host is PollActivity; any other value makes onDismiss refresh
     * through CommentSheet instead.
     */
    static String from = "";

    /**
     * Must run after initViews, because it attaches the layout manager to the replaysRecycler that
     * initViews finds.
     */
    private void initManagers() {
        sharedPreference = new AppPreferences(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        replaysRecycler.setLayoutManager(linearLayoutManager);

    }

    /**
     * The signed string is built from the same values, in the same field order, that go out as
     * request parameters. One timestamp is taken and reused in both, so they agree. The response
     * goes to CommentToastCallback.
     */
    final void commentReportAPI(String comment_id) {
        String utc_timesmp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id"+sharedPreference.get_phoneID()+"email"+sharedPreference.getEmailId()+"comment_id"+comment_id+ "user_id" + user_id + "access_token" + sharedPreference.getAccessToken() + "timestamp" + utc_timesmp );
        ApiServices.getApiService().reportComment(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id, user_id, sharedPreference.getAccessToken(), utc_timesmp, sign).enqueue(new CommentToastCallback(this));
    }

    /**
     * Sends an edit or a delete for comment_id, as chosen by action, together with the text
     * commentVal; CommentPostCallback is given commentVal along with this fragment.
     */
    final void comment_edit_or_DeleteAPI(String comment_id, String action, String commentVal) {
        String utc_timesmp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() +
                "comment_id" + comment_id +
                "comment" + commentVal +
                "action" + action +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + utc_timesmp
        );
        ApiServices.getApiService().edit_or_delete_Comment(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id, commentVal, action, user_id, sharedPreference.getAccessToken(), utc_timesmp, sign).enqueue(new CommentPostCallback(this, commentVal));
    }

    /**
     * Sends a dislike (action "1") or its undo (action "0"), as chosen by the dislike click
     * handler; the callback receives the same action.
     */
    private void dislikecommentAPI(String comment_id, String action) {
        String utc_timesmp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() +
                "comment_id" + comment_id +
                "action" + action +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + utc_timesmp
        );
        ApiServices.getApiService().dislikeComment(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id, action, user_id, sharedPreference.getAccessToken(), utc_timesmp, sign).enqueue(new CommentActionCallback(this, action));
    }

    /**
     * Opens a full-screen focusable popup over the root view of threeDotsMain, fills it with the
     * current text and toggles the soft keyboard. Update sends an "edit" for comment_Main's id
     * with the typed text and does not close the popup itself.
     */
    final void editcommentAPI(String comment, LinearLayout threeDotsMain) {
        LayoutInflater layoutInflater
                = (LayoutInflater) Objects.requireNonNull(getActivity()).getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.editcomment_popup, null);
        popupWindow = new PopupWindow(
                popupView,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                true);
        popupWindow.showAtLocation(threeDotsMain.getRootView(), Gravity.CENTER, 0, 0);

        final EditText editedComtEdtTxt = popupView.findViewById(R.id.editedComtEdtTxt);
        LinearLayout updateLinear = popupView.findViewById(R.id.updateLinear);
        LinearLayout cancelLinear = popupView.findViewById(R.id.cancelLinear);
        editedComtEdtTxt.setText(comment);
        // Puts the cursor after the last character so typing continues the existing text.
        editedComtEdtTxt.setSelection(editedComtEdtTxt.length());

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        updateLinear.setOnClickListener(v -> comment_edit_or_DeleteAPI(comment_Main.getId(), "edit", editedComtEdtTxt.getText().toString()));

        // Tapping the popup's own root, or Cancel below, closes it and toggles the keyboard again,
        // which hides it if it is showing.
        popupView.setOnClickListener(v -> {
            popupWindow.dismiss();
            InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm1 != null) {
                imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        cancelLinear.setOnClickListener(v -> {
            popupWindow.dismiss();
            InputMethodManager imm12 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm12 != null) {
                imm12.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
    }


    /**
     * Looks up every view in the inflated layout; content must already have been inflated by
     * onCreateView.
     */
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
        profile_pic_Img = content.findViewById(R.id.profile_pic_Img);
        commentTranslated_Txt = content.findViewById(R.id.commentTranslated_Txt);
    }

    /**
     * Sends a like (action "1") or its undo (action "0"); the like click handler changes the icon
     * and count before the server answers.
     */
    private void likecommentAPI(String comment_id, String action) {
        String utc_timesmp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() +
                "comment_id" + comment_id +
                "action" + action +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + utc_timesmp
        );

        ApiServices.getApiService().likeComment(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id, action, user_id, sharedPreference.getAccessToken(), utc_timesmp, sign).enqueue(new CommentActionResponseCallback(this, action));
    }

    /**
     * Stores the arguments in static fields rather than in a Bundle, so they reach the new
     * instance only while the process keeps them; onCreateView closes the dialog if comment_Main
     * is null.
     */
    public static ReplyFragment newInstance1(String commentIDP, List<ReplyComment> reply_ListP, Comment comment_MainP, String fromP) {
        ReplyFragment f = new ReplyFragment();
        reply_List = reply_ListP;
        commentID = commentIDP;
        comment_Main = comment_MainP;
        from = fromP;
        return f;
    }

    /**
     * Clears every input filter on editText, not only the length filter, but only when
     * setCharLimit installed one.
     */
    final void removeFilter(EditText editText) {
        if (filter != null) {
            editText.setFilters(new InputFilter[]{});
            filter = null;
        }
    }

    /**
     * Replaces any filters on et with a single length limit; with max 5, input past five
     * characters is refused.
     */
    final void setCharLimit(EditText et, int max) {
        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[]{filter});
    }

    /**
     * addedOn is the timestamp of the last known reply, or empty when there was none;
     * ReplyPostCallback gets the clicked view and the reply text.
     */
    private void replayAPI(String comment_id, String reply, String addedOn, View view) {
        String utc_timesmp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() +
                "comment_id" + comment_id +
                "reply" + reply +
                "last_reply_time" + addedOn +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + utc_timesmp
        );
        ApiServices.getApiService().addCmtreplay(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), comment_id, reply, addedOn, user_id, sharedPreference.getAccessToken(), utc_timesmp, sign).enqueue(new ReplyPostCallback(this, view, reply));
    }

    /**
     * Fills the header from comment_Main. The like and dislike counts must be written to their
     * TextViews before setProgress runs, because setProgress parses those texts. The
     * "true"/"false" tags on the two icons hold the vote state that the click handlers read.
     */
    private void setComment() {
        RequestCreator img = Picasso.get().load(comment_Main.getProPic());
        img.placeholder(R.drawable.fb_face);
        img.into(comment_pic);
        comment_by_name.setText(comment_Main.getAddedByUser());
        comment_txt.setText(comment_Main.getComment());
        commentlikeCount.setText(comment_Main.getLikeCount());
        commentdislikeCount.setText(comment_Main.getDislikeCount());

        // isVerified_user is used as an image URL: the badge is loaded and shown only when it is
        // non-null and non-empty, and hidden otherwise.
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

        // Only the voted icons are set here; an icon with no vote keeps the image the layout gives
        // it.
        if (comment_Main.isliked()) {
            likecommentImg.setTag("true");
            likecommentImg.setImageResource(R.drawable.like_after);
        } else {
            likecommentImg.setTag("false");
        }

        if (comment_Main.isdisliked()) {
            dislikecommentImg.setTag("true");
            dislikecommentImg.setImageResource(R.drawable.dislike_after);
        } else {
            dislikecommentImg.setTag("false");
        }

        //To check whether the Posted Time was Today
        Date c = Calendar.getInstance().getTime();
        // Both days are formatted as dd-MMM-yyyy, so the check compares calendar days rather than
        // times; a comment posted at 23:59 the day before still shows its date.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String todayDate = df.format(c);

        String addedOn = comment_Main.getTimestamp();

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = f.parse(addedOn);
            SimpleDateFormat df2 = new SimpleDateFormat("dd-MMM-yyyy");

            if (todayDate.equalsIgnoreCase(df2.format(d))) {
                // If getTimeFromTimestamp returns null, the time text is left as it was.
                if (AppUtils.getTimeFromTimestamp(addedOn) != null) {
                    comment_time_Txt.setText(AppUtils.getTimeFromTimestamp(addedOn));
                }
            } else {
                comment_time_Txt.setText(df2.format(d));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the bar to the likes' share of all votes, taken from the displayed counts: 3 likes and
     * 1 dislike give 3/4*100 = 75. With no dislikes, the bar background gets the tint. With no
     * votes at all, 0.0/0 is NaN, which casts to 0.
     */
    private void setProgress() {
        // A ColorStateList uses the first listed state that matches, so an enabled bar gets black
        // and a disabled one red.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_pressed}
        };
        int[] colors = new int[]{
                Color.BLACK,
                Color.RED,
                Color.BLACK,
                Color.BLACK
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);

        // Both counts must be plain integers in their TextViews; any other text, including an
        // empty one, throws NumberFormatException.
        int likeCount = Integer.parseInt(commentlikeCount.getText().toString());
        int dislikecount = Integer.parseInt(commentdislikeCount.getText().toString());

        if (dislikecount == 0) {
            // setProgressBackgroundTintList exists only from API 21, so the call is guarded by the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                likeProgress.setProgressBackgroundTintList(colorStateList);
            }
        }

        double likePer = (double) likeCount / (dislikecount + likeCount);
        likePer = likePer * 100;
        likeProgress.setProgress((int) (likePer));
    }

    /**
     * Computes the same percentage as setProgress, but always tints the bar background red in
     * every state, whatever the counts are.
     */
    final void setProgressNew() {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_pressed}
        };
        int[] colors = new int[]{
                Color.RED,
                Color.RED,
                Color.RED,
                Color.RED
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);

        int likeCount = Integer.parseInt(commentlikeCount.getText().toString());
        int dislikecount = Integer.parseInt(commentdislikeCount.getText().toString());


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            likeProgress.setProgressBackgroundTintList(colorStateList);
        }
        double likePer = (double) likeCount / (dislikecount + likeCount);
        likePer = likePer * 100;
        likeProgress.setProgress((int) (likePer));
    }

    /**
     * Replaces the text of the reply at position and redraws the whole list; position must lie
     * within reply_List, and onCreateView must already have created replaysAdapter.
     */
    public static void updateComment(int position, String editedComment) {
        reply_List.get(position).setReply(editedComment);
        replaysAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the reply at position, which shifts every later reply down by one, then redraws the
     * list; it has the same preconditions as updateComment.
     */
    public static void updateList(int position) {
        reply_List.remove(position);
        replaysAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A dialog re-created with its comment cleared (after a dismiss or a process restart)
        // has nothing to show, so it closes.
        if (comment_Main == null) {
            dismissAllowingStateLoss();
            return null;
        }
        content = inflater.inflate(R.layout.reply_main_page, container);

        // initViews must run before initManagers and setComment, which use the views it finds.
        initViews();
        initManagers();

        new ActivityLayoutHelper(Objects.requireNonNull(getActivity()), content);

        // Shows the empty-list text when the comment has no replies.
        if (comment_Main.getReply().isEmpty()) {
            noreplysTxt.setVisibility(View.VISIBLE);
        }

        setComment();


        // Loads the user's own picture beside the input only when a non-empty URL is stored.
        if (sharedPreference != null && sharedPreference.get_profilepic() != null && !sharedPreference.get_profilepic().equalsIgnoreCase("")) {
            Picasso.get().load(this.sharedPreference.get_profilepic()).into(profile_pic_Img);
        }
        // The adapter shows comment_Main's own reply list.
        replaysAdapter = new ReplyAdapter(getActivity(), comment_Main.getReply());
        replaysRecycler.setAdapter(replaysAdapter);


        sentReplyLinear.setOnClickListener(v -> {

            // Ignores taps within two seconds of the last accepted send: a last send at 10000 ms
            // and a tap at 11500 ms give 1500 < 2000, so nothing happens. An empty box sends
            // nothing and does not restart the interval.
            if (System.currentTimeMillis() - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            if (!replyEdtTxt.getText().toString().equalsIgnoreCase("")) {
                mLastClickTime = System.currentTimeMillis();
                // last_reply_time is the timestamp of the last reply in the list, or empty when
                // there are none.
                if (comment_Main.getReply().isEmpty()) {
                    replayAPI(commentID, replyEdtTxt.getText().toString(), "", v);
                } else {
                    replayAPI(commentID, replyEdtTxt.getText().toString(), comment_Main.getReply().get(comment_Main.getReply().size() - 1).getTimestamp(), v);
                }
            }

        });

        replyEdtTxt.addTextChangedListener(new ReplyTextWatcher(this));

        backLinear.setOnClickListener(v -> dismiss());

        threedotsImg.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(getActivity(), threedotsImg);

            popupMenu.setOnMenuItemClickListener(new CommentMenuClickListener(ReplyFragment.this));
            popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());

            // When isaddedby() is false, the first item is renamed Report and the second is
            // hidden, so only one action is offered; CommentMenuClickListener handles the choice.
            if (!comment_Main.isaddedby()) {
                popupMenu.getMenu().getItem(0).setTitle("Report");
                popupMenu.getMenu().getItem(1).setVisible(false);
            }
            popupMenu.show();
        });

        // Updates the icon, tag and counts at once, before the server answers. Liking clears an
        // active dislike and lowers its count by one. Undoing a like lowers the like count and
        // recomputes the bar only when no dislike is active. For example, with 4 likes, 2 dislikes
        // and an active dislike, a tap gives 5 likes and 1 dislike.
        likeLinear.setOnClickListener(v -> {
            if (likecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                likecommentImg.setTag("true");
                likecommentImg.setImageResource(R.drawable.like_after);
                if (dislikecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                    dislikecommentImg.setTag("false");
                    dislikecommentImg.setImageResource(R.drawable.dislike_before);
                    String hitDislikeCount = String.valueOf(Integer.parseInt(commentdislikeCount.getText().toString()) - 1);
                    commentdislikeCount.setText(hitDislikeCount);
                }
                likecommentAPI(comment_Main.getId(), "1");
                String hitCount = String.valueOf(Integer.parseInt(commentlikeCount.getText().toString()) + 1);
                commentlikeCount.setText(hitCount);
            } else if (likecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                likecommentImg.setTag("false");
                likecommentImg.setImageResource(R.drawable.like_before);
                likecommentAPI(comment_Main.getId(), "0");
                String hitCount = String.valueOf(Integer.parseInt(commentlikeCount.getText().toString()) - 1);
                commentlikeCount.setText(hitCount);
                if (dislikecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                    setProgress();
                }
            }

        });

        // Mirrors the like handler. Disliking always shows the unliked icon, and lowers the like
        // count only when the like tag was "true". Undoing a dislike recomputes the bar only when
        // no like is active.
        dislikeLinear.setOnClickListener(v -> {
            if (dislikecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                dislikecommentImg.setTag("true");
                dislikecommentImg.setImageResource(R.drawable.dislike_after);
                likecommentImg.setImageResource(R.drawable.like_before);

                dislikecommentAPI(comment_Main.getId(), "1");
                if (likecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                    String hitCount = String.valueOf(Integer.parseInt(commentlikeCount.getText().toString()) - 1);
                    commentlikeCount.setText(hitCount);
                    likecommentImg.setTag("false");

                }
                String hitCount = String.valueOf(Integer.parseInt(commentdislikeCount.getText().toString()) + 1);
                commentdislikeCount.setText(hitCount);
            } else if (dislikecommentImg.getTag().toString().equalsIgnoreCase("true")) {
                dislikecommentImg.setTag("false");
                dislikecommentImg.setImageResource(R.drawable.dislike_before);

                dislikecommentAPI(comment_Main.getId(), "0");
                String hitCount = String.valueOf(Integer.parseInt(commentdislikeCount.getText().toString()) - 1);
                commentdislikeCount.setText(hitCount);
                if (likecommentImg.getTag().toString().equalsIgnoreCase("false")) {
                    setProgress();
                }
            }
        });

        // Opens the commenter's profile screen with their user id and no transition animation.
        comment_name_and_usernameLinear.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), Submitter_Activity.class);
            i.putExtra("added_by_user_id", comment_Main.getAdded_by_user_id());
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Objects.requireNonNull(getActivity()).startActivity(i);
        });


        return content;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Clearing the shared comment makes any re-created instance close itself in onCreateView.
        comment_Main = null;

        // Refreshes the host's comment list: an empty from tag calls PollActivity's
        // callCommentaAPI, otherwise CommentSheet.get_CommentAPI runs. Any exception, including a
        // cast failure when the host is not a PollActivity, is dropped.
        try {
            if (from.equalsIgnoreCase("")){
                if (getActivity() != null){
                    ((PollActivity) getActivity()).callCommentaAPI();
                }
            }
            else {
                CommentSheet.get_CommentAPI();
            }
        } catch (Exception e) { }

    }
}
