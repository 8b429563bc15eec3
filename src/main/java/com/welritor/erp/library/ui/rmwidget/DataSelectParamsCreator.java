/*
 * Rebuilds DataSelectSteamLoaderParams from a Parcel for Android's Parcelable machinery:
 * createFromParcel goes through createParams to the Parcel constructor, and newArray goes through
 * newParamsArray to an array of the given size with every slot null.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Parcel;
import android.os.Parcelable;

import com.welritor.erp.library.ui.DataSelect.DataSelectSteamLoaderParams;

final class DataSelectParamsCreator
        implements Parcelable.Creator<DataSelectSteamLoaderParams> {
    public DataSelectSteamLoaderParams createParams(Parcel parcel) {
        return new DataSelectSteamLoaderParams(parcel);
    }

    public DataSelectSteamLoaderParams[] newParamsArray(int size) {
        return new DataSelectSteamLoaderParams[size];
    }

    @Override
    public DataSelectSteamLoaderParams createFromParcel(Parcel parcel) {
        return createParams(parcel);
    }

    @Override
    public DataSelectSteamLoaderParams[] newArray(int size) {
        return newParamsArray(size);
    }
}
