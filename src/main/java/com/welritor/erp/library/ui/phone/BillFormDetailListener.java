/*
 * Network listener for the bill detail screen. A successful response is cast to RCPDataSet, stored
 * on the activity and then used to build its tabs. An error is reported through MessageHelper.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.erp.library.config.MessageHelper;

class BillFormDetailListener extends Listener {

    private final BillFormDetailActivity activity;

    /* package */ BillFormDetailListener(BillFormDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        handleDataSet((RCPDataSet) data);
    }

    @Override
    public void onError(NetroidError error) {
        MessageHelper.showError(this.activity, error);
    }

    public void handleDataSet(RCPDataSet dataSet) {
        // The data set is stored before showTabs, so the activity's field already holds what is
        // being rendered.
        this.activity.dataSet = dataSet;
        this.activity.showTabs(this.activity.dataSet);
    }
}
