/*
 * Supplies the token for the add-report list request. createToken returns whatever UrlResolver
 * gives for the "facade_app" key.
 */
package com.welritor.erp.bi.ui.fragment;

import com.welritor.android.network.protocol.RCPProtocol.TokenListener;
import com.welritor.erp.library.auth2.UrlResolver;

class AddReportListTokenListener implements TokenListener {
    final AddReportListFragment fragment;

    AddReportListTokenListener(AddReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String createToken() {
        return UrlResolver.getInstance().getUrl("facade_app");
    }
}
