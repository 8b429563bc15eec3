/*
 * Parcelable creator for CardEditTextPreference.SavedState. It reads the saved state back out of a
 * Parcel during restore. Both Creator overrides delegate to the createState and newStateArray
 * helpers.
 */
package com.welritor.erp.library.ui.card;

import android.os.Parcel;
import android.os.Parcelable;

final class CardEditTextPreferenceStateCreator implements Parcelable.Creator<CardEditTextPreference.SavedState> {
    public CardEditTextPreference.SavedState createState(final Parcel parcel) {
        return new CardEditTextPreference.SavedState(parcel);
    }

    public CardEditTextPreference.SavedState[] newStateArray(final int n) {
        // Returns n empty slots for the framework to fill with unparcelled states.
        return new CardEditTextPreference.SavedState[n];
    }

    @Override
    public CardEditTextPreference.SavedState createFromParcel(final Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public CardEditTextPreference.SavedState[] newArray(final int n) {
        return newStateArray(n);
    }
}
