package com.welritor.erp.library.ui.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds CardPreferenceScreen.SavedState from a Parcel during restore.
 * It also allocates arrays of that state, and the two Creator overrides forward to createState and
 * newStateArray.
 */
final class CardPreferenceScreenStateCreator implements Parcelable.Creator<CardPreferenceScreen.SavedState> {
    public CardPreferenceScreen.SavedState createState(final Parcel parcel) {
        return new CardPreferenceScreen.SavedState(parcel);
    }

    public CardPreferenceScreen.SavedState[] newStateArray(final int n) {
        // Only allocates the array; every element is null.
        return new CardPreferenceScreen.SavedState[n];
    }

    @Override
    public CardPreferenceScreen.SavedState createFromParcel(final Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public CardPreferenceScreen.SavedState[] newArray(final int n) {
        return newStateArray(n);
    }
}
