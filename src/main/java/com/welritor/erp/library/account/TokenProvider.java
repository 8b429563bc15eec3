/*
 * Supplies the RCP request token on demand: createToken returns the URL that UrlResolver holds for
 * the connector's account, read again on each call.
 */
package com.welritor.erp.library.account;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

class TokenProvider implements RCPProtocol.TokenListener {

    final SessionConnector connector;

    TokenProvider(SessionConnector conn) {
        this.connector=conn;
    }

    @Override
    public String createToken() {
        return  UrlResolver.getInstance().getUrl(connector.account);
    }
}
