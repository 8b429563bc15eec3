package com.welritor.erp.library.ui.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for TwoStateCardPreference.SavedState. The framework calls it to rebuild
 * saved two-state preference state from a Parcel, and its overrides delegate to the public
 * createState and newStateArray helpers.
 */
final class TwoStateCardPreferenceStateCreator implements Parcelable.Creator<TwoStateCardPreference.SavedState> {
    public TwoStateCardPreference.SavedState createState(final Parcel parcel) {
        return new TwoStateCardPreference.SavedState(parcel);
    }

    public TwoStateCardPreference.SavedState[] newStateArray(final int n) {
        // n null slots, which the caller fills.
        return new TwoStateCardPreference.SavedState[n];
    }

    @Override
    public TwoStateCardPreference.SavedState createFromParcel(final Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public TwoStateCardPreference.SavedState[] newArray(final int n) {
        return newStateArray(n);
    }
}
