/*
 * Shows the loaded bill data source as the correction fragment's card form.
 */
package com.welritor.erp.library.ui.bill.common;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

/**
 * Shows the loaded bill in the correction page.
 */
class CorrectLoadListener extends Listener {
    final BillCommandForCorrectFragment fragment;

    CorrectLoadListener(BillCommandForCorrectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to a data set, and its table 0 becomes the head.
        fragment.showHead((RCPDataSet) response);
    }

    @Override
    public void onError(NetroidError error) {
        // On error the form stays empty, and OK does nothing until a head exists.
        MessageHelper.showError(fragment.getActivity(), error);
    }
}
