/*
 * Handles the network reply to a fragment's page request. It hides the progress indicator first in
 * every case. On success it commits the requested page, reads the page filter and has-next flag
 * from the returned table, and passes the table to onDataLoaded for the first page or to setTable
 * for later pages. On error it records the message in the request state, shows it as a toast and
 * refreshes the adapter.
 */
package com.welritor.erp.library.ui.components;

import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.erp.library.config.MessageHelper;

class FragmentLoadResultCallback implements Connect.AckDelegate {
    final DataSelectBaseFragment fragment;

    FragmentLoadResultCallback(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message inMsg, Message errInfo) {
        fragment.setProgressVisible(false);
        if (errInfo == null) {
            // The page advances only on success, so a failed request keeps the last page that
            // loaded.
            fragment.page = fragment.currentPage;
            boolean hasNext = false;
            RCPDataTable dataTable = (RCPDataTable) ((ResponseProtocol) inMsg.protocol).getResponse();
            if (dataTable != null) {
                // The page filter is read only from the first page's reply, and later pages keep
                // that value.
                if (fragment.page <= 1) {
                    fragment.pageFilter = dataTable.GetExtendedPropertity("PAGEFILTER");
                }
                // Only an exact "1" means more pages. A missing property or a null table gives
                // false.
                hasNext = TextUtils.equals(dataTable.GetExtendedPropertity("HASNEXTPAGE"), "1");
            }
            fragment.requestState.setHasNextPage(hasNext);
            if (fragment.isFirstPage()) {
                fragment.quickSearch.stopLoading();
                fragment.onDataLoaded(dataTable);
                // This runs after onDataLoaded, so the empty text reflects the newly loaded rows.
                fragment.setEmptyTextVisible(fragment.dataAdapter.isEmpty());
            } else {
                fragment.setTable(dataTable);
            }
        } else {
            // The quick-search button is reset only for a first-page load, matching the success
            // branch.
            if (fragment.isFirstPage()) {
                fragment.quickSearch.stopLoading();
            }
            fragment.requestState.setError(errInfo.msg);
            MessageHelper.showShortToast(fragment.getActivity(), errInfo.msg);
            fragment.dataAdapter.notifyDataSetChanged();
        }
    }
}
