/*
 * Delivers the result of the menu data request to MenuBaseFragment.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class FragmentDataListener extends Listener {
    final MenuBaseFragment fragment;

    FragmentDataListener(MenuBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void onTableResult(RCPDataTable dataTable) {
        // The refresh indicator is stopped before the result is handled, on success and on error
        // alike, so neither outcome leaves it running.
        fragment.setRefreshing(false);
        fragment.onDataResult(false, null, dataTable);
    }

    @Override
    public void onError(NetroidError error) {
        fragment.setRefreshing(false);
        fragment.onDataResult(true, error.getMessage(), null);
    }

    @Override
    public void onSuccess(Object response) {
        onTableResult((RCPDataTable) response);
    }

}
