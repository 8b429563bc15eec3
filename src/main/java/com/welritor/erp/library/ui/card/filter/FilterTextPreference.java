/*
 * Exposes the edit text's string as a one-element filter value of type 6, the text type, under the
 * preference's key and title.
 */
package com.welritor.erp.library.ui.card.filter;

import android.content.Context;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CardEditTextPreference;

/**
 * A free-text filter; any text, including none, is accepted.
 */
public class FilterTextPreference extends CardEditTextPreference implements IFilterPreference {
    public FilterTextPreference(Context context) {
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
        // A null text is sent as an empty string, so the array always holds one non-null entry.
        filterValue.value = new String[]{getText() == null ? "" : getText()};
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

    @Override
    public void setFilterDefaultValue(String value) {
        // The default is stored directly as the text, with no check of its content.
        setText(value);
    }

    @Override
    public int getFilterType() {
        return 6;
    }
}
