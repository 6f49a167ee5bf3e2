package com.zentator.qz.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentator.main.Holder.Badge;
import com.zentator.main.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Helper class for displaying a badge popup dialog.
 * This class provides functionality to display a popup dialog with badge information.
 */
public class BadgePopupHelper {
    /**
     * Holds only the most recently shown popup; calling again replaces the reference, so only the
     * latest popup can be dismissed here.
     */
    private PopupWindow badgePopup;

    /**
     * Displays a badge popup dialog with the provided badge information.
     *
     * @param activity The activity from which the popup is displayed.
     * @param data     The badge data object containing information about the badge.
     */

    public void BadgePopup(Activity activity, Badge data) {
        // Inflating with a null parent means root layout params from the XML are dropped; the
        // popup's MATCH_PARENT size applies instead.
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.badge_popup_layout, null);

        badgePopup = new PopupWindow(activity);
        badgePopup.setContentView(view);
        badgePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        badgePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        badgePopup.setFocusable(true);
        badgePopup.setOutsideTouchable(true);
        // Popup fills the screen over a translucent black backdrop; focusable plus
        // outside-touchable lets back and outside taps close it.
        badgePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#c1000000")));
        // The popup is shown before its image and texts are filled in, so content appears a moment
        // after the dim backdrop.
        badgePopup.showAtLocation(view, Gravity.CENTER, 0, 0);

        ImageView badgeImg=view.findViewById(R.id.badgeImg);
        TextView badgeNameTxt=view.findViewById(R.id.badgeNameTxt);
        TextView badgeDescriptionTxt=view.findViewById(R.id.badgeDescriptionTxt);

        RequestCreator load = Picasso.get().load(data.getMainImage());
        // galimgnew is used as the image placeholder while loading.
        load.placeholder(R.drawable.galimgnew);
        load.fit();
        load.into(badgeImg);

        badgeNameTxt.setText(data.getBadgeName());
        badgeDescriptionTxt.setText(data.getDescription());

        // A tap anywhere on the content dismisses the popup.
        view.setOnClickListener(clickView -> badgePopup.dismiss());
    }
}
