/*
 * Ends the loading state of a data-select screen when its server request returns, and shows any
 * error.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.StringHelper;

import java.util.HashMap;

class DataSelectListener extends Listener {
    final JumpActivityForDataSelect activity;

    DataSelectListener(JumpActivityForDataSelect activity) {
        this.activity = activity;
    }

    /**
     * A reply with an ERROR key is shown as a toast. Otherwise the VALUE entry is cast to
     * RCPDataTable. Loading is hidden in both branches.
     */
    public void onDataLoaded(HashMap<String, Object> result) {
        activity.showLoading(false);
        if (result.containsKey("ERROR")) {
            String message = StringHelper.obj2Strchar(result.get("ERROR"));
            MessageHelper.showShortToast(activity, message);
        } else {
            RCPDataTable dataTable = (RCPDataTable) result.get("VALUE");
            activity.showLoading(false);
        }
    }

    @Override
    public void onError(NetroidError error) {
        // Loading is hidden before MessageHelper.showError reports the network error.
        activity.showLoading(false);
        MessageHelper.showError(activity, error);
    }

    @Override
    public void onSuccess(Object response) {
        onDataLoaded((HashMap<String, Object>) response);
    }
}
