/*
 * A toggle icon that flips its state and swaps the active and inactive image on each tap, pops the
 * icon only when a tap checks it, and then tells the listener; unlike the SparkButton library, no
 * circle or sparks are drawn around the icon, only the icon itself is scaled.
 */
package com.zentator.main.CustomClasses.CustomSparkButton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zentator.main.R;

/**
 * Stand-in for the SparkButton library the project copied in, which no registry serves: written
 * here with only the members the app calls.
 *
 * A toggle icon (like, bookmark): a tap flips its state, swaps the active and inactive image,
 * plays a short pop of the icon and tells the listener. setChecked changes the state without
 * telling the listener.
 *
 * Layout attributes: sparkbutton_activeImage, sparkbutton_inActiveImage and
 * sparkbutton_iconSize (the icon's width and height).
 */
public class SparkButton extends FrameLayout implements View.OnClickListener {
    private static final int INVALID_RESOURCE_ID = -1;

    private int imageResourceIdActive = INVALID_RESOURCE_ID;
    private int imageResourceIdInactive = INVALID_RESOURCE_ID;
    private int imageSize;
    private boolean isChecked = false;
    private ImageView imageView;
    private AnimatorSet animatorSet;
    private SparkEventListener listener;

    public SparkButton(Context context) {
        super(context);
        init(null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SparkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        imageSize = LayoutParams.MATCH_PARENT;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.sparkbutton);
            imageResourceIdActive = a.getResourceId(R.styleable.sparkbutton_sparkbutton_activeImage, INVALID_RESOURCE_ID);
            imageResourceIdInactive = a.getResourceId(R.styleable.sparkbutton_sparkbutton_inActiveImage, INVALID_RESOURCE_ID);
            imageSize = a.getDimensionPixelOffset(R.styleable.sparkbutton_sparkbutton_iconSize, LayoutParams.MATCH_PARENT);
            a.recycle();
        }
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(imageSize, imageSize, Gravity.CENTER));
        setOnClickListener(this);
        showState();
    }

    private void showState() {
        int resource = isChecked ? imageResourceIdActive : imageResourceIdInactive;
        if (resource != INVALID_RESOURCE_ID) {
            imageView.setImageResource(resource);
        }
    }

    public void setChecked(boolean flag) {
        isChecked = flag;
        showState();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        isChecked = !isChecked;
        showState();

        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Only a change to the checked state pops the icon.
        if (isChecked) {
            imageView.animate().cancel();
            imageView.setScaleX(0);
            imageView.setScaleY(0);

            animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.2f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.2f, 1f);
            scaleX.setDuration(350);
            scaleY.setDuration(350);
            animatorSet.setInterpolator(new OvershootInterpolator(4));
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    imageView.setScaleX(1);
                    imageView.setScaleY(1);
                }
            });
            animatorSet.start();
        }

        if (listener != null) {
            listener.onEvent(imageView, isChecked);
        }
    }
}
