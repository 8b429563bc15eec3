/*
 * Parcelable creator for ActionContentVView.SavedState. createFromParcel and newArray delegate to
 * createState and createStateArray, which build the state from a Parcel or allocate an array.
 */
package com.welritor.erp.library.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<ActionContentVView.SavedState> {
    public ActionContentVView.SavedState createState(Parcel in) {
        return new ActionContentVView.SavedState(in);
    }

    public ActionContentVView.SavedState[] createStateArray(int size) {
        // A new array whose elements all start as null.
        return new ActionContentVView.SavedState[size];
    }

    @Override
    public ActionContentVView.SavedState createFromParcel(Parcel source) {
        return createState(source);
    }

    @Override
    public ActionContentVView.SavedState[] newArray(int size) {
        return createStateArray(size);
    }
}
