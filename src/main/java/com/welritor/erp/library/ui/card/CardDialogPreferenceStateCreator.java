package com.welritor.erp.library.ui.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for CardDialogPreference.SavedState. The framework calls createFromParcel and
 * newArray, which delegate to createState and newStateArray.
 */
final class CardDialogPreferenceStateCreator implements Parcelable.Creator<SavedState> {
    public SavedState createState(final Parcel parcel) {
        return new SavedState(parcel);
    }

    public SavedState[] newStateArray(final int n) {
        return new SavedState[n];
    }

    @Override
    public SavedState createFromParcel(final Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public SavedState[] newArray(final int n) {
        return newStateArray(n);
    }
}
