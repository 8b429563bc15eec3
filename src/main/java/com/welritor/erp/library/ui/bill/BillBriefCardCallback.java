/*
 * Routes load results to the fragment it was built with. A first load is passed to loadTable with
 * false and then refreshes the preview from the fragment's previewView. Later loads hide progress
 * first and pass true. Errors show a short toast and hide progress.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.RCPDataTable;

class BillBriefCardCallback implements BriefDataCallback {
    final BillBriefCardFragment fragment;

    BillBriefCardCallback(BillBriefCardFragment billBriefCardFragment) {
        fragment = billBriefCardFragment;
    }

    @Override
    public void onDataLoaded(RCPDataTable data) {
        fragment.loadTable(data, false);
        fragment.updatePreview(fragment.previewView);
    }

    @Override
    public void onMoreDataLoaded(RCPDataTable data) {
        fragment.setProgressVisible(false);
        fragment.loadTable(data, true);
    }

    @Override
    public void onError(String msg) {
        MessageHelper.showShortToast(fragment.getActivity(), msg);
        fragment.setProgressVisible(false);
    }
}
