/*
 * Sends requests to a fixed terminal server on behalf of one facade name. Each request gets its
 * full address by joining the base address with the caller's handler name. It also gets a
 * SessionTokenProvider for the auth token, a TerminalLoginRequest set as its token provider and
 * optional cache settings. It then joins the shared request queue. An empty base address makes the
 * listener receive an app-type error and the caller get null.
 */
package com.welritor.erp.library.http;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.RootApplication;
import com.welritor.rcp.http.CacheConfig;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.RequestSingleton;

public class TerminalRequest {
    private final String facadeName;
    /**
     * Resolved once in the constructor and reused for every request sent through this instance.
     */
    private final String serverUrl;

    public TerminalRequest(String facadeName) {
        this.facadeName = facadeName;
        this.serverUrl = resolveServerUrl(facadeName);
    }

    public static TerminalRequest create(String facadeName) {
        return new TerminalRequest(facadeName);
    }

    private LoginCheckRequest createLoginRequest(Context context, String facadeKey) {
        if (TextUtils.equals("facade_terminal", facadeKey)) {
            return new TerminalLoginRequest(context, facadeKey);
        }
        return new TerminalLoginRequest(context, facadeKey);
    }

    /**
     * Plain string concatenation: base "B/" with handler "Orders" gives "B/Orders", so any
     * separator must already be part of server.
     */
    public static final HttpRequestParams createParams(String server, String handlerName, String queryType, Object parameters) {
        String url = server + handlerName;
        return new HttpRequestParams(url, queryType, parameters);
    }

    private String resolveServerUrl(String facadeKey) {
        return "http://terminal.example:92/Terminals/";
    }

    public StringRetryRequest sendRequest(Context context, HttpRequestParams params, Listener<String> listener) {
        // The empty cache key means no cache settings are applied.
        return sendRequest(context, params, listener, "");
    }

    public StringRetryRequest sendRequest(Context context, HttpRequestParams params, Listener listener, CacheConfig cacheConfig) {
        StringRetryRequest request = null;
        if (TextUtils.isEmpty(serverUrl)) {
            if (listener != null) {
                listener.onError(new NetroidError(ErrorType.APP, "解析请求的服务器地址失败"));
            }
        } else {
            SessionTokenProvider tokenProvider = SessionTokenProvider.create(context, facadeName);
            // Of the caller's params only the handler name, query type and arguments are used, and
            // the handler name is joined to this instance's base address.
            HttpRequestParams requestParams = createParams(serverUrl, params.HandlerName, params.QueryType, params.Args);
            LoginCheckRequest requestFactory = createLoginRequest(context, facadeName);
            request = new StringRetryRequest(requestParams, listener).setRequestToken(tokenProvider).setTokenProvider(requestFactory);
            // Same cache rules as RequestSender: settings apply only with a non-empty key, and
            // forceUpdate is set only when true.
            if (cacheConfig != null && !TextUtils.isEmpty(cacheConfig.cacheKey)) {
                request.setCacheKey(cacheConfig.cacheKey);
                if (cacheConfig.forceUpdate) {
                    request.setForceUpdate(cacheConfig.forceUpdate);
                }
                request.setCacheExpireTime(cacheConfig.timeUnit, cacheConfig.timeAmount);
            }

            RequestSingleton.getInstance(RootApplication.applicationContext).addToRequestQueue(request);
        }
        return request;
    }

    public StringRetryRequest sendRequest(Context context, HttpRequestParams params, Listener listener, String cacheKey) {
        CacheConfig cacheConfig = null;
        // A null or empty key leaves cacheConfig null, so the request is sent without cache
        // settings.
        if (!TextUtils.isEmpty(cacheKey)) {
            cacheConfig = new CacheConfig(cacheKey);
        }
        return sendRequest(context, params, listener, cacheConfig);
    }
}
