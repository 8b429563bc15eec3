/*
 * Supplies the request token as the URL that UrlResolver returns for the "facade_app" key, looked
 * up again on each call.
 */
package com.welritor.erp.bi.ui;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

class MyTemplateReportsCallback implements RCPProtocol.TokenListener {
    final BIActivity activity;

    MyTemplateReportsCallback(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public String createToken() {
        return UrlResolver.getInstance().getUrl("facade_app");
    }
}
