/*
 * RCP protocol for a facade that supplies its own token. Each create overload resolves the
 * facade's request URL through RequestUrls, builds the protocol and registers the protocol as its
 * own TokenListener. Because of that registration, createToken is called back, and it returns
 * whatever UrlResolver gives for the same facade name.
 */
package com.welritor.erp.library.request;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.auth2.UrlResolver;

public class TokenProtocol extends RCPProtocol implements RCPProtocol.TokenListener {

    private final String facadeName;

    /**
     * Package-private, so outside this package create is the only way in, and it also registers
     * the token listener.
     */
    TokenProtocol(String facadeName, String url, String moduleName, String method, Object data) {
        super(url, moduleName, method, data);
        this.facadeName = facadeName;
    }

    /**
     * The same as the four-argument create, with the facade fixed to "facade_app".
     */
    public static final TokenProtocol create(String moduleName, String method, Object data) {
        String url = RequestUrls.getRequestUrl("facade_app");
        TokenProtocol protocol = new TokenProtocol("facade_app", url, moduleName, method, data);
        protocol.withToken(protocol);
        return protocol;
    }

    public static final TokenProtocol create(String facadeName, String moduleName, String method, Object data) {
        String url = RequestUrls.getRequestUrl(facadeName);
        TokenProtocol protocol = new TokenProtocol(facadeName, url, moduleName, method, data);
        protocol.withToken(protocol);
        return protocol;
    }

    @Override
    public String createToken() {
        // The token is the value UrlResolver.getUrl returns for the stored facade name.
        return UrlResolver.getInstance().getUrl(facadeName);
    }
}
