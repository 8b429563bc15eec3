/*
 * Handles the answer to one page request that loadPage started, and takes the fragment out of its
 * loading state. On success it records the page, reads the next-page flag and either replaces or
 * appends rows. On error it stores the message in the loader and redraws the list.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class DataLoadListener extends Listener{
    final DataSelectBaseSupportFragment fragment;

    DataLoadListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(NetroidError error) {
        fragment.setProgressVisible(false);
        // isFirstPage reads requestPage, which is set before the request goes out. A failed page 1
        // stops the refresh indicator, and a failed later page leaves it as it is.
        if (fragment.isFirstPage()) {
            fragment.refreshController.stopRefreshing();
        }
        fragment.dataLoader.setError(error.getMessage());
        MessageHelper.showError(fragment.getActivity(), error);
        fragment.rowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object object) {
        RCPDataTable table = (RCPDataTable) object;
        handleTable(table);
    }

    public void handleTable(RCPDataTable table) {
        fragment.setProgressVisible(false);
        // currentPage moves on only when a response arrives, so loadNextPage after a failure asks
        // for the same page again.
        fragment.currentPage = fragment.requestPage;
        // A null table counts as no next page; otherwise HASNEXTPAGE must be exactly "1".
        boolean hasNext = table != null ? TextUtils.equals(table.GetExtendedPropertity("HASNEXTPAGE"), "1") : false;
        fragment.dataLoader.retry(hasNext);
        if (fragment.isFirstPage()) {
            fragment.refreshController.stopRefreshing();
            fragment.showTable(table);
        } else {
            fragment.appendData(table);
        }
    }
}
