/*
 * Keeps a date-range lookup's begin and end pickers in step with the lookup's choice. On each
 * change it finds the pickers through the preference manager by the changed preference's key plus
 * _begin and _end. It does nothing if the manager is null or either picker is missing.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.text.TextUtils;

import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.CardPreferenceManager;
import com.welritor.erp.library.ui.card.filter.FilterDatePreference;

import java.util.Date;

class DateRangeChangeListener implements CardPreference.OnPreferenceChangeListener {
	final DateRangeLookUpPreference preference;

	DateRangeChangeListener(DateRangeLookUpPreference preference) {
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceChange(CardPreference preference, Object newValue) {
		CardPreferenceManager manager = this.preference.getCardPreferenceManager();
		if (manager != null) {
			String value = newValue.toString();
			FilterDatePreference beginDate = (FilterDatePreference) this.preference.getCardPreferenceManager().findPreference(preference
				.getKey() + "_begin");
			FilterDatePreference endDate = (FilterDatePreference) manager.findPreference(preference.getKey() + "_end");
			if (beginDate != null && endDate != null) {
				// Only value "0", the first entry of the built-in range list, enables manual dates
				// and seeds both pickers with today. Any other choice disables the pickers and
				// clears their values. Returning true lets the new value be stored.
				boolean enabled = TextUtils.equals("0", value);
				beginDate.setEnabled(enabled);
				endDate.setEnabled(enabled);
				if (TextUtils.equals("0", value)) {
					Date now = new Date(System.currentTimeMillis());
					beginDate.setFilterValue(now);
					endDate.setFilterValue(now);
				} else {
					beginDate.setFilterValue(null);
					endDate.setFilterValue(null);
				}
			}
		}
		return true;
	}
}
