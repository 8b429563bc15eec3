/*
 * Rebuilds ReportGrid.ColumnProperty objects from a Parcel for Android's Parcelable machinery.
 */
package com.welritor.erp.library.ui.report;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportColumnPropertyCreator implements Parcelable.Creator<ReportGrid.ColumnProperty> {

    public ReportGrid.ColumnProperty readColumn(final Parcel src) {
        // Read order is fixed as position, name, display, pin, width ratio, order; it must match
        // the write order and differs from the constructor's argument order.
        int position = src.readInt();
        String name = src.readString();
        // Booleans travel as ints, and only 1 reads as true.
        boolean display = src.readInt() == 1;
        boolean pin = src.readInt() == 1;
        float widthRatio = src.readFloat();
        int order = src.readInt();
        return new ReportGrid.ColumnProperty(position, name, widthRatio, order, display, pin);
    }

    public ReportGrid.ColumnProperty[] newColumnArray(final int size) {
        return new ReportGrid.ColumnProperty[size];
    }

    @Override
    public ReportGrid.ColumnProperty createFromParcel(Parcel source) {
        return readColumn(source);
    }

    @Override
    public ReportGrid.ColumnProperty[] newArray(int size) {
        return newColumnArray(size);
    }

}
