/*
 * Animation that sets a view's layout width on each frame, starting at startHeight and growing by
 * targetHeight over the run. The view is re-laid out every frame.
 */
package com.zentator.main.CustomClasses.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class WidthAnimation extends Animation {
    View view;
    final int targetHeight;
    int startHeight;

    public WidthAnimation(View view, int targetHeight, int startHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // targetHeight is an amount added, not a final width. With a start of 100 and a target of
        // 200, the width is 200 at time 0.5 and 300 at the end.
        int dHeight = (int) (startHeight + targetHeight * interpolatedTime);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = dHeight;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the framework that this animation changes the view's bounds.
        return true;
    }
}
