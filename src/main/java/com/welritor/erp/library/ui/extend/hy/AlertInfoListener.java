/*
 * Passes the alert-info request result back to the fragment: success and failure both hide the
 * progress view, then either fill the alert list from the returned table or clear it and show the
 * error.
 */
package com.welritor.erp.library.ui.extend.hy;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class AlertInfoListener extends Listener {
    final DataSelectFragmentForHYSelloutGoods fragment;

    AlertInfoListener(DataSelectFragmentForHYSelloutGoods fragment) {
        this.fragment = fragment;
    }

    public void onTableLoaded(RCPDataTable table) {
        this.fragment.updateButtons(false);
        this.fragment.showAlerts(table);
    }

    @Override
    public void onError(NetroidError error) {
        this.fragment.updateButtons(false);
        this.fragment.showAlerts(null);
        MessageHelper.showError(this.fragment.getActivity(), error);
    }

    @Override
    public void onSuccess(Object response) {
        // Success responses are cast to RCPDataTable.
        onTableLoaded((RCPDataTable) response);
    }
}
