/*
 * A Parcelable creator that rebuilds ActionsContentView.SavedState from a Parcel. The untyped
 * createFromParcel and newArray overrides delegate to typed helpers, so the framework receives
 * real SavedState instances and arrays.
 */
package com.welritor.erp.library.ui.base;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionsContentSavedStateCreator implements Parcelable.Creator {
    public ActionsContentSavedStateCreator() {
    }

    public ActionsContentView.SavedState createSavedState(Parcel source) {
        return new ActionsContentView.SavedState(source);
    }

    public ActionsContentView.SavedState[] newSavedStateArray(int size) {
        return new ActionsContentView.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createSavedState(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a SavedState[], so the array's runtime type matches its element type.
        return newSavedStateArray(size);
    }
}
