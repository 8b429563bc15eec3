/*
 * The constructor fixes the method to POST. getBodyContentType and getBody build what
 * RequestSingleton sends, and parseNetworkResponse turns the reply into a result or an error for
 * the listener. getCacheKey lets callers give each call its own cached entry.
 */
package com.welritor.rcp.http.request;

import android.text.TextUtils;

import com.welritor.android.network.core.Base64;
import com.welritor.rcp.InfoDefine;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.RCPBytesConverter;
import com.welritor.rcp.Serialzer;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.FacadeError;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.IRequestToken;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.NetworkResponse;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A call of an application server facade in the RCP format: posted to the server's Request.axd URL,
 * the caller, handler and query type travel in the Content-Type, the body is the serialized
 * argument object and the reply one serialized object, read as NetAccesser reads it. An error
 * header UNLOGIN becomes FacadeError(true).
 */
public class FacadeRequest<T> extends Request<T> {
    private final HttpRequestParams requestParams;
    private final IRequestToken requestToken;
    /**
     * Every call to one server has the same URL. Without a key, calls that cache share one entry.
     */
    private String cacheKey;

    public FacadeRequest(String url, HttpRequestParams requestParams, IRequestToken requestToken, Listener<T> listener) {
        // Method 1 makes openConnection send a POST with this class's body.
        super(1, url, listener);
        this.requestParams = requestParams;
        this.requestToken = requestToken;
    }

    public HttpRequestParams getHttpRequestParams() {
        return requestParams;
    }

    public IRequestToken getRequestToken() {
        return requestToken;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public String getCacheKey() {
        return TextUtils.isEmpty(cacheKey) ? getUrl() : cacheKey;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Connection", "Keep-Alive");
        headers.put("Charset", "UTF-8");
        return headers;
    }

    /**
     * Without a token (a login) the caller is sent as "".
     */
    @Override
    public String getBodyContentType() {
        String token = requestToken == null ? null : requestToken.getAuthToken();
        // With token "T", handler "H" and query type "Q", this gives
        // "userGuid=T&handler=H&QueryType=Q".
        String header = "userGuid=" + (token == null ? "" : token) + "&handler=" + requestParams.HandlerName
                + "&QueryType=" + requestParams.QueryType;
        try {
            // The Base64 padding "=" is replaced by "@", so no "=" appears inside the B value.
            return "application/octet-stream;cver=" + InfoDefine.mainVersion + ";B="
                    + Base64.encodeBase64String(RCPBytesConverter.GetBytes(header)).replaceAll("=", "@") + ";zip=0;";
        } catch (IOException e) {
            // If conversion fails, null is returned in place of a content type.
            return null;
        }
    }

    @Override
    public byte[] getBody() throws NetroidError {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // The whole argument object is the body. A serialization failure becomes an APP error
            // that is not retried.
            new Serialzer(outputStream).Serialse(requestParams.Args);
        } catch (IOException e) {
            throw new NetroidError(e);
        }
        return outputStream.toByteArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Cached and fresh replies both hold headers matched without regard to case, so this
        // lookup works for either.
        String contentType = response.headers.get("Content-Type");
        if (contentType == null) {
            contentType = "";
        }
        try {
            // The body is read before the error flag is checked, so an error reply must still
            // parse, or it ends in the IOException branch. The compression flag is matched exactly
            // as "Zip=1;".
            Object result = NetAccesser.ReadResponseStrem(new ByteArrayInputStream(response.data), 0,
                    contentType.indexOf("Zip=1;") >= 0);
            if (contentType.indexOf("error=1;") >= 0) {
                String error = NetAccesser.ReadError(0, contentType);
                // UNLOGIN becomes FacadeError(true), which marks the error as an expired session.
                // Any other error text becomes a plain FacadeError.
                if (TextUtils.equals("UNLOGIN", error)) {
                    return Response.error(new FacadeError(true));
                }
                return Response.error(new FacadeError(error));
            }
            // The reader gives a failure back as its result.
            if (result instanceof Exception) {
                return Response.error(new NetroidError(ErrorType.APP, "服务器返回结果解析错误:" + result.toString()));
            }
            return Response.success((T) result, response);
        } catch (IOException e) {
            // Stream read failures become APP errors with the reader's message.
            return Response.error(new NetroidError(ErrorType.APP, "无法解析应用服务器异常信息:" + e.getMessage()));
        }
    }
}
