/*
 * Handles the result of the template list request. It stops the refresh indicator, then passes the
 * returned data table to showTemplates. On an error it passes null and shows the error message as
 * a short toast.
 */
package com.welritor.erp.bi.ui.fragment;

import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect.AckDelegate;
import com.welritor.erp.library.config.MessageHelper;

class TemplateAckListener implements AckDelegate {

    final TemplateListFragment fragment;

    TemplateAckListener(TemplateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Message result, Message error) {
        fragment.stopRefreshing();
        if (error == null) {
            final ResponseProtocol response = (ResponseProtocol) result.protocol;
            // Expects the response to be an RCPDataTable; any other type throws
            // ClassCastException.
            final RCPDataTable dataTable = (RCPDataTable) response.getResponse();
            fragment.showTemplates(dataTable);
        } else {
            fragment.showTemplates(null);
            MessageHelper.showShortToast(fragment.getActivity(), error.msg);
        }
    }
}
