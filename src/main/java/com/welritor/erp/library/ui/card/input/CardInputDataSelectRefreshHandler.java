/*
 * Turns the network reply for a data-select refresh into a RefreshDataDelegate callback. A null
 * response means success, and any other response means failure with its message.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

class CardInputDataSelectRefreshHandler implements Connect.AckDelegate {
    final CardInputDataSelectPreference preference;
    final CardInputDataSelectPreference.RefreshDataDelegate delegate;

    CardInputDataSelectRefreshHandler(CardInputDataSelectPreference preference, CardInputDataSelectPreference.RefreshDataDelegate delegate) {
        this.preference = preference;
        this.delegate = delegate;
    }

    @Override
    public void onResult(Message request, Message response) {
        if (response == null) {
            // On success the table is read from the request's protocol, not the response. The
            // request must therefore carry a ResponseProtocol whose response is an RCPDataTable.
            ResponseProtocol protocol = (ResponseProtocol) request.protocol;
            RCPDataTable result = (RCPDataTable) protocol.getResponse();
            delegate.onRefreshCallback(result, false, null);
        } else {
            delegate.onRefreshCallback(null, true, response.msg);
        }
    }
}
