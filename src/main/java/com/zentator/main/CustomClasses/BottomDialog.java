package com.zentator.main.CustomClasses;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The dialog behind every BottomDialogFragment. The sheets hold whole pages with an input row at
 * their foot, so the sheet opens fully expanded rather than at its peek height.
 */
public class BottomDialog extends BottomSheetDialog {

    public BottomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs after super.onStart so the behavior exists. Each time the dialog starts, it
        // opens expanded again.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
