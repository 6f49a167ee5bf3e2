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
 * Helper class for displaying an images popup.
 * This class provides functionality to display a popup containing two images fetched from URLs.
 */

public class ImagesPopupHelper {

    /**
     * Holds only the latest popup; a second call replaces the reference.
     */
    private PopupWindow badgePopup;

    /**
     * Displays a popup with the main and grid images.
     *
     * @param activity The activity context where the popup should be shown.
     */

    public void ImagesPopup(Activity activity, String mainImage, String gridImage) {
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.images_popup, null);

        badgePopup = new PopupWindow(activity);
        badgePopup.setContentView(view);
        badgePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        badgePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        badgePopup.setFocusable(true);
        badgePopup.setOutsideTouchable(true);
        badgePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#c1000000")));
        badgePopup.showAtLocation(view, Gravity.CENTER, 0, 0);

        ImageView mainImg=view.findViewById(R.id.mainImg);
        ImageView gridImg=view.findViewById(R.id.gridImg);

        // Empty or null URLs skip loading, leaving that image view at its layout default.
        if (mainImage!=null && !mainImage.equalsIgnoreCase("")){
        RequestCreator load = Picasso.get().load(mainImage);
        load.placeholder(R.drawable.galimgnew);
        load.into(mainImg);
        }
        if (gridImage!=null && !gridImage.equalsIgnoreCase("")){
            RequestCreator load = Picasso.get().load(gridImage);
            load.placeholder(R.drawable.galimgnew);
            load.into(gridImg);
        }

        // Tapping the content closes the popup.
        view.setOnClickListener(clickView -> badgePopup.dismiss());
    }
}
