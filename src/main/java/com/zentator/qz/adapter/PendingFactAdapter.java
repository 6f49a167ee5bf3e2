/*
 * Shows a user's submitted facts with their review status and lets them view, edit or delete one.
 * Each bind colours the row by status and sets the underlined fact URL, which opens a browser. It
 * also shows an images row when a main image exists. Tapping the info area opens a popup that can
 * open AddinFactActivity for declined facts or send a delete request. The popup's upload id stays
 * in selectedlist until edit, delete or dismissal. RemoveStoryCallback handles the delete
 * response.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.AddinFactActivity;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.Holder.FactDetails;
import com.zentator.main.R;
import com.zentator.qz.dialog.ImagesPopupHelper;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PendingFactAdapter extends RecyclerView.Adapter<PendingFactAdapter.ViewHolder> {
    /**
     * Package-visible so FactUrlClickListener and RemoveStoryCallback can reach the activity.
     */
    Activity activity;
    /**
     * Upload ids belonging to the open popup; the whole list is sent as the upload_id array of a
     * delete request.
     */
    private ArrayList<String> selectedlist = new ArrayList<>();
    /**
     * Read by position from FactUrlClickListener as well as from this adapter.
     */
    List<FactDetails> list;
    /**
     * Created in onBindViewHolder, so deleteStoryAPI relies on at least one row having been bound
     * to get the user id and access token.
     */
    private AppPreferences sharedPreference;

    public PendingFactAdapter(Activity activity2, List<FactDetails> factDetails) {
        this.list = factDetails;
        this.activity = activity2;
    }

    /**
     * No duplicate check: each popup opening appends once.
     */
    private void addIds(String upload_id) {
        this.selectedlist.add(upload_id);
    }

    /**
     * Sends the delete request with the user id, access token and current UTC time. The signature
     * input joins each parameter name with its value in the same order as the call arguments:
     * upload_id, type, user_id, access_token, timestamp. The reply is handled asynchronously by
     * RemoveStoryCallback.
     */
    private void deleteStoryAPI(String sb, String type) {
        String timestamp = AppUtils.getUtcTime();
        String user_id = this.sharedPreference.get_SecureUserId();
        String access_token = this.sharedPreference.getAccessToken();
        Call<JsonObject> call = ApiServices.getApiService().removeUserStory(sb, type, user_id, access_token, timestamp, AppUtils.generateSign("upload_id" + sb + "type" + type + "user_id" + user_id + "access_token" + access_token + "timestamp" + timestamp));
        call.enqueue(new RemoveStoryCallback(this));
    }

    /**
     * Removes entries equal to the given id, ignoring case.
     */
    private void removeIds(String upload_id) {
        for (int i = 0; i < this.selectedlist.size(); i++) {
            if (this.selectedlist.get(i).equalsIgnoreCase(upload_id)) {
                this.selectedlist.remove(i);
            }
        }
    }

    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Opens the status popup for one row. The id is added first so the delete button sends it;
     * edit, delete and dismissal each take it out again.
     */
    public void showInfopopup(String heading, String info, final ViewHolder holder, final String fact, final String url, final String upload_id, final int pos, final String type) {
        addIds(upload_id);
        View layout = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.factinfo_popup, null);
        holder.infopopup.setContentView(layout);
        holder.infopopup.setFocusable(true);
        // Both sizes of -2 mean ViewGroup.LayoutParams.WRAP_CONTENT, and true makes the popup
        // focusable so it receives back-key and outside-touch events. Everything after this line,
        // including the listeners, uses this new instance.
        holder.infopopup = new PopupWindow(layout, -2, -2, true);
        // Tapping anywhere in the popup's content closes it.
        holder.infopopup.getContentView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                holder.infopopup.dismiss();
            }
        });
        holder.infopopup.setOutsideTouchable(true);
        PopupWindow popupWindow = holder.infopopup;
        LinearLayout linearLayout = holder.popupPositionLinear;
        // Drops down from the row's anchor view, offset 10 px right and 10 px down, with gravity
        // 17, which is Gravity.CENTER.
        popupWindow.showAsDropDown(linearLayout, 10, 10, 17);
        TextView tv = (TextView) layout.findViewById(R.id.infoTxt);
        TextView infoheadertv = (TextView) layout.findViewById(R.id.infoheaderTxt);
        LinearLayout modifyLinear = (LinearLayout) layout.findViewById(R.id.modifyLinear);
        LinearLayout deleteLinear = (LinearLayout) layout.findViewById(R.id.deleteLinear);
        tv.setText(info);
        infoheadertv.setText(heading);
        Log.e("heading", "heading" + heading);
        // Only a "Declined" heading (any case) makes the edit option visible here; with other
        // headings it keeps its inflated visibility.
        if (heading.equalsIgnoreCase("Declined")) {
            modifyLinear.setVisibility(View.VISIBLE);
        }
        modifyLinear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The id leaves the selection before the editor opens; the popup itself stays
                // shown.
                PendingFactAdapter.this.removeIds(upload_id);
                Intent intent = new Intent(PendingFactAdapter.this.activity, AddinFactActivity.class);
                intent.putExtra("fact", fact);
                intent.putExtra("url", url);
                intent.putExtra("upload_id", upload_id);
                intent.putExtra("fromyou", "fromyou");
                PendingFactAdapter.this.activity.startActivity(intent);
            }
        });
        deleteLinear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a connection nothing is sent and a "No internet" toast is shown instead.
                if (NetChecker.isConnected(PendingFactAdapter.this.activity)) {
                    Map<String, Object> jsonParams = new HashMap<>();
                    // The whole selection is sent as JSON, e.g. {"upload_id":["42"]} for one id,
                    // and that string becomes the upload_id argument of the request.
                    jsonParams.put("upload_id", PendingFactAdapter.this.selectedlist);
                    String jsonParameter = new Gson().toJson(jsonParams);
                    Log.e("jsonselectedIds", "jsonselectedIds" + jsonParameter);
                    // The type is read from the item at the position captured when the popup was
                    // opened.
                    PendingFactAdapter.this.deleteStoryAPI(jsonParameter, PendingFactAdapter.this.list.get(pos).getType());
                    // The JSON string is already built, so dropping the id now does not change the
                    // queued request.
                    PendingFactAdapter.this.removeIds(upload_id);
                    holder.infopopup.dismiss();
                    return;
                }
                PendingFactAdapter.this.showtoast(" No internet! ");
            }
        });
        // Any dismissal also clears the id, so a popup closed without an action leaves nothing in
        // the selection.
        holder.infopopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                PendingFactAdapter.this.removeIds(upload_id);
            }
        });
    }

    /**
     * Custom toast built from toast_layout, shown 250 px above the bottom for the short duration
     * (0 is Toast.LENGTH_SHORT). Does nothing when there is no activity.
     */
    public void showtoast(String txt) {
        if (this.activity != null) {
            View layout = this.activity.getLayoutInflater().inflate(R.layout.toast_layout, null);
            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(txt);
            Toast toast = new Toast(this.activity);
            toast.setGravity(Gravity.BOTTOM, 0, 250);
            toast.setDuration(0);
            toast.setView(layout);
            toast.show();
        }
    }

    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        // Recreated on every bind; deleteStoryAPI reads the user id and token from the instance
        // set here.
        this.sharedPreference = new AppPreferences(this.activity);
        int position = pos;
        // The text is decoded as HTML twice, so entity-escaped markup, for example
        // &amp;lt;b&amp;gt;, ends up rendered as bold.
        holder.factTxt.setText(Html.fromHtml(String.valueOf(Html.fromHtml(this.list.get(position).getFact()))));
        // Status is matched ignoring case. Each of the four known statuses sets the text colours,
        // the left stripe image and whether the info button shows. Any other status leaves these
        // views as last set. Declined rows dim their text with black at alpha 0x68.
        if (this.list.get(position).getStatus().equalsIgnoreCase("declined")) {
            holder.leftColorImg.setImageResource(R.drawable.red_leftimg);
            holder.factTxt.setTextColor(Color.parseColor("#68000000"));
            holder.factlinkTxt.setTextColor(Color.parseColor("#68000000"));
            // Info is visible for declined and pending facts. It is INVISIBLE for approved and
            // uploaded ones, which still reserves its space.
            holder.infoLinear.setVisibility(View.VISIBLE);
        } else if (this.list.get(position).getStatus().equalsIgnoreCase("approved")) {
            holder.factTxt.setTextColor(Color.parseColor("#000000"));
            holder.factlinkTxt.setTextColor(Color.parseColor("#25b6d2"));
            holder.leftColorImg.setImageResource(R.drawable.green_leftimg);
            holder.infoLinear.setVisibility(View.INVISIBLE);
        } else if (this.list.get(position).getStatus().equalsIgnoreCase("pending")) {
            holder.factTxt.setTextColor(Color.parseColor("#000000"));
            holder.factlinkTxt.setTextColor(Color.parseColor("#25b6d2"));
            holder.leftColorImg.setImageResource(R.drawable.grey_leftimg);
            holder.infoLinear.setVisibility(View.VISIBLE);
        } else if (this.list.get(position).getStatus().equalsIgnoreCase("uploaded")) {
            holder.factTxt.setTextColor(Color.parseColor("#000000"));
            holder.leftColorImg.setImageResource(R.drawable.blue_leftimg);
            holder.factlinkTxt.setTextColor(Color.parseColor("#25b6d2"));
            holder.infoLinear.setVisibility(View.INVISIBLE);
        }
        holder.factlinkTxt.setMovementMethod(LinkMovementMethod.getInstance());
        holder.infoLinear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every popup field is read from the list when the info area is tapped, not when
                // the row is bound.
                PendingFactAdapter.this.showInfopopup(PendingFactAdapter.this.list.get(position).getInfoHeader(), PendingFactAdapter.this.list.get(position).getInfo(), holder, PendingFactAdapter.this.list.get(position).getFact(), PendingFactAdapter.this.list.get(position).getFactUrl(), PendingFactAdapter.this.list.get(position).getUpload_id(), pos, PendingFactAdapter.this.list.get(position).getType());
            }
        });
        // The images row appears only when the main image value is non-null and non-empty.
        if (this.list.get(position).getMain() == null) {
            holder.imgsLin.setVisibility(View.GONE);
        } else if (!this.list.get(position).getMain().equalsIgnoreCase("")) {
            holder.imgsLin.setVisibility(View.VISIBLE);
        } else {
            holder.imgsLin.setVisibility(View.GONE);
        }
        holder.imgsLin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new ImagesPopupHelper().ImagesPopup(PendingFactAdapter.this.activity, PendingFactAdapter.this.list.get(position).getMain(), PendingFactAdapter.this.list.get(position).getGrid());
            }
        });
        // The underline span covers the whole URL, from index 0 to its length.
        SpannableString spanString = new SpannableString(this.list.get(position).getFactUrl());
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        holder.factlinkTxt.setText(spanString);
        // A new listener per bind carries this position; it reads the URL from the list when
        // tapped.
        holder.factlinkTxt.setOnClickListener(new FactUrlClickListener(this, pos));
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pendingfact_item, parent, false));
    }

    /**
     * Holds the row's views and the popup window that belongs to the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView factTxt;
        TextView factlinkTxt;
        RelativeLayout factitemRel;
        RelativeLayout factItemSelectedRel;
        LinearLayout imgsLin;
        LinearLayout infoLinear;
        PopupWindow infopopup;
        LinearLayout leftcolorLinear;
        private ImageView leftColorImg;
        LinearLayout popupPositionLinear;

        public ViewHolder(View v) {
            super(v);
            this.factTxt = (TextView) v.findViewById(R.id.factTxt);
            this.factlinkTxt = (TextView) v.findViewById(R.id.factlinkTxt);
            this.leftcolorLinear = (LinearLayout) v.findViewById(R.id.leftColorLinear);
            this.infoLinear = (LinearLayout) v.findViewById(R.id.infoLinear);
            this.popupPositionLinear = (LinearLayout) v.findViewById(R.id.popupPositionLinear);
            this.imgsLin = (LinearLayout) v.findViewById(R.id.imgsLin);
            this.factitemRel = (RelativeLayout) v.findViewById(R.id.factitemRel);
            this.factItemSelectedRel = (RelativeLayout) v.findViewById(R.id.factItemSelectedRel);
            this.leftColorImg = (ImageView) v.findViewById(R.id.leftColorImg);
            // Initial popup, so infopopup is not null before the first showInfopopup replaces it.
            this.infopopup = new PopupWindow(v);
        }
    }

    /**
     * Dismissing a popup still showing on a row being recycled also fires its dismiss listener,
     * which removes that row's id from the selection.
     */
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.infopopup != null) {
            holder.infopopup.dismiss();
        }
    }
}
