package com.welritor.extend.chart.charts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The layout of a GridChart's columns, as GridChart.makeGridChartTemplate gives it and
 * GridChart.setupTemplate applies it: one child per column of the data, by column name, with its
 * place among the columns, whether it is shown and whether it is fixed at the left.
 */
public class GridChartTemplate implements Parcelable {
    private ArrayList<Child> childes = new ArrayList<Child>();

    public GridChartTemplate() {
    }

    protected GridChartTemplate(Parcel in) {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            Child child = new Child();
            child.name = in.readString();
            child.position = in.readInt();
            child.enableDisplay = in.readInt() == 1;
            child.isFix = in.readInt() == 1;
            childes.add(child);
        }
    }

    void addChild(Child child) {
        childes.add(child);
    }

    public Child getChild(int index) {
        return childes.get(index);
    }

    public int getChildesCount() {
        return childes.size();
    }

    /**
     * Orders the children by position.
     */
    public void sort() {
        Collections.sort(childes, new Comparator<Child>() {
            @Override
            public int compare(Child lhs, Child rhs) {
                return lhs.position < rhs.position ? -1 : (lhs.position == rhs.position ? 0 : 1);
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(childes.size());
        for (Child child : childes) {
            dest.writeString(child.name);
            dest.writeInt(child.position);
            dest.writeInt(child.enableDisplay ? 1 : 0);
            dest.writeInt(child.isFix ? 1 : 0);
        }
    }

    public static final Creator<GridChartTemplate> CREATOR = new Creator<GridChartTemplate>() {
        @Override
        public GridChartTemplate createFromParcel(Parcel in) {
            return new GridChartTemplate(in);
        }

        @Override
        public GridChartTemplate[] newArray(int size) {
            return new GridChartTemplate[size];
        }
    };

    /**
     * One column: its name (the data set's label), its place, whether it is shown and fixed.
     */
    public static class Child {
        public String name;
        public int position;
        public boolean enableDisplay = true;
        public boolean isFix = false;
    }
}
