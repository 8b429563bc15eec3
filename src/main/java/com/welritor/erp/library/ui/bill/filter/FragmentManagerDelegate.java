/*
 * Gives select-type filter widgets the support fragment manager of the activity behind the
 * BillFilterManager's preference manager, looked up on each call rather than stored.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.support.v4.app.FragmentManager;

import com.welritor.erp.library.ui.card.filter.FilterDataSelectPreference;

class FragmentManagerDelegate implements FilterDataSelectPreference.FilterDataSelectDelegate {
	final BillFilterManager manager;

	FragmentManagerDelegate(BillFilterManager manager) {
		this.manager = manager;
	}

	@Override
	public FragmentManager getFragmentManager() {
		return manager.preferenceManager.getActivity().getSupportFragmentManager();
	}
}
