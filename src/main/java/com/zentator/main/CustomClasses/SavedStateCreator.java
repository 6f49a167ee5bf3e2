/*
 * Supplies the Parcelable creator callbacks for CustomViewPager2.SavedState: rebuilds one from a
 * Parcel with the given class loader.
 */
package com.zentator.main.CustomClasses;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<CustomViewPager2.SavedState> {
    SavedStateCreator() {
    }

    public CustomViewPager2.SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new CustomViewPager2.SavedState(parcel, classLoader);
    }

    /**
     * Returns an array of length i whose slots are all null, as Parcelable array creation expects.
     */
    public CustomViewPager2.SavedState[] newArray(int i) {
        return new CustomViewPager2.SavedState[i];
    }
}
