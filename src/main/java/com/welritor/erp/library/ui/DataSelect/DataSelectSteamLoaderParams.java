package com.welritor.erp.library.ui.DataSelect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request of one page of a data select load: handler, query type, search input and page
 * index, kept across a process restart.
 */
public class DataSelectSteamLoaderParams implements Parcelable {
    public static final Parcelable.Creator<DataSelectSteamLoaderParams> CREATOR = new DataSelectParamsCreator();

    final String handlerName;
    final String queryType;
    final String inputInfo;
    final int page;

    public DataSelectSteamLoaderParams(Parcel in) {
        handlerName = in.readString();
        queryType = in.readString();
        inputInfo = in.readString();
        page = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(handlerName);
        dest.writeString(queryType);
        dest.writeString(inputInfo);
        dest.writeInt(page);
    }
}
