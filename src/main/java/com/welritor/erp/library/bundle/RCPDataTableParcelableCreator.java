/*
 * Rebuilds an RCPDataTableParcelable from a Parcel by reading a single value into its dataTable
 * field.
 */
package com.welritor.erp.library.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import com.welritor.rcp.RCPDataTable;

final class RCPDataTableParcelableCreator implements Parcelable.Creator<RCPDataTableParcelable> {

    @Override
    public RCPDataTableParcelable[] newArray(final int size) {
        return createArray(size);
    }

    @Override
    public RCPDataTableParcelable createFromParcel(final Parcel source) {
        return readParcelable(source);
    }

    public RCPDataTableParcelable[] createArray(final int size) {
        return (null);
    }

    /**
     * RCPDataTable's class loader lets readValue instantiate that type; the parcel's next value
     * must be an RCPDataTable or null, or the cast throws.
     */
    public RCPDataTableParcelable readParcelable(final Parcel source) {
        final RCPDataTableParcelable rcpDataTableParcelable = new RCPDataTableParcelable();
        rcpDataTableParcelable.dataTable = (RCPDataTable) source.readValue(RCPDataTable.class.getClassLoader());
        return (rcpDataTableParcelable);
    }
}
