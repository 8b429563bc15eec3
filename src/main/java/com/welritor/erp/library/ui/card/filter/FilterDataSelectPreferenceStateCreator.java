package com.welritor.erp.library.ui.card.filter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that restores FilterDataSelectPreference.SavedState from a Parcel. It also
 * allocates arrays of that state, and both overrides forward to the createState and newStateArray
 * helpers.
 */
final class FilterDataSelectPreferenceStateCreator implements Parcelable.Creator<FilterDataSelectPreference.SavedState> {
    public FilterDataSelectPreference.SavedState createState(final Parcel parcel) {
        return new FilterDataSelectPreference.SavedState(parcel);
    }

    public FilterDataSelectPreference.SavedState[] newStateArray(final int n) {
        // Every slot starts out null.
        return new FilterDataSelectPreference.SavedState[n];
    }

    @Override
    public FilterDataSelectPreference.SavedState createFromParcel(final Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public FilterDataSelectPreference.SavedState[] newArray(final int n) {
        return newStateArray(n);
    }
}
