/*
 * A ReportItem that can also carry an RCPDataTable once bindData is called. isBindData tells
 * whether that has happened. cloneReportItem and cloneReportData convert between plain items and
 * this type by copying guid, type, name, filter and chart settings. The bound table is not copied
 * in either direction.
 */
package com.welritor.erp.bi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welritor.rcp.RCPDataTable;

public class BIReportData extends ReportItem {

    private RCPDataTable mData;

    /**
     * It is set to true by bindData even when the table passed is null.
     */
    private boolean isBindData = false;

    /**
     * Defaults the type to "chart", so isChart returns true.
     */
    public BIReportData(String guid, String name) {
        super(guid, "chart", name);
    }

    public BIReportData(String guid, String type, String name) {
        super(guid, type, name);
    }

    public static BIReportData cloneReportItem(ReportItem item) {
        BIReportData data = new BIReportData(item.guid, item.type, item.name);
        // Going through setFilterJson runs formatFilterJson again, so for a non-NORMAL type the
        // start and end dates are recomputed for today's range.
        data.setFilterJson(item.getFilterType(), item.getFilterJson());
        data.setChart(item.schemeName, item.chartType, item.xColName, item.yColName);
        return data;
    }

    public void bindData(RCPDataTable data) {
        this.mData = data;
        isBindData = true;
    }

    public ReportItem cloneReportData() {
        ReportItem item = new ReportItem(guid, type, name);
        // Like cloneReportItem, this recomputes the date fields rather than copying them verbatim.
        item.setFilterJson(getFilterType(), getFilterJson());
        item.setChart(schemeName, chartType, xColName, yColName);
        return item;
    }

    public RCPDataTable getData() {
        return mData;
    }

    public boolean isBindData() {
        return isBindData;
    }

    public static final Parcelable.Creator<BIReportData> CREATOR = new Parcelable.Creator<BIReportData>() {
        public BIReportData createFromParcel(Parcel parcel) {

            return null;
        }

        public BIReportData[] newArray(int size) {
            return new BIReportData[size];
        }
    };

}
