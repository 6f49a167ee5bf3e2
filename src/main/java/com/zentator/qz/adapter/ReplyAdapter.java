/*
 * Binds each ReplyComment in a shared list to a reply row and handles that row's actions. Like and
 * dislike clicks flip "true"/"false" tags on the icons, change the counts in the TextViews at once
 * and send a signed request through ApiServices. LikeCallback and DislikeCallback repaint the bar
 * through setProgressNew once an addition succeeds. Editing runs from a popup built by
 * editreplYAPI to reply_edit_or_DeleteAPI, and EditCallback later closes the popup stored in
 * popupWindow. All API methods read sharedPreference, which is only set in onCreateViewHolder, so
 * a row must have been created before any request is sent.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.BrowserActivity;
import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.main.Holder.ReplyComment;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ViewHolder> {
    /**
     * Context for toasts, popups and intents. The callbacks read it too, and EditCallback checks
     * whether it is a PollActivity.
     */
    Activity activity;
    /**
     * Edit popup opened by editreplYAPI, which EditCallback dismisses after a successful edit.
     * Each new edit replaces the reference.
     */
    PopupWindow popupWindow;
    /**
     * The caller's list, kept by reference. Click listeners index into it by position at click
     * time, not only at bind time.
     */
    List<ReplyComment> replaysList;
    /**
     * Null until the first onCreateViewHolder, so every API method below needs at least one row to
     * have been created.
     */
    AppPreferences sharedPreference;




    public ReplyAdapter(Activity activity2, List<ReplyComment> list) {
        this.replaysList = list;
        this.activity = activity2;
    }


    /**
     * Sends a dislike (action "1") or its removal ("0") for reply id str. One UTC time goes into
     * both the timestamp field and the signed string, which joins each field name with its value
     * in request order. DislikeCallback gets str2 so it can tell additions from removals.
     */
    private void dislikereplayAPI(String str, String str2, final ViewHolder viewHolder) {
        String utcTime = AppUtils.getUtcTime();
        String secureUserId = this.sharedPreference.get_SecureUserId();
        String generateSign = AppUtils.generateSign("phone_id" + this.sharedPreference.get_phoneID() + "email" + this.sharedPreference.getEmailId() + "reply_id" + str + "action" + str2 + "user_id" + secureUserId + "access_token" + this.sharedPreference.getAccessToken() + "timestamp" + utcTime);
        ApiServices.getApiService().dislikeReply(this.sharedPreference.get_phoneID(), this.sharedPreference.getEmailId(), str, str2, secureUserId, this.sharedPreference.getAccessToken(), utcTime, generateSign).enqueue(new DislikeCallback(this, str2, viewHolder));
    }

    /**
     * Mirror of dislikereplayAPI for likes. It calls likeReply with the same field order and
     * signature layout and uses LikeCallback as the handler.
     */
    private void likereplayAPI(String str, String str2, final ViewHolder viewHolder) {
        String utcTime = AppUtils.getUtcTime();
        String secureUserId = this.sharedPreference.get_SecureUserId();
        ApiServices.getApiService().likeReply(this.sharedPreference.get_phoneID(), this.sharedPreference.getEmailId(), str, str2, secureUserId, this.sharedPreference.getAccessToken(), utcTime, AppUtils.generateSign("phone_id" + this.sharedPreference.get_phoneID() + "email" + this.sharedPreference.getEmailId() + "reply_id" + str + "action" + str2 + "user_id" + secureUserId + "access_token" + this.sharedPreference.getAccessToken() + "timestamp" + utcTime)).enqueue(new LikeCallback(this, str2, viewHolder));
    }

    // Shows the share of likes among all votes; the bar background turns red only when there are no dislikes
    private void setProgress(ViewHolder viewHolder) {
        ColorStateList colorStateList;
        // State sets are checked in order and the first match wins; a negative id matches when
        // that state is absent. Only the second color differs from the other three.
        int[][] iArr = {new int[]{16842910}, new int[]{-16842910}, new int[]{-16842912}, new int[]{16842919}};
        int[] iArr2 = {-16777216, -65536, -16777216, -16777216};
        // Below API level 21 no tint list is built, and the guarded call below never applies one.
        if (Build.VERSION.SDK_INT >= 21) {
            colorStateList = new ColorStateList(iArr, iArr2);
        } else {
            colorStateList = null;
        }
        // Both counts are read back from the TextViews, so their text must be a plain integer or
        // parseInt throws NumberFormatException. After a click, the views rather than replaysList
        // hold the current numbers.
        int parseInt = Integer.parseInt(viewHolder.likeCount.getText().toString());
        int parseInt2 = Integer.parseInt(viewHolder.dislikeCount.getText().toString());
        // When dislikes are present the background tint is not touched here, so it keeps whatever
        // setProgressNew or an earlier call applied.
        if (parseInt2 == 0 && Build.VERSION.SDK_INT >= 21) {
            viewHolder.likeProgress.setProgressBackgroundTintList(colorStateList);
        }
        // Example: 3 likes and 1 dislike give 3/4*100 = 75. With 0 and 0 the division is 0.0/0.0,
        // which is NaN, and the int cast turns it into 0.
        viewHolder.likeProgress.setProgress((int) ((((double) parseInt) / ((double) (parseInt2 + parseInt))) * 100.0d));
    }

    /**
     * Opens a full-screen edit popup for the reply at position i2, filled with text str.
     * linearLayout only supplies the root view the popup is shown on.
     */
    final void editreplYAPI(final int i2, final String str, LinearLayout linearLayout) {
        final ReplyAdapter replyAdapter = this;
        View inflate = ((LayoutInflater) activity.getBaseContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.editcomment_popup, null);
        // Stored on the adapter because EditCallback dismisses this same popup after a successful
        // edit.
        replyAdapter.popupWindow = new PopupWindow(inflate, -1, -1, true);
        replyAdapter.popupWindow.showAtLocation(linearLayout.getRootView(), 17, 0, 0);
        final EditText editText2 = (EditText) inflate.findViewById(R.id.editedComtEdtTxt);
        final LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.updateLinear);
        final LinearLayout linearLayout4 = (LinearLayout) inflate.findViewById(R.id.cancelLinear);
        editText2.setText(str);
        // Places the cursor after the existing text.
        editText2.setSelection(editText2.length());
        InputMethodManager inputMethodManager = (InputMethodManager) replyAdapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(2, 0);
        }
        linearLayout3.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                // The reply id is looked up from position i2 at click time, and the action is
                // always "edit". If the field was cleared, EditCallback takes its empty-text path.
                replyAdapter.reply_edit_or_DeleteAPI(i2, replyAdapter.replaysList.get(i2).getId(), "edit", editText2.getText().toString());
            }
        });
        // Cancel, and a tap on the popup's root view below, both dismiss the popup and toggle the
        // keyboard without sending any request.
        linearLayout4.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                replyAdapter.popupWindow.dismiss();
                InputMethodManager inputMethodManager = (InputMethodManager) replyAdapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(2, 0);
                }
            }
        });
        inflate.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                replyAdapter.popupWindow.dismiss();
                InputMethodManager inputMethodManager = (InputMethodManager) replyAdapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(2, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is read directly from the shared list.
        return replaysList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // An IndexOutOfBoundsException anywhere in this block only skips the rest of the filling.
        // setProgress and all the listeners below are still applied.
        try {
            // The profile picture loads asynchronously with a placeholder and is scaled to fit the
            // ImageView.
            RequestCreator profileRequest = Picasso.get().load(replaysList.get(i).getProPic());
            profileRequest.placeholder(R.drawable.fb_face);
            profileRequest.fit();
            profileRequest.into(viewHolder.replay_pic);
            viewHolder.comment_by_name.setText(this.replaysList.get(i).getReplyAddedBy());
            // matches() requires the whole reply to be a web address, so a URL inside longer text
            // is shown plain.
            if (Patterns.WEB_URL.matcher(this.replaysList.get(i).getReply()).matches()) {
                SpannableString spannableString = new SpannableString(this.replaysList.get(i).getReply());
                // Underlines the full text so that a reply made of just a link looks like one.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                viewHolder.replayTxt.setText(spannableString);
            } else {
                viewHolder.replayTxt.setText(this.replaysList.get(i).getReply());
            }
            // The listener re-reads the list at click time. It opens BrowserActivity with the
            // reply as the "url" extra only if the reply is still a web address.
            viewHolder.replayTxt.setOnClickListener(new OnClickListener() {
                public final void onClick(View view) {
                    if (Patterns.WEB_URL.matcher(replaysList.get(i).getReply()).matches()) {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", replaysList.get(i).getReply());
                        activity.startActivity(intent);
                    }
                }
            });
            // isVerified_user is loaded as an image URL. The badge is shown only for a non-null,
            // non-empty value and hidden otherwise, so a recycled row never keeps an earlier
            // badge.
            if (this.replaysList.get(i).isVerified_user() != null) {
                if (!this.replaysList.get(i).isVerified_user().equalsIgnoreCase("")) {
                    RequestCreator verifiedRequest = Picasso.get().load(this.replaysList.get(i).isVerified_user());
                    verifiedRequest.fit();
                    verifiedRequest.into(viewHolder.verified_Img);
                    viewHolder.verified_Img.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.verified_Img.setVisibility(View.GONE);
                }
            } else {
                viewHolder.verified_Img.setVisibility(View.GONE);
            }
            // The counts set here are what setProgress and the click handlers later parse back
            // into numbers.
            viewHolder.likeCount.setText(this.replaysList.get(i).getLikeCount());
            viewHolder.dislikeCount.setText(this.replaysList.get(i).getDislikeCount());
            // The "true"/"false" tags store each button's state on the view itself. The click
            // handlers read and flip these tags, not the model.
            if (this.replaysList.get(i).isliked()) {
                viewHolder.likereplyImg.setTag("true");
                viewHolder.likereplyImg.setImageResource(R.drawable.like_filled);
            } else {
                viewHolder.likereplyImg.setTag("false");
                viewHolder.likereplyImg.setImageResource(R.drawable.like_unfilled);
            }
            if (this.replaysList.get(i).isdisliked()) {
                viewHolder.dislikereplyImg.setTag("true");
                viewHolder.dislikereplyImg.setImageResource(R.drawable.dislike_filled);
            } else {
                viewHolder.dislikereplyImg.setTag("false");
                viewHolder.dislikereplyImg.setImageResource(R.drawable.dislike_unfilled);
            }
            // Replies from today show only the time, older ones the date
            Date time = Calendar.getInstance().getTime();
            String format = new SimpleDateFormat("dd-MMM-yyyy").format(time);
            String str = this.replaysList.get(i).getTimestamp();
            // The server timestamp must follow yyyy-MM-dd HH:mm:ss. Otherwise the ParseException
            // below is printed and comment_time keeps its previous text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date parse = simpleDateFormat.parse(str);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MMM-yyyy");
                if (format.equalsIgnoreCase(simpleDateFormat2.format(parse))) {
                    // If AppUtils returns null for the time, the text is left unchanged.
                    if (AppUtils.getTimeFromTimestamp(str) != null) {
                        viewHolder.comment_time.setText(AppUtils.getTimeFromTimestamp(str));
                    }
                } else {
                    viewHolder.comment_time.setText(simpleDateFormat2.format(parse));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Runs on every bind, including after a caught exception, and draws the bar from the
        // counts now in the TextViews.
        setProgress(viewHolder);
        // Listeners capture position i from this bind, and the reply id is read from replaysList
        // when clicked. Adding a like fills the icon, clears a shown dislike and lowers its count,
        // sends action "1" and raises the like count. Example: 4 likes and 2 dislikes with a
        // dislike shown become 5 and 1. The bar is then repainted by LikeCallback.
        viewHolder.likeLinear.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                if (viewHolder.likereplyImg.getTag().toString().equalsIgnoreCase("false")) {
                    viewHolder.likereplyImg.setTag("true");
                    viewHolder.likereplyImg.setImageResource(R.drawable.like_filled);
                    if (viewHolder.dislikereplyImg.getTag().toString().equalsIgnoreCase("true")) {
                        viewHolder.dislikereplyImg.setTag("false");
                        viewHolder.dislikereplyImg.setImageResource(R.drawable.dislike_unfilled);
                        viewHolder.dislikeCount.setText(String.valueOf(Integer.parseInt(viewHolder.dislikeCount.getText().toString()) - 1));
                    }
                    likereplayAPI(replaysList.get(i).getId(), "1", viewHolder);
                    viewHolder.likeCount.setText(String.valueOf(Integer.parseInt(viewHolder.likeCount.getText().toString()) + 1));
                } else if (viewHolder.likereplyImg.getTag().toString().equalsIgnoreCase("true")) {
                    viewHolder.likereplyImg.setTag("false");
                    viewHolder.likereplyImg.setImageResource(R.drawable.like_unfilled);
                    likereplayAPI(replaysList.get(i).getId(), "0", viewHolder);
                    viewHolder.likeCount.setText(String.valueOf(Integer.parseInt(viewHolder.likeCount.getText().toString()) - 1));
                    if (viewHolder.dislikereplyImg.getTag().toString().equalsIgnoreCase("false")) {
                        setProgress(viewHolder);
                    }
                }
            }
        });
        // This listener is on the dislike image itself, while the like listener is on its whole
        // LinearLayout.
        viewHolder.dislikereplyImg.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                // Adding a dislike always sets the like icon unfilled. The like count drops only
                // if the like tag was "true", which is read before the tag is reset. Example: 5
                // likes and 1 dislike while liked become 4 and 2.
                if (viewHolder.dislikereplyImg.getTag().toString().equalsIgnoreCase("false")) {
                    viewHolder.dislikereplyImg.setTag("true");
                    viewHolder.dislikereplyImg.setImageResource(R.drawable.dislike_filled);
                    viewHolder.likereplyImg.setImageResource(R.drawable.like_unfilled);
                    dislikereplayAPI(replaysList.get(i).getId(), "1", viewHolder);
                    if (viewHolder.likereplyImg.getTag().toString().equalsIgnoreCase("true")) {
                        viewHolder.likeCount.setText(String.valueOf(Integer.parseInt(viewHolder.likeCount.getText().toString()) - 1));
                        viewHolder.likereplyImg.setTag("false");
                    }
                    viewHolder.dislikeCount.setText(String.valueOf(Integer.parseInt(viewHolder.dislikeCount.getText().toString()) + 1));
                } else if (viewHolder.dislikereplyImg.getTag().toString().equalsIgnoreCase("true")) {
                    viewHolder.dislikereplyImg.setTag("false");
                    viewHolder.dislikereplyImg.setImageResource(R.drawable.dislike_unfilled);
                    dislikereplayAPI(replaysList.get(i).getId(), "0", viewHolder);
                    viewHolder.dislikeCount.setText(String.valueOf(Integer.parseInt(viewHolder.dislikeCount.getText().toString()) - 1));
                    if (viewHolder.likereplyImg.getTag().toString().equalsIgnoreCase("false")) {
                        setProgress(viewHolder);
                    }
                }
            }
        });
        // Each tap builds a new PopupMenu anchored on the three-dots image. Item clicks go to
        // ReplyMenuClickListener together with this adapter, the position and the holder.
        viewHolder.threedotsLinear.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(activity, viewHolder.threedots_Img);
                popupMenu.setOnMenuItemClickListener(new ReplyMenuClickListener(ReplyAdapter.this, i, viewHolder));
                popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
                // Replies by other users can only be reported
                if (!replaysList.get(i).isaddedby()) {
                    // Item 0 is relabelled and item 1 is hidden, which depends on the order of
                    // items in poupup_menu.
                    popupMenu.getMenu().getItem(0).setTitle("Report");
                    popupMenu.getMenu().getItem(1).setVisible(false);
                }
                popupMenu.show();
            }
        });
        // The name and the picture both open Submitter_Activity with the reply author's id.
        viewHolder.reply_NameLinear.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent(activity, Submitter_Activity.class);
                intent.putExtra("added_by_user_id", replaysList.get(i).getAdded_by_user_id());
                intent.setFlags(65536);
                activity.startActivity(intent);
            }
        });
        viewHolder.imgLinear.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent(activity, Submitter_Activity.class);
                intent.putExtra("added_by_user_id", replaysList.get(i).getAdded_by_user_id());
                intent.setFlags(65536);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with the parent given but not attached, as RecyclerView requires.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.replay_single_item, viewGroup, false));
        // A new AppPreferences is built for each created holder. The API methods use the most
        // recently built one.
        this.sharedPreference = new AppPreferences(this.activity);
        return viewHolder;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. The views are looked up
     * once here and reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView comment_by_name;
        TextView comment_time;
        LinearLayout dislikeLinear;
        TextView dislikeCount;
        ImageView dislikereplyImg;

        LinearLayout imgLinear;
        LinearLayout likeLinear;
        TextView likeCount;
        ProgressBar likeProgress;
        ImageView likereplyImg;
        TextView replayTxt;
        ImageView replay_pic;
        LinearLayout reply_NameLinear;
        ImageView threedots_Img;
        LinearLayout threedotsLinear;
        ImageView verified_Img;

        public ViewHolder(View view) {
            super(view);
            this.comment_by_name = (TextView) view.findViewById(R.id.replay_by_name);
            this.replayTxt = (TextView) view.findViewById(R.id.replayTxt);
            this.replay_pic = (ImageView) view.findViewById(R.id.profile_pic_replay);
            this.comment_time = (TextView) view.findViewById(R.id.reply_time_Txt);

            this.reply_NameLinear = (LinearLayout) view.findViewById(R.id.reply_NameLinear);
            this.imgLinear = (LinearLayout) view.findViewById(R.id.imgLinear);

            this.likeLinear = (LinearLayout) view.findViewById(R.id.likeLinear);
            this.dislikeLinear = (LinearLayout) view.findViewById(R.id.dislikeLinear);
            this.likeProgress = (ProgressBar) view.findViewById(R.id.likeProgress);
            this.likeCount = (TextView) view.findViewById(R.id.replylikeNum);
            this.dislikeCount = (TextView) view.findViewById(R.id.replydislikeNum);
            this.threedotsLinear = (LinearLayout) view.findViewById(R.id.threedotsLinear);
            this.likereplyImg = (ImageView) view.findViewById(R.id.likereplyImg);
            this.dislikereplyImg = (ImageView) view.findViewById(R.id.dislikereplyImg);
            this.threedots_Img = (ImageView) view.findViewById(R.id.threedotsImg);
            this.verified_Img = (ImageView) view.findViewById(R.id.verified_Img);
        }
    }

    /**
     * Sends an edit or delete for reply id str, with action str2 and text str3. str3 and position
     * i go to EditCallback, which uses an empty text to choose between updating and removing the
     * row. The signed string puts the reply before the action, while the request arguments pass
     * id, reply, then action.
     */
    final void reply_edit_or_DeleteAPI(int i, String str, String str2, String str3) {
        String utcTime = AppUtils.getUtcTime();
        String secureUserId = this.sharedPreference.get_SecureUserId();
        String generateSign = AppUtils.generateSign("phone_id" + this.sharedPreference.get_phoneID() + "email" + this.sharedPreference.getEmailId() + "reply_id" + str + "reply" + str3 + "action" + str2 + "user_id" + secureUserId + "access_token" + this.sharedPreference.getAccessToken() + "timestamp" + utcTime);
        ApiServices.getApiService().edit_or_delete_Reply(this.sharedPreference.get_phoneID(), this.sharedPreference.getEmailId(), str, str3, str2, secureUserId, this.sharedPreference.getAccessToken(), utcTime, generateSign).enqueue(new EditCallback(this, str3, i));
    }

    /**
     * Reports reply id str. The signed string has no action or reply text, and ReportCallback
     * shows the result as a toast.
     */
    final void replayreportapi(String str) {
        String utcTime = AppUtils.getUtcTime();
        String secureUserId = this.sharedPreference.get_SecureUserId();
        ApiServices.getApiService().reportReply(this.sharedPreference.get_phoneID(), this.sharedPreference.getEmailId(), str, secureUserId, this.sharedPreference.getAccessToken(), utcTime, AppUtils.generateSign("phone_id" + this.sharedPreference.get_phoneID() + "email" + this.sharedPreference.getEmailId() + "reply_id" + str + "user_id" + secureUserId + "access_token" + this.sharedPreference.getAccessToken() + "timestamp" + utcTime)).enqueue(new ReportCallback(this));
    }

    // Like setProgress, but always tints the bar background red
    final void setProgressNew(ViewHolder viewHolder) {
        ColorStateList colorStateList;
        int[][] iArr = {new int[]{16842910}, new int[]{-16842910}, new int[]{-16842912}, new int[]{16842919}};
        // All four entries use the same color, so the background tint is the same in every state.
        int[] iArr2 = {-65536, -65536, -65536, -65536};
        if (Build.VERSION.SDK_INT >= 21) {
            colorStateList = new ColorStateList(iArr, iArr2);
        } else {
            colorStateList = null;
        }
        int parseInt = Integer.parseInt(viewHolder.likeCount.getText().toString());
        int parseInt2 = Integer.parseInt(viewHolder.dislikeCount.getText().toString());
        // Unlike setProgress, this applies the tint whatever the dislike count.
        if (Build.VERSION.SDK_INT >= 21) {
            viewHolder.likeProgress.setProgressBackgroundTintList(colorStateList);
        }
        // Same percentage as setProgress; for example, 1 like and 3 dislikes give 25.
        viewHolder.likeProgress.setProgress((int) ((((double) parseInt) / ((double) (parseInt + parseInt2))) * 100.0d));
    }
}
