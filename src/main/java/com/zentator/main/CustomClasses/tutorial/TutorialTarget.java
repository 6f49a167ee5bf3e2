/*
 * Turns a live view into a tap target in two steps. onReady waits until the view has a size, then
 * takeView records the view's screen rectangle, renders the view into a bitmap icon, and runs the
 * caller's callback. bounds can only be used after that callback has run, because viewBounds stays
 * null until takeView runs.
 */
package com.zentator.main.CustomClasses.tutorial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.getkeepsafe.taptargetview.TapTarget;

/**
 * A tutorial target around a view of the screen (TapTargetView's TapTarget): once the view is
 * laid out its place on screen is the target's bounds and its picture the target's icon.
 */
public class TutorialTarget extends TapTarget {

    private final View view;
    /**
     * Null until takeView runs; it holds absolute screen coordinates, not coordinates relative to
     * the parent.
     */
    private Rect viewBounds;

    protected TutorialTarget(View view, CharSequence title, CharSequence description) {
        super(title, description);
        if (view == null) {
            throw new IllegalArgumentException("Given null view to target");
        }
        this.view = view;
    }

    public static TutorialTarget forView(View view, CharSequence title, CharSequence description) {
        return new TutorialTarget(view, title, description);
    }

    @Override
    public void onReady(final Runnable runnable) {
        // A view that is laid out but still 0 wide or 0 tall also waits for the next layout pass.
        if (view.isLaidOut() && view.getWidth() > 0 && view.getHeight() > 0) {
            takeView(runnable);
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so the capture and the callback happen once
                // rather than on every later layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                takeView(runnable);
            }
        });
    }

    private void takeView(Runnable runnable) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Example: a view at screen position (40, 200) that is 100 by 50 gives Rect(40, 200, 140,
        // 250).
        viewBounds = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());

        // The layout listener can reach this with a zero-sized view. In that case no icon is set,
        // because Bitmap.createBitmap rejects a zero size, but the bounds are still set and the
        // callback still runs.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(viewBitmap));
            BitmapDrawable drawable = new BitmapDrawable(view.getContext().getResources(), viewBitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Passing true tells TapTarget that the drawable's bounds are already set.
            icon(drawable, true);
        }
        runnable.run();
    }

    @Override
    public Rect bounds() {
        if (viewBounds == null) {
            // Thrown when bounds is called before onReady's callback has run.
            throw new IllegalStateException("Requesting bounds that are not set! Make sure your target is ready");
        }
        return viewBounds;
    }
}
