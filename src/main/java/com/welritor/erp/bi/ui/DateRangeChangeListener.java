/*
 * Forwards each change of the date-range choice to its owner preference as a string, and always
 * returns true.
 */
package com.welritor.erp.bi.ui;

import com.welritor.erp.library.ui.card.CardPreference;

class DateRangeChangeListener implements CardPreference.OnPreferenceChangeListener {
    final DateRangeFilterPreference owner;

    DateRangeChangeListener(DateRangeFilterPreference owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(CardPreference preference, Object newValue) {
        // newValue must be non-null here, since toString is called on it directly.
        owner.updateDateRange(newValue.toString());

        return true;
    }
}
