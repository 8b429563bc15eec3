/*
 * Handles the search button: when a listener is set, it validates every filter widget and passes
 * the manager on only if all values are accepted.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final BillFilterFragment fragment;

	SearchClickListener(BillFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.filterListener==null) {
			return;
		}

		if (fragment.filterManager.checkValuesSafe()) {
			fragment.filterListener.onFilterReady(fragment.filterManager);
		}
	}
}
