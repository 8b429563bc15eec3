/*
 * Sends a request under one fixed facade key by pairing it with a UserRegisterRequestFactory built
 * for that key. Both go to RequestSender.sendRequest, which resolves the server address and queues
 * the request.
 */
package com.welritor.erp.library.http;

import android.content.Context;

import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;

public class FacadeRequestSender extends RequestSender {

    public static RetryFacadeRequest sendFacadeRequest(Context context, HttpRequestParams params, Listener listener) {
        // The null cache key means no cache settings are applied.
        return sendFacadeRequest(context, params, listener, null);
    }

    public static RetryFacadeRequest sendFacadeRequest(Context context, HttpRequestParams params, Listener listener, String cacheKey) {
        // The same key drives both the address lookup and the factory, so the two always refer to
        // one facade.
        String facadeKey = getFacadeKey();
        UserRegisterRequestFactory requestFactory = new UserRegisterRequestFactory(context, facadeKey);

        return sendRequest(context, facadeKey, params, requestFactory, listener, cacheKey);
    }

    private static String getFacadeKey() {
        return "facade_terminal";
    }
}
