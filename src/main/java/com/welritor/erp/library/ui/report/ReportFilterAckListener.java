/*
 * Handles the network reply to a report filter request for ReportFilterFragment, hiding its
 * progress indicator in both outcomes.
 */
package com.welritor.erp.library.ui.report;

import android.util.Pair;

import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataSet;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.erp.library.helper.RefreshLayoutHelper;

class ReportFilterAckListener implements Connect.AckDelegate {
    final ReportFilterFragment fragment;

    ReportFilterAckListener(ReportFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message request, Message response) {
        fragment.setProgressVisible(false);
        // With a null response the result data set is read from the request's protocol, and the
        // filter result is shown only if the fragment validates it.
        if (response == null) {
            ResponseProtocol result = (ResponseProtocol) request.protocol;
            boolean isOK = fragment.validateDataSet((RCPDataSet) result.getResponse());
            if (isOK) {
                fragment.showFilterResult(new Pair<CharSequence, String>("", ""));
            }
        } else {
            // Otherwise the response's message is shown as a toast.
            RefreshLayoutHelper.showToast(fragment.getActivity(), response.msg);
        }
    }
}
