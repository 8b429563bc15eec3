/*
 * Parcelable creator that rebuilds PreferenceForServerAccount.SavedState from a Parcel and makes
 * arrays of it; the untyped Creator methods pass through to the typed helpers.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class ServerAccountSavedStateCreator implements Parcelable.Creator {
    public PreferenceForServerAccount.SavedState readFromParcel(Parcel parcel) {
        return new PreferenceForServerAccount.SavedState(parcel);
    }

    public PreferenceForServerAccount.SavedState[] createArray(int i) {
        return new PreferenceForServerAccount.SavedState[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
