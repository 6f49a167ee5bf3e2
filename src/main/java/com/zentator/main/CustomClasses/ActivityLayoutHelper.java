package com.zentator.main.CustomClasses;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a layout above the soft keyboard. It watches the activity window's layout and pads the
 * bottom of the given view by the height the keyboard covers; the padding goes back to 0 when the
 * keyboard closes. The listener is registered by the constructor, so callers only create it.
 */
public class ActivityLayoutHelper {
    private final View decorView;
    private final View contentView;

    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // r receives the part of the window not hidden by system windows such as the keyboard,
            // in screen coordinates.
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // The part of the screen below the visible frame is taken as the keyboard. Example:
            // 2000 px screen, frame bottom 1200, keyboard 800.
            int keypadHeight = screenHeight - r.bottom;
            // Padding is set only when it differs, since setPadding triggers another layout pass
            // and this listener again.
            int bottom = Math.max(keypadHeight, 0);
            if (contentView.getPaddingBottom() != bottom) {
                contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), bottom);
            }
        }
    };

    /**
     * Registers at once on the decor view's tree observer. Only the bottom padding of contentView
     * is changed; its left, top and right padding are kept.
     */
    public ActivityLayoutHelper(Activity activity, View contentView) {
        // The decor view spans the whole window, so its visible frame shows what the keyboard
        // covers, whichever view is padded.
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
}
