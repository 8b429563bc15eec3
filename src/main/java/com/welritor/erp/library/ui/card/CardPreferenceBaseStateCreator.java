package com.welritor.erp.library.ui.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for CardPreference.BaseSavedState. It rebuilds the base saved state from a
 * source Parcel and allocates typed arrays of it, with both overrides delegating to the public
 * helpers.
 */
final class CardPreferenceBaseStateCreator implements Parcelable.Creator<CardPreference.BaseSavedState> {
    public CardPreference.BaseSavedState createState(Parcel source) {
        return new CardPreference.BaseSavedState(source);
    }

    public CardPreference.BaseSavedState[] newStateArray(int size) {
        // size elements, all null until the framework fills them.
        return new CardPreference.BaseSavedState[size];
    }

    @Override
    public CardPreference.BaseSavedState createFromParcel(Parcel source) {
        return createState(source);
    }

    @Override
    public CardPreference.BaseSavedState[] newArray(int size) {
        return newStateArray(size);
    }
}
