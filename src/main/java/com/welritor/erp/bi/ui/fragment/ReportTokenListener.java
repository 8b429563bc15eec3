/*
 * Supplies the token for the report menu's RCP requests. The token is the URL that UrlResolver
 * returns for the "facade_app" key, the same key the menu and template lists use.
 */
package com.welritor.erp.bi.ui.fragment;

import com.welritor.android.network.protocol.RCPProtocol.TokenListener;
import com.welritor.erp.library.auth2.UrlResolver;

class ReportTokenListener implements TokenListener {

    final ReportMenuFragment fragment;

    ReportTokenListener(ReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String createToken() {
        return UrlResolver.getInstance().getUrl("facade_app");
    }
}
