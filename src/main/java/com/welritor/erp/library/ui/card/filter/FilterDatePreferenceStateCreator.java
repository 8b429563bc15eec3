package com.welritor.erp.library.ui.card.filter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for FilterDatePreference.SavedState. It rebuilds the saved date filter state
 * from a Parcel, and its Creator overrides delegate to createState and newStateArray.
 */
final class FilterDatePreferenceStateCreator implements Parcelable.Creator<FilterDatePreference.SavedState> {
    public FilterDatePreference.SavedState createState(final Parcel parcel) {
        return new FilterDatePreference.SavedState(parcel);
    }

    public FilterDatePreference.SavedState[] newStateArray(final int n) {
        // Allocates n null slots.
        return new FilterDatePreference.SavedState[n];
    }

    @Override
    public FilterDatePreference.SavedState createFromParcel(final Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public FilterDatePreference.SavedState[] newArray(final int n) {
        return newStateArray(n);
    }
}
