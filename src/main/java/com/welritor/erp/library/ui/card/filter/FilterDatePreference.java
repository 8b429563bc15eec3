/*
 * Keeps one Date, mirrored into the summary by setFilterValue, and formats it as text whenever the
 * value or summary is needed. The picker opens on the stored date, or on today when none is set,
 * and a FilterDatePreferenceDateSetListener wrapping this preference is given to it. The date is
 * saved as epoch milliseconds in a SavedState parcel.
 */
package com.welritor.erp.library.ui.card.filter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CardPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A date filter, today until another date is set. A click opens a date picker; the value is the
 * date as yyyy-MM-dd, also shown as the summary.
 */
public class FilterDatePreference extends CardPreference implements IFilterPreference {
    /**
     * One pattern serves the display, the filter value and the parsing of defaults.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Package-visible; null means no date and formats as an empty string.
     */
    Date mValue;

    public FilterDatePreference(Context context) {
        super(context);
        setFilterValue(new Date());
    }

    public void setFilterValue(Date value) {
        mValue = value;
        // The summary always tracks the value, so it shows an empty string when the value is null.
        setSummary(getValue());
    }

    public String getValue() {
        // A new formatter on each call, using the default locale and time zone.
        return mValue == null ? "" : new SimpleDateFormat(DATE_FORMAT).format(mValue);
    }

    @Override
    protected void onClick() {
        // Starts from the current time, so with no stored date the picker opens on today.
        Calendar calendar = Calendar.getInstance();
        if (mValue != null) {
            calendar.setTime(mValue);
        }
        // Calendar months count from 0, the same convention DatePickerDialog takes.
        new DatePickerDialog(getContext(), new FilterDatePreferenceDateSetListener(this),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public boolean checkValueSafe() {
        return true;
    }

    @Override
    public FilterValue getFilterValue() {
        FilterValue filterValue = new FilterValue();
        filterValue.key = getKey();
        filterValue.name = getTitle().toString();
        filterValue.type = getFilterType();
        filterValue.value = new String[]{getValue()};
        return filterValue;
    }

    @Override
    public String getFilterKey() {
        return getKey();
    }

    @Override
    public String getFilterCaption() {
        return getTitle().toString();
    }

    /**
     * Takes a yyyy-MM-dd date; other text leaves the date unchanged.
     */
    @Override
    public void setFilterDefaultValue(String value) {
        try {
            setFilterValue(new SimpleDateFormat(DATE_FORMAT).parse(value));
        } catch (ParseException e) {
            // The failure is only logged; mValue and the summary keep their earlier date.
            e.printStackTrace();
        }
    }

    @Override
    public int getFilterType() {
        return 0;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState myState = new SavedState(superState);
        // -1 stands for no date, since a long field cannot hold null.
        myState.value = mValue == null ? -1 : mValue.getTime();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // The -1 marker turns back into null; any other count is rebuilt as a Date and shown again
        // in the summary.
        setFilterValue(myState.value == -1 ? null : new Date(myState.value));
    }

    static class SavedState extends BaseSavedState {
        long value;

        public SavedState(Parcel source) {
            super(source);
            value = source.readLong();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the superclass data, in the order the Parcel constructor reads it.
            dest.writeLong(value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new FilterDatePreferenceStateCreator();
    }
}
