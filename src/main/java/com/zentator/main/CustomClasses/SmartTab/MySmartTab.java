package com.zentator.main.CustomClasses.SmartTab;

import android.content.Context;
import android.util.AttributeSet;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The app's tab strip for a ViewPager: SmartTabLayout (setViewPager, getTabAt,
 * setOnPageChangeListener), usable from a layout by this name.
 */
public class MySmartTab extends SmartTabLayout {

    /**
     * This constructor is for tab strips made in code.
     */
    public MySmartTab(Context context) {
        super(context);
    }

    /**
     * This is the constructor LayoutInflater calls for XML layouts.
     */
    public MySmartTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle is handed on to SmartTabLayout.
     */
    public MySmartTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
