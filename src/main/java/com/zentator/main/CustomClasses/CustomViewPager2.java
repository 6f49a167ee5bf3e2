package com.zentator.main.CustomClasses;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.core.os.ParcelableCompat;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.ViewPager;

/**
 * The app's pager base: a ViewPager with its own page-change listener type and a saved state
 * that keeps the page shown across a configuration change.
 */
public class CustomViewPager2 extends ViewPager {

    public CustomViewPager2(Context context) {
        super(context);
    }

    public CustomViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told when the page scrolls, is selected or its scroll state changes.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // superState carries ViewPager's own state. position is written after it in writeToParcel
        // and read back in the same order.
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = getCurrentItem();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state that is not a SavedState goes to ViewPager unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // The page is restored only when an adapter is already set and still has that many pages.
        // Otherwise ViewPager's own restored position stands.
        if (getAdapter() != null && ss.position < getAdapter().getCount()) {
            setCurrentItem(ss.position, false);
        }
    }

    /**
     * The pager's state: the ViewPager's own and the page shown.
     */
    public static class SavedState extends AbsSavedState {
        /**
         * This is the creator Android uses to rebuild the state from a parcel, with a class loader
         * for the nested state.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new SavedStateCreator());

        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * This must read in the order writeToParcel writes: the super state first, then position.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }

        @Override
        public String toString() {
            return "CustomViewPager2.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " position=" + position + "}";
        }
    }
}
