package com.welritor.erp.library.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import com.welritor.rcp.RCPDataTable;

/**
 * Carries an RCPDataTable in a Parcel; the table is written as a Serializable value.
 */
public class RCPDataTableParcelable implements Parcelable {
    public static final Parcelable.Creator<RCPDataTableParcelable> CREATOR = new RCPDataTableParcelableCreator();

    public RCPDataTable dataTable;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(dataTable);
    }
}
