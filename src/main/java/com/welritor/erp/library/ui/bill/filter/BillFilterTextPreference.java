/*
 * Text filter widget built for config items with any unlisted type code; it reports filter type 6
 * whatever that code was.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.content.Context;

import com.welritor.erp.library.ui.card.filter.FilterTextPreference;

public class BillFilterTextPreference extends FilterTextPreference {

	public BillFilterTextPreference(Context context) {
		super(context);
	}

	@Override
	public int getFilterType() {
		return 6;
	}
}
