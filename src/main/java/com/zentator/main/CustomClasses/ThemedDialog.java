package com.zentator.main.CustomClasses;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet dialog built with an explicit theme, used by ThemedDialogFragment for the timeline
 * and source sheets.
 */
public class ThemedDialog extends BottomSheetDialog {

    /**
     * theme is a style resource id. 0 uses the context's bottom-sheet theme.
     */
    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }
}
