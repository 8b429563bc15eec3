/*
 * Sends a request that needs a logged-in session by passing a LoginRequest for the same facade as
 * the factory to RequestSender.sendRequest. That method adds the session token provider.
 */
package com.welritor.erp.library.http;

import android.content.Context;

import com.welritor.rcp.http.CacheConfig;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;

public class SessionRequestSender extends RequestSender {
    public static RetryFacadeRequest sendSessionRequest(Context context, String facadeName, HttpRequestParams params, Listener listener) {
        // The null selects the CacheConfig overload, so no cache settings are applied.
        return sendSessionRequest(context, facadeName, params, listener, null);
    }

    public static RetryFacadeRequest sendSessionRequest(Context context, String facadeName, HttpRequestParams params, Listener listener, CacheConfig cacheConfig) {
        LoginRequest loginRequest = new LoginRequest(context, facadeName);
        return sendRequest(context, facadeName, params, loginRequest, listener, cacheConfig);
    }
}
