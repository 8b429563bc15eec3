package com.welritor.erp.library.ui.card.filter;

import com.welritor.erp.library.model.FilterValue;

/**
 * A filter input of a card form: checks its entry and reports it as a FilterValue, whose type
 * tells how the value is read (0 date, 1 date range, 2 look-up, 3 check, 4 data select, 5 number,
 * 6 text).
 */
public interface IFilterPreference {
    boolean checkValueSafe();

    FilterValue getFilterValue();

    String getFilterKey();

    String getFilterCaption();

    void setFilterDefaultValue(String value);

    int getFilterType();
}
