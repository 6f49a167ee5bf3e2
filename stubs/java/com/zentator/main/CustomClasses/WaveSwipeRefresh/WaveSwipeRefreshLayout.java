package com.zentator.main.CustomClasses.WaveSwipeRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Stand-in for the WaveSwipeRefreshLayout library the project copied in, which no registry
 * serves: built on androidx's SwipeRefreshLayout, with only the members the app calls.
 *
 * Pull-to-refresh container with the members the screens call: a pull past the threshold calls
 * OnRefreshListener.onRefresh() and shows the spinner until setRefreshing(false). The pull is
 * drawn by androidx's SwipeRefreshLayout: the wave colour fills the spinner's circle, the colour
 * scheme colours its arrow, and the shadow radius is the circle's elevation.
 */
public class WaveSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public WaveSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int color) {
        setProgressBackgroundColorSchemeColor(color);
    }

    /**
     * The spinner's circle is the first child, added by SwipeRefreshLayout itself before any
     * child from the layout.
     */
    public void setShadowRadius(int radius) {
        if (getChildCount() > 0) {
            ViewCompat.setElevation(getChildAt(0), radius);
        }
    }

    /**
     * The content may be a container holding several lists of which one is shown, so a pull
     * starts a refresh only while no shown view inside it can scroll up any further.
     */
    @Override
    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            if (shownViewCanScrollUp(getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean shownViewCanScrollUp(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shownViewCanScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
