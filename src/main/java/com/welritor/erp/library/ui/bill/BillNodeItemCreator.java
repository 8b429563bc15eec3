package com.welritor.erp.library.ui.bill;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for BillNodeItem. createFromParcel and newArray delegate to readItem and
 * createArray, which build an item through its Parcel constructor and allocate an empty array of
 * the requested size.
 */
final class BillNodeItemCreator implements Parcelable.Creator<BillNodeItem> {

    public BillNodeItem readItem(Parcel parcel) {
        return new BillNodeItem(parcel);
    }

    public BillNodeItem[] createArray(int size) {
        return new BillNodeItem[size];
    }

    @Override
    public BillNodeItem createFromParcel(Parcel parcel) {
        return readItem(parcel);
    }

    @Override
    public BillNodeItem[] newArray(int size) {
        return createArray(size);
    }

}
