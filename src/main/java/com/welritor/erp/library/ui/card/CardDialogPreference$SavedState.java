package com.welritor.erp.library.ui.card;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

class SavedState extends CardPreference.BaseSavedState {
    Bundle dialogState;
    boolean dialogShowing;

    public SavedState(Parcel source) {
        super(source);
        // The read order must match writeToParcel: superclass fields, then the showing flag as
        // 1/0, then the dialog bundle.
        this.dialogShowing = (source.readInt() == 1);
        this.dialogState = source.readBundle();
    }

    public SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean is written as an int, 1 for true and 0 for false.
        dest.writeInt(this.dialogShowing ? 1 : 0);
        dest.writeBundle(this.dialogState);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new CardDialogPreferenceStateCreator();
}
