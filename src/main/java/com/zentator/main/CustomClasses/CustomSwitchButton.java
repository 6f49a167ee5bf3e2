package com.zentator.main.CustomClasses;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The on/off switch of the settings screen. A tap flips the checked state before the click
 * listener runs, so a listener reads the new state with isChecked(); setChecked sets it from code.
 */
public class CustomSwitchButton extends SwitchCompat {

    public CustomSwitchButton(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the switch is inflated from XML.
     */
    public CustomSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is handed on to SwitchCompat's styling.
     */
    public CustomSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
