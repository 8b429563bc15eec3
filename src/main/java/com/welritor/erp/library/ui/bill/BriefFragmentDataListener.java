/*
 * Feeds pages from BillBriefDataLoader into a BillBriefFragment. The first page is loaded with
 * append set to false, then shown as a preview of the collection helper's content view if a helper
 * exists; this path does not hide progress. Later pages hide progress and are appended. Errors
 * show a toast and hide progress.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.RCPDataTable;

class BriefFragmentDataListener implements BriefDataCallback {
    final BillBriefFragment owner;

    BriefFragmentDataListener(BillBriefFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataLoaded(RCPDataTable table) {
        owner.loadTable(table, false);
        if (owner.collectionHelper != null) {
            View contentView = owner.collectionHelper.getContentView();
            owner.showPreview(contentView);
        }
    }

    @Override
    public void onMoreDataLoaded(RCPDataTable table) {
        owner.setProgressVisible(false);
        owner.loadTable(table, true);
    }

    @Override
    public void onError(String errorMessage) {
        MessageHelper.showShortToast(owner.getActivity(), errorMessage);
        owner.setProgressVisible(false);
    }
}
