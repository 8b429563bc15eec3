/*
 * Describes a binary RCP call whose routing data travels in the Content-Type header rather than in
 * the URL or body. getUrl returns the URL unchanged and getParams returns the raw argument object
 * for RCPConnect to serialize. getContentType adds a version and a "B=" parameter holding the
 * Base64 form of the user GUID, handler and query type. The token comes from a TokenListener each
 * time it is needed, and error text is read by NetAccesser.ReadError.
 */
package com.welritor.android.network.protocol;

import android.text.TextUtils;

import com.welritor.android.network.core.Base64;
import com.welritor.rcp.InfoDefine;
import com.welritor.android.network.core.NetAccesser;
import com.welritor.rcp.RCPBytesConverter;

import java.io.UnsupportedEncodingException;

public class RCPProtocol implements IProtocol {
    private final String url;
    private final String handlerName;
    private final String queryType;
    private final Object args;
    private TokenListener tokenListener;

    public RCPProtocol(String url, String handlerName, String queryType, Object args) {
        this.url = url;
        this.handlerName = handlerName;
        this.queryType = queryType;
        this.args = args;
    }

    public String getContentType() {
        // The listener is asked on every call, so each header carries its current token; without a
        // listener or token the userGuid is empty.
        String token = tokenListener != null ? tokenListener.createToken() : null;
        String userGuid = token == null ? "" : token;
        String sb1 = "application/octet-stream;cver=" + InfoDefine.mainVersion;
        // Example: token "abc", handler "H", query type "Q" give
        // "userGuid=abc&handler=H&QueryType=Q" before encoding.
        String sb2 = "userGuid=" + userGuid + "&handler=" + handlerName + "&QueryType=" + queryType;
        try {
            sb2 = Base64.encodeBase64String(RCPBytesConverter.GetBytes(sb2));
            // '=' padding is replaced because the value travels inside a header parameter
            sb2 = sb2.replaceAll("=", "@");
            // The result has the form "application/octet-stream;cver=<version>;B=<encoded>".
            sb1 = sb1 + ";B=" + sb2;
            return sb1;
        } catch (UnsupportedEncodingException e) {
            // A null result makes RCPConnect refuse to build the request.
            return null;
        }

    }

    @Override
    public Object getParams() {
        return args;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int hasResponseError(String contentType) {
        return !TextUtils.isEmpty(contentType) ? contentType.indexOf("error=1;") : -1;
    }

    @Override
    public String parserResponseError(int index, String contentType) {
        try {
            // The error index found by hasResponseError is passed through unchanged.
            return NetAccesser.ReadError(index, contentType);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Override
    public String toString() {
        // Printing calls createToken, just as building a header does.
        return "FacadeProtocol{" +
                "url=" + (url == null ? "" : url) +
                ", handlerName=" + (handlerName == null ? "" : handlerName) +
                ", queryType=" + (queryType == null ? "" : queryType) +
                ", arg=" + (args == null ? "" : args.toString()) +
                ", token=" + (tokenListener == null ? "" : tokenListener.createToken()) +
                '}';
    }

    /**
     * Stores a token source instead of a fixed token.
     */
    public RCPProtocol withToken(TokenListener tokenListener) {
        this.tokenListener = tokenListener;
        return this;
    }

    public interface TokenListener {
        String createToken();
    }
}
