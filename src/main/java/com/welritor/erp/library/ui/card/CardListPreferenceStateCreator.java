package com.welritor.erp.library.ui.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that restores CardListPreference.SavedState from a Parcel. The Creator
 * overrides forward to createState and newStateArray, so any change to how the state is rebuilt
 * belongs in those helpers.
 */
final class CardListPreferenceStateCreator implements Parcelable.Creator<CardListPreference.SavedState> {
    public CardListPreference.SavedState createState(final Parcel parcel) {
        return new CardListPreference.SavedState(parcel);
    }

    public CardListPreference.SavedState[] newStateArray(final int n) {
        // The array is only allocated, with every element null.
        return new CardListPreference.SavedState[n];
    }

    @Override
    public CardListPreference.SavedState createFromParcel(final Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public CardListPreference.SavedState[] newArray(final int n) {
        return newStateArray(n);
    }
}
