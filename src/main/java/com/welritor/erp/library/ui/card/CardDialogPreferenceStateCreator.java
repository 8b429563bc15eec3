/*
 * Parcelable creator that Android uses to rebuild CardDialogPreference.SavedState when instance
 * state is restored. createFromParcel and newArray only forward to the public createState and
 * newStateArray helpers.
 */
package com.welritor.erp.library.ui.card;

import android.os.Parcel;
import android.os.Parcelable;

final class CardDialogPreferenceStateCreator implements Parcelable.Creator<CardDialogPreference.SavedState> {
    public CardDialogPreference.SavedState createState(final Parcel parcel) {
        return new CardDialogPreference.SavedState(parcel);
    }

    public CardDialogPreference.SavedState[] newStateArray(final int n) {
        // Array slots start out null, and the caller fills them.
        return new CardDialogPreference.SavedState[n];
    }

    @Override
    public CardDialogPreference.SavedState createFromParcel(final Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public CardDialogPreference.SavedState[] newArray(final int n) {
        return newStateArray(n);
    }
}
