/*
 * Describes a report by guid, type and name, with a derived key, a date filter and optional chart
 * settings, and it is passed between Android components as a Parcelable. setFilterJson runs the
 * filter through formatFilterJson. For a non-NORMAL type that method parses the JSON into
 * FilterField objects and overwrites the start-date and end-date fields with the range for that
 * type. The parcel constructor must read the fields in exactly the order writeToParcel writes
 * them. getWord hands the name to WordProvider users.
 */
package com.welritor.erp.bi.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welritor.erp.bi.ui.ChartDataUtils;
import com.welritor.erp.library.config.DateHelper;
import com.welritor.erp.library.config.WordProvider;
import com.welritor.erp.library.model.FilterField;

import java.util.List;

public class ReportItem implements Parcelable, WordProvider {

    public final String key;
    public final String guid;
    public final String type;
    public final String name;

    private String mFilterJson;
    /**
     * Starts as NORMAL and changes only through setFilterJson, which may reset it to NORMAL.
     */
    private int mFilterType = BIFilterType.NORMAL;

    public String schemeName;
    public String chartType;
    public String xColName;
    public String yColName;

    public ReportItem(String guid, String type, String name) {
        this.guid = guid;
        this.type = type;
        this.name = name;
        // The key joins guid and type, so guid "a1" with type "chart" gives "a1_chart".
        key = guid + "_" + type;
    }

    /**
     * Reads the ten values in the same order writeToParcel writes them. A change to either method
     * must be made in both places, or the fields will shift.
     */
    ReportItem(Parcel parcel) {
        key = parcel.readString();
        guid = parcel.readString();
        type = parcel.readString();
        name = parcel.readString();
        mFilterJson = parcel.readString();
        mFilterType = parcel.readInt();

        schemeName = parcel.readString();
        chartType = parcel.readString();
        xColName = parcel.readString();
        yColName = parcel.readString();
    }

    public String getFilterJson() {
        // Null and empty both come back as "", so callers never see null.
        return TextUtils.isEmpty(mFilterJson) ? "" : mFilterJson;
    }

    public int getFilterType() {
        return mFilterType;
    }

    @Override
    public String getWord() {
        return name;
    }

    public boolean isChart() {
        // TextUtils.equals also copes with a null type and then returns false.
        return TextUtils.equals("chart", type);
    }

    public void setChart(String schemeName, String chartType, String xColName, String yColName) {
        this.schemeName = schemeName;
        this.chartType = chartType;
        this.xColName = xColName;
        this.yColName = yColName;
    }

    /**
     * The stored type can differ from the one passed in: it falls back to NORMAL when the JSON
     * lacks both date fields.
     */
    public void setFilterJson(int filterType, String filterJson) {
        Pair<Integer, String> pair = formatFilterJson(filterType, filterJson);
        this.mFilterType = pair.first;
        this.mFilterJson = pair.second;
    }

    /**
     * Returns the effective filter type paired with the JSON to store. The JSON is rewritten only
     * when both date placeholder fields exist.
     */
    private Pair<Integer, String> formatFilterJson(int filterType, String json) {
        Pair<Integer, String> reValue;
        if (filterType != BIFilterType.NORMAL) {
            Gson gson = new Gson();
            List<FilterField> fields = gson.fromJson(json, new TypeToken<List<FilterField>>() {
            }.getType());
            int ffCount = fields.size();
            int startIndex = -1;
            int endIndex = -1;
            // Finds the indexes of the start-date and end-date placeholder fields. The loop stops
            // at the first other field once both are found. For names [A, start, end, B] it sets
            // start=1 and end=2, then breaks at index 3.
            for (int i = 0; i < ffCount; i++) {
                if (TextUtils.equals(fields.get(i).name, "[起始日期]")) {
                    startIndex = i;
                } else if (TextUtils.equals(fields.get(i).name, "[结束日期]")) {
                    endIndex = i;
                } else if (startIndex != -1 && endIndex != -1) {
                    break;
                }
            }
            // Both placeholders are needed. If either is missing, the type drops to NORMAL and the
            // JSON is stored unchanged.
            if (startIndex != -1 && endIndex != -1) {
                // getDateRange with true gives the range start and with false the range end, and
                // both are formatted as yyyy-MM-dd.
                fields.get(startIndex).value = DateHelper.formatDate(ChartDataUtils.getDateRange(true, filterType), "yyyy-MM-dd");
                fields.get(endIndex).value = DateHelper.formatDate(ChartDataUtils.getDateRange(false, filterType), "yyyy-MM-dd");
                // Reserializes the whole list, so any other fields in the filter are kept with
                // their updated values.
                reValue = new Pair<>(filterType, gson.toJson(fields));
            } else {
                reValue = new Pair<>(BIFilterType.NORMAL, json);
            }
        } else {
            reValue = new Pair<>(BIFilterType.NORMAL, json);
        }
        return reValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here sets the read order in the parcel constructor.
        parcel.writeString(key);
        parcel.writeString(guid);
        parcel.writeString(type);
        parcel.writeString(name);
        parcel.writeString(mFilterJson);
        parcel.writeInt(mFilterType);
        parcel.writeString(schemeName);
        parcel.writeString(chartType);
        parcel.writeString(xColName);
        parcel.writeString(yColName);
    }

    public static final Parcelable.Creator<ReportItem> CREATOR = new Parcelable.Creator<ReportItem>() {
        public ReportItem createFromParcel(Parcel parcel) {
            return new ReportItem(parcel);
        }

        public ReportItem[] newArray(int size) {
            return new ReportItem[size];
        }
    };

}
