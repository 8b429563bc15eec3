/*
 * Sends a query to an application server handler and returns the reply text. The form parameters
 * carry the auth token, the query type and the JSON-encoded arguments. The server reports errors
 * in the Content-Type header, and these become FacadeError responses, with UNLOGIN handled apart.
 * When a token provider is set, a timeout first runs a login request from LoginCheckRequest with a
 * RetryHandler, which then resends a copy of this request or fails it. setTokenProvider and
 * setRequestToken return this, so they chain after the constructor.
 */
package com.welritor.erp.library.http;

import android.text.TextUtils;

import com.welritor.erp.library.RootApplication;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.http.DefaultRetryPolicy;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.FacadeError;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.IRequestToken;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.NetroidLog;
import com.welritor.rcp.http.NetworkResponse;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.RequestSingleton;
import com.welritor.rcp.http.Response;
import com.welritor.rcp.utils.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class StringRetryRequest extends Request<String> {

    /**
     * When non-empty, this replaces the URL as the cache key.
     */
    private String cacheKeyOverride;

    /**
     * Package-visible so RetryHandler can copy it to the resent request. When it is null, UserGuid
     * is sent as an empty string.
     */
    IRequestToken requestToken;
    /**
     * Null unless setTokenProvider was called. Without it, timeouts go to the listener as plain
     * errors.
     */
    private LoginCheckRequest tokenProvider;

    /**
     * HandlerName serves as the URL, while QueryType and Args go into the form body.
     */
    final HttpRequestParams requestParams;

    public StringRetryRequest(HttpRequestParams requestParams, Listener<String> listener) {
        super(1, requestParams.HandlerName, listener);
        this.requestParams = requestParams;
        setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
    }

    private Request retryRequest() {
        // Called only from deliverError, after tokenProvider has been checked for null.
        return tokenProvider.createRequest(getUrl(), new RetryHandler(this));
    }

    public StringRetryRequest setTokenProvider(LoginCheckRequest tokenProvider) {
        this.tokenProvider = tokenProvider;
        return this;
    }

    public StringRetryRequest setRequestToken(IRequestToken requestToken) {
        this.requestToken = requestToken;
        return this;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKeyOverride = cacheKey;
    }

    void deliverErrorDirect(NetroidError exception) {
        super.deliverError(exception);
    }

    // On timeout, log in again first; the handler then resends this request.
    @Override
    public void deliverError(NetroidError exception) {
        if (exception.isRequestTimeout && tokenProvider != null) {
            RequestSingleton.getInstance(RootApplication.applicationContext)
                    .addToRequestQueue(retryRequest());
        } else {
            super.deliverError(exception);
        }
        // Every error is logged, including timeouts that started a login.
        NetroidLog.e(exception, "Unhandled exception %s", exception.toString());
    }

    @Override
    public String getCacheKey() {
        return TextUtils.isEmpty(cacheKeyOverride) ? getUrl() : cacheKeyOverride;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        String authToken = null;
        if (requestToken != null) {
            authToken = requestToken.getAuthToken();
        }
        // A missing or empty token becomes "", so the UserGuid key is always present.
        params.put("UserGuid", TextUtils.isEmpty(authToken) ? "" : authToken);
        params.put("QueryType", requestParams.QueryType);
        params.put("Params", JsonUtil.toJson(requestParams.Args));

        return params;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response parseNetworkResponse(NetworkResponse response) {
        String contentType = response.headers.get("Content-Type");
        // The server flags errors in the Content-Type header
        if (!TextUtils.isEmpty(contentType) && contentType.indexOf("error=1;") >= 0) {
            try {
                // Any exception while reading the error becomes an APP error in the catch below.
                String error = NetAccesser.ReadError(0, contentType);
                if (TextUtils.equals("UNLOGIN", error)) {
                    // UNLOGIN uses the boolean FacadeError constructor, and every other message
                    // uses the text constructor.
                    return Response.error(new FacadeError(true));
                }
                return Response.error(new FacadeError(error));

            } catch (Exception e) {
                return Response.error(new NetroidError(ErrorType.APP,
                        "无法解析应用服务器异常信息:" + e.getMessage()));
            }
        } else {
            String parsed = null;
            try {
                // If response.charset is not supported, the body is decoded with the platform
                // default charset.
                parsed = new String(response.data, response.charset);
            } catch (UnsupportedEncodingException e) {
                parsed = new String(response.data);
            }
            // A whitespace-only body such as "  \n" becomes "". Any other body is returned
            // untrimmed.
            return Response.success(TextUtils.isEmpty(parsed.trim()) ? "" : parsed,
                    response);
        }
    }

}
