/*
 * Handles the reply to the filter-data request for BillFilterFragment and hides the progress view
 * either way. On success it pulls the source guid, name and expression out of the result map and
 * passes them to the fragment's manager to build the filter screen. Request errors are shown
 * through MessageHelper.
 */
package com.welritor.erp.library.ui.bill.filter;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.StringHelper;

import java.util.HashMap;

class FilterDataListener extends Listener {
	final BillFilterFragment fragment;

	FilterDataListener(BillFilterFragment fragment) {
		this.fragment = fragment;
	}

	public void onDataLoaded(HashMap<String, Object> result) {
		fragment.setProgressVisible(false);

		String source = StringHelper.obj2Strchar(result.get("FILTERSOURCECODE"));
		String name = result.containsKey("FILTERNAME") ? StringHelper.obj2Strchar(result.get("FILTERNAME")) : "";
		String express = StringHelper.obj2Strchar(result.get("FILTEREXPRESS"));

		int error = fragment.filterManager.loadFilters(fragment.getCardPreferenceScreen(), source, name, express);
		// Only error 2 gets a message here.
		switch (error) {
			case 0:
				break;
			case 2:
				MessageHelper.showShortToast(fragment.getActivity(), "加载过滤配置失败");
				break;
		}

	}

	@Override
	public void onError(NetroidError error) {
		fragment.setProgressVisible(false);
		MessageHelper.showError(fragment.getActivity(), error);
	}

	@Override
	public void onSuccess(Object result) {
		// The facade reply is expected to be a string-keyed map.
		HashMap<String, Object> resultMap = (HashMap<String, Object>) result;
		onDataLoaded(resultMap);
	}
}
