/*
 * Turns the check box state into a single-element filter value under the preference's key and
 * title, with type 3, the check type.
 */
package com.welritor.erp.library.ui.card.filter;

import android.content.Context;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CheckBoxCardPreference;

/**
 * A yes/no filter; its value is "1" when checked and "0" otherwise.
 */
public class FilterCheckPreference extends CheckBoxCardPreference implements IFilterPreference {
    public FilterCheckPreference(Context context) {
        super(context);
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
        // A checked box gives the array {"1"}, an unchecked one {"0"}.
        filterValue.value = new String[]{isChecked() ? "1" : "0"};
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
     * "1" or "true" (any case) checks the box; anything else leaves it unchecked.
     */
    @Override
    public void setFilterDefaultValue(String value) {
        // The constants come first in both compares, so a null default just unchecks the box;
        // "TRUE" checks it, while "yes" or "2" leave it unchecked.
        setChecked("1".equals(value) || "true".equalsIgnoreCase(value));
    }

    @Override
    public int getFilterType() {
        return 3;
    }
}
