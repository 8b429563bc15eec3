/*
 * Select-type filter widget built for type 4 config items; it reports filter type 4 and passes the
 * delegate that supplies a fragment manager straight to its parent.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.content.Context;

import com.welritor.erp.library.ui.card.filter.FilterDataSelectPreference;
import com.welritor.erp.library.ui.card.filter.FilterDataSelectPreference.FilterDataSelectDelegate;

public class BillFilterSelectPreference extends FilterDataSelectPreference {

	public BillFilterSelectPreference(Context context, FilterDataSelectDelegate delegate) {
		super(context, delegate);
	}

	@Override
	public int getFilterType() {
		return 4;
	}
}
