/*
 * Supplies the token for the template menu request. createToken returns whatever UrlResolver gives
 * for the "facade_app" key, the same key the request URL uses.
 */
package com.welritor.erp.bi.ui.fragment;

import com.welritor.android.network.protocol.RCPProtocol.TokenListener;
import com.welritor.erp.library.auth2.UrlResolver;

class TemplateMenuTokenListener implements TokenListener {
    final TemplateMenuFragment fragment;

    TemplateMenuTokenListener(TemplateMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String createToken() {
        return UrlResolver.getInstance().getUrl("facade_app");
    }
}
