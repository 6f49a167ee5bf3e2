package com.zentator.main.CustomClasses.tutorial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewManager;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * The tutorial overlay (TapTargetView) that points at one target of the screen and tells the
 * listener what the user tapped.
 */
public class TutorialHelper extends TapTargetView {

    public TutorialHelper(Context context, ViewManager parent, ViewGroup boundingParent,
                          TapTarget target, TapTargetView.Listener userListener) {
        super(context, parent, boundingParent, target, userListener);
    }

    /**
     * Lays the overlay over the activity's whole window, as TapTargetView.showFor does.
     */
    public static TutorialHelper showFor(Activity activity, TapTarget target, Listener listener) {
        // Fails here with a clear message, before getWindow would throw a NullPointerException.
        if (activity == null) throw new IllegalArgumentException("Activity is null");

        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The content frame is the bounding parent, while the decor is the parent the overlay is
        // added to.
        final ViewGroup content = (ViewGroup) decor.findViewById(android.R.id.content);
        final TutorialHelper tutorialHelper = new TutorialHelper(activity, decor, content, target, listener);
        // Added after the decor's other children, so it is drawn on top of them. MATCH_PARENT
        // makes it cover the whole window.
        decor.addView(tutorialHelper, layoutParams);

        return tutorialHelper;
    }

    /**
     * TapTargetView's listener, handing the overlay on as a TutorialHelper. A tap on the target
     * dismisses it unless the listener overrides that.
     */
    public static class Listener extends TapTargetView.Listener {

        /**
         * Subclasses override this overload to receive a TutorialHelper. The inherited behaviour
         * dismisses the overlay.
         */
        public void onTargetClick(TutorialHelper view) {
            super.onTargetClick(view);
        }

        @Override
        public void onTargetClick(TapTargetView view) {
            // The cast holds only for TutorialHelper overlays. Used with any other TapTargetView,
            // it throws ClassCastException.
            onTargetClick((TutorialHelper) view);
        }
    }
}
