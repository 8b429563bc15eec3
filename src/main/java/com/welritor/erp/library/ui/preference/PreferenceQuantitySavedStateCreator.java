/*
 * Parcelable creator that rebuilds PreferenceQuantity.SavedState from a Parcel and makes arrays of
 * it; the untyped Creator methods pass through to the typed helpers.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class PreferenceQuantitySavedStateCreator implements Parcelable.Creator {
    public PreferenceQuantity.SavedState readFromParcel(Parcel parcel) {
        return new PreferenceQuantity.SavedState(parcel);
    }

    public PreferenceQuantity.SavedState[] createArray(int i) {
        return new PreferenceQuantity.SavedState[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
