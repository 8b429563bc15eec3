/*
 * Takes the date picked in a date dialog, stores it on the filter preference and passes it on as
 * the filter value.
 */
package com.welritor.erp.library.ui.card.filter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Date;

class FilterDatePreferenceDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FilterDatePreference preference;

    FilterDatePreferenceDateSetListener(FilterDatePreference preference) {
        this.preference = preference;
    }

    public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        // This Date constructor takes years since 1900 and a zero-based month, which is the form
        // the picker supplies; the time is local midnight.
        preference.mValue = new Date(year - 1900, monthOfYear, dayOfMonth);
        preference.setFilterValue(preference.mValue);
    }
}
