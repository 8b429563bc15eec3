/*
 * Handles the result of the report menu request. It clears the refresh state, then shows the
 * returned data table. On an error it passes null to showReports and shows the error message as a
 * toast.
 */
package com.welritor.erp.bi.ui.fragment;

import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect.AckDelegate;
import com.welritor.erp.library.config.MessageHelper;

class ReportAckListener implements AckDelegate {

    final ReportMenuFragment fragment;

    ReportAckListener(ReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Message result, Message error) {
        // The refresh state is cleared on both paths, so the spinner also stops after a failure.
        fragment.setRefreshing(false);
        if (error == null) {
            ResponseProtocol response = (ResponseProtocol) result.protocol;
            RCPDataTable dataTable = (RCPDataTable) response.getResponse();
            fragment.showReports(dataTable);
        } else {
            fragment.showReports(null);
            MessageHelper.showShortToast(fragment.getActivity(), error.msg);
        }
    }
}
