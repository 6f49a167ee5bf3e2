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

import com.zentator.main.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Helper class for displaying a verified popup.
 * This class provides functionality to display a popup containing an image.
 */

public class VerifiedPopupHelper {
    /**
     * Holds only the latest popup; repeat calls replace it.
     */
    private PopupWindow verifiedPopup;

    /**
     * Displays a popup showing the given image.
     *
     * @param activity The activity context where the popup should be shown.
     */

   public void VerifiedPopup(Activity activity, String information) {
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view= inflate.inflate(R.layout.image_popup_layout, null);

        verifiedPopup = new PopupWindow(activity);
        verifiedPopup.setContentView(view);
        verifiedPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        verifiedPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        verifiedPopup.setFocusable(true);
        verifiedPopup.setOutsideTouchable(true);
        verifiedPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#c1000000")));
        verifiedPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        ImageView popupImg =view.findViewById(R.id.popupimg);
        RequestCreator load = Picasso.get().load(information);
        // galimgnew is shown as placeholder while the image loads.
        load.placeholder(R.drawable.galimgnew);
        load.fit();
        load.into(popupImg);

        // Any tap on the content closes the popup.
        view.setOnClickListener(clickView ->
                verifiedPopup.dismiss());
    }
}
