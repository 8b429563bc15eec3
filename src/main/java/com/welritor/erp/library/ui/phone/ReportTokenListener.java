/*
 * Supplies the protocol token by looking up the facade_app URL in the UrlResolver singleton on
 * every call; the held activity is not used.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

class ReportTokenListener implements RCPProtocol.TokenListener {

    private final ReportContentActivity activity;

    /* package */ ReportTokenListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public String createToken() {
        return UrlResolver.getInstance().getUrl("facade_app");
    }
}
