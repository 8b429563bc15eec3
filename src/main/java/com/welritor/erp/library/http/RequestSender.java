/*
 * Resolves a facade's server address and builds a RetryFacadeRequest that carries a session token
 * provider and the given factory. It applies optional cache settings, then adds the request to the
 * shared request queue. When the address cannot be resolved, the listener gets an app-type error
 * and null is returned, so callers must allow for a null request.
 */
package com.welritor.erp.library.http;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.rcp.http.CacheConfig;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.RequestSingleton;

public class RequestSender {
    public static RetryFacadeRequest sendRequest(Context context, String facadeName, HttpRequestParams params, RequestFactory RequestFactory, Listener listener, CacheConfig cacheConfig) {
        RetryFacadeRequest request = null;

        String serverUrl = RequestUrls.getRequestUrl(facadeName);
        if (TextUtils.isEmpty(serverUrl)) {
            if (listener != null) {
                listener.onError(new NetroidError(ErrorType.APP, "解析服务器地址失败"));
            }
        } else {
            // The provider reads the facade's saved session token from SessionCache whenever it is
            // asked.
            SessionTokenProvider tokenProvider = SessionTokenProvider.create(context, facadeName);

            request = new RetryFacadeRequest(serverUrl, params, tokenProvider, RequestFactory, listener);

            // Cache settings apply only with a non-empty key, and forceUpdate is set only when
            // true, leaving the request's own default otherwise.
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

    /**
     * Convenience form: a null or empty cacheKey means no caching, and any other key builds a
     * CacheConfig from the key alone.
     */
    public static RetryFacadeRequest sendRequest(Context context, String facadeName, HttpRequestParams params, RequestFactory RequestFactory, Listener listener, String cacheKey) {
        CacheConfig cacheConfig = null;
        if (!TextUtils.isEmpty(cacheKey)) {
            cacheConfig = new CacheConfig(cacheKey);
        }

        return sendRequest(context, facadeName, params, RequestFactory, listener, cacheConfig);
    }
}
