package com.zentator.main.CustomClasses.Tags_Cloud;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The container ChipCloud lays its chips out in: Google's FlexboxLayout, which wraps the chips
 * onto as many rows as they need (flexWrap="wrap" in the layout).
 */
public class FlexboxLayout extends com.google.android.flexbox.FlexboxLayout {

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        // This is the constructor LayoutInflater calls, so ChipCloud's layouts can inflate this
        // class.
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is passed through to the flexbox.
        super(context, attrs, defStyleAttr);
    }
}
