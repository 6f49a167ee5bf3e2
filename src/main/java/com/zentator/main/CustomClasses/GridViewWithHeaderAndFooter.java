package com.zentator.main.CustomClasses;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that takes header and footer views spanning the whole width (the open-source
 * grid-view-with-header-footer library). Item click positions count from the first item after the
 * headers.
 */
public class GridViewWithHeaderAndFooter extends in.srain.cube.views.GridViewWithHeaderAndFooter {

    /**
     * This constructor is for grids created from code.
     */
    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    /**
     * This is the constructor LayoutInflater calls for the grid in XML layouts.
     */
    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle is passed through to the library grid.
     */
    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
