/*
 * Parcelable creator that rebuilds PreferenceForAuthorize.SavedState from a Parcel and makes
 * arrays of it; the untyped Creator methods pass through to the typed helpers.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class PreferenceForAuthorizeSavedStateCreator implements Parcelable.Creator {
    public PreferenceForAuthorize.SavedState readFromParcel(Parcel parcel) {
        return new PreferenceForAuthorize.SavedState(parcel);
    }

    public PreferenceForAuthorize.SavedState[] createArray(int i) {
        return new PreferenceForAuthorize.SavedState[i];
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
