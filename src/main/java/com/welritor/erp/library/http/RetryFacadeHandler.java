/*
 * Receives the outcome of the re-login that started after a RetryFacadeRequest timed out, and then
 * either resends that request or fails it.
 */
package com.welritor.erp.library.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welritor.erp.library.RootApplication;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.IRequestToken;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.RequestSingleton;

class RetryFacadeHandler extends Handler {

    final RetryFacadeRequest request;

    RetryFacadeHandler(RetryFacadeRequest request) {
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null or empty outcome means verifyLogin stored the session. Any other text is the
        // login error.
        String message = msg.obj == null ? null : msg.obj.toString();
        if (TextUtils.isEmpty(message)) {
            // The copy keeps the URL, parameters, token and listener, so the caller's listener
            // gets the resent request's reply.
            HttpRequestParams requestParams = request.getHttpRequestParams();
            IRequestToken requestToken = request.getRequestToken();
            // Resent without a factory, so a second timeout is delivered as an error
            RetryFacadeRequest retryFacadeRequest = new RetryFacadeRequest(request.getUrl(), requestParams, requestToken, null, request.getListener());
            RequestSingleton.getInstance(RootApplication.applicationContext)
                    .addToRequestQueue(retryFacadeRequest);
        } else {
            // deliverErrorDirect skips the timeout branch in RetryFacadeRequest.deliverError, so a
            // failed login reaches the listener instead of starting another login.
            request.deliverErrorDirect(new NetroidError(ErrorType.NETWORK, "超时重新登录异常:" + message));
        }
    }
}
