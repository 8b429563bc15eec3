/*
 * Rebuilds CardInputDataSelectPreference.SavedState objects from a Parcel and creates empty arrays
 * of them, as Parcelable.Creator requires.
 */
package com.welritor.erp.library.ui.card.input;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<CardInputDataSelectPreference.SavedState> {

    @Override
    public CardInputDataSelectPreference.SavedState createFromParcel(Parcel in) {
        return new CardInputDataSelectPreference.SavedState(in);
    }

    @Override
    public CardInputDataSelectPreference.SavedState[] newArray(int size) {
        return new CardInputDataSelectPreference.SavedState[size];
    }
}
