package com.zentator.main.CustomClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the source reader screens (BrowserActivity, FactWebFragment), declared in their
 * layouts by its full class name.
 */
public class CustomeWebview extends WebView {

    public CustomeWebview(Context context) {
        super(context);
    }

    /**
     * This is the constructor the layouts use when they inflate this view by its class name.
     */
    public CustomeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is passed through to WebView.
     */
    public CustomeWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
