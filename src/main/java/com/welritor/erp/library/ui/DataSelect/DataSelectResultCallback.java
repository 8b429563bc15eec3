/*
 * Handles the reply to a page request for the fragment and updates paging state, the refresh
 * indicator and the list.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

class DataSelectResultCallback implements Connect.AckDelegate {
    final DataSelectBaseFragment fragment;

    DataSelectResultCallback(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message request, Message res) {
        // A null second message means success; the table is read from the request's response
        // protocol, and only this branch makes the page current, so a failed request leaves
        // currentPage unchanged.
        if (res == null) {
            fragment.currentPage = fragment.pageNumber;
            ResponseProtocol response = (ResponseProtocol) request.protocol;
            RCPDataTable table = (RCPDataTable) response.getResponse();
            // More pages exist only when HASNEXTPAGE is exactly "1"; a null table counts as the
            // last page.
            boolean hasMore = table != null && TextUtils.equals(table.GetExtendedPropertity("HASNEXTPAGE"), "1");
            fragment.requestHelper.setHasNextPage(hasMore);
            // The first page replaces the data and ends pull-to-refresh; later pages are added to
            // the existing table.
            if (fragment.isFirstPage()) {
                fragment.refreshHelper.stopRefreshing();
                fragment.onDataLoaded(table);
            } else {
                fragment.updateTable(table);
            }
        } else {
            if (fragment.isFirstPage()) {
                fragment.refreshHelper.stopRefreshing();
            }
            fragment.requestHelper.setError(res.msg);
        }
    }
}
