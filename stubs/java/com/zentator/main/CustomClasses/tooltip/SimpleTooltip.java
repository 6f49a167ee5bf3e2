/*
 * A PopupWindow holding a text bubble is placed beside the anchor on the side the gravity resolves
 * to, with an optional full-screen dimming PopupWindow beneath it and an optional repeating
 * bounce, and dismiss tears down both windows and the animator.
 */
package com.zentator.main.CustomClasses.tooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the SimpleTooltip library the project copied in, which no registry serves: written
 * here with only the members the app calls.
 *
 * A text bubble shown beside an anchor view, on the side the gravity names, optionally over a
 * dimmed screen. Built with {@link Builder}; a tap outside the bubble can dismiss it.
 */
public class SimpleTooltip {
    // The overlay colour is drawn at this alpha, so the screen stays visible beneath it.
    private static final int OVERLAY_ALPHA = 153;

    private final Context context;
    private final View anchorView;
    private final CharSequence text;
    private final int gravity;
    private final boolean animated;
    private final boolean transparentOverlay;
    private final boolean focusable;
    private final boolean dismissOnOutsideTouch;
    private final int overlayWindowBackgroundColor;

    private PopupWindow overlayWindow;
    private PopupWindow tooltipWindow;
    private ObjectAnimator animator;

    private SimpleTooltip(Builder builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        text = builder.text;
        gravity = builder.gravity;
        animated = builder.animated;
        transparentOverlay = builder.transparentOverlay;
        focusable = builder.focusable;
        dismissOnOutsideTouch = builder.dismissOnOutsideTouch;
        overlayWindowBackgroundColor = builder.overlayWindowBackgroundColor;
    }

    /**
     * Shows the bubble, and the overlay unless it is transparent. Nothing shows while the anchor
     * is not attached to a window.
     */
    public void show() {
        if (anchorView == null || anchorView.getWindowToken() == null || isShowing()) {
            return;
        }
        View root = anchorView.getRootView();

        if (!transparentOverlay) {
            // This overlay is one flat colour over the whole screen, anchor included, whereas the
            // SimpleTooltip library's overlay leaves the anchor highlighted.
            View overlay = new View(context);
            overlay.setBackgroundColor(Color.argb(OVERLAY_ALPHA, Color.red(overlayWindowBackgroundColor),
                    Color.green(overlayWindowBackgroundColor), Color.blue(overlayWindowBackgroundColor)));
            overlay.setOnClickListener(v -> {
                if (dismissOnOutsideTouch) {
                    dismiss();
                }
            });
            overlayWindow = new PopupWindow(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            overlayWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        }

        TextView bubble = new TextView(context);
        bubble.setText(text);
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = dp(8);
        bubble.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#6bb3ef"));
        background.setCornerRadius(dp(6));
        bubble.setBackground(background);
        bubble.setOnClickListener(v -> dismiss());

        // Only a plain bubble is shown: the library draws an arrow pointing at the anchor by
        // default, and this stub draws none.
        tooltipWindow = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        tooltipWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tooltipWindow.setOutsideTouchable(dismissOnOutsideTouch);
        tooltipWindow.setOnDismissListener(this::dismiss);

        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int bubbleWidth = bubble.getMeasuredWidth();
        int bubbleHeight = bubble.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorX = location[0];
        int anchorY = location[1];
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();
        int gap = dp(4);

        int x;
        int y;
        int side = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection());
        if (side == Gravity.LEFT) {
            x = anchorX - bubbleWidth - gap;
            y = anchorY + (anchorHeight - bubbleHeight) / 2;
        } else if (side == Gravity.RIGHT) {
            x = anchorX + anchorWidth + gap;
            y = anchorY + (anchorHeight - bubbleHeight) / 2;
        } else if (side == Gravity.TOP) {
            x = anchorX + (anchorWidth - bubbleWidth) / 2;
            y = anchorY - bubbleHeight - gap;
        } else {
            x = anchorX + (anchorWidth - bubbleWidth) / 2;
            y = anchorY + anchorHeight + gap;
        }
        tooltipWindow.showAtLocation(root, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));

        if (animated) {
            // A small bounce towards the anchor, repeated while the bubble shows.
            boolean horizontal = side == Gravity.LEFT || side == Gravity.RIGHT;
            float distance = (side == Gravity.LEFT || side == Gravity.TOP) ? dp(4) : -dp(4);
            animator = ObjectAnimator.ofFloat(bubble, horizontal ? View.TRANSLATION_X : View.TRANSLATION_Y, 0, distance);
            animator.setDuration(800);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }

    public boolean isShowing() {
        return tooltipWindow != null && tooltipWindow.isShowing();
    }

    public void dismiss() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (tooltipWindow != null && tooltipWindow.isShowing()) {
            tooltipWindow.dismiss();
        }
        if (overlayWindow != null && overlayWindow.isShowing()) {
            overlayWindow.dismiss();
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated = false;
        private boolean transparentOverlay = true;
        private boolean focusable = false;
        private boolean dismissOnOutsideTouch = true;
        private int overlayWindowBackgroundColor = Color.BLACK;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder overlayWindowBackgroundColor(int color) {
            this.overlayWindowBackgroundColor = color;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
