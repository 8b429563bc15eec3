/*
 * Parcelable creator for DataSelectSteamLoaderParams: the raw-typed createFromParcel and newArray
 * delegate to typed helpers that build the params from a Parcel or allocate an array of the
 * requested length.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.os.Parcel;
import android.os.Parcelable;

final class DataSelectParamsCreator implements Parcelable.Creator {
    public DataSelectSteamLoaderParams createParams(Parcel parcel) {
        return new DataSelectSteamLoaderParams(parcel);
    }

    public DataSelectSteamLoaderParams[] newParamsArray(int count) {
        return new DataSelectSteamLoaderParams[count];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createParams(parcel);
    }

    @Override
    public Object[] newArray(int count) {
        return newParamsArray(count);
    }
}
