/*
 * Receives the login outcome after a StringRetryRequest timed out. On success it resends the
 * request, and on failure it fails it.
 */
package com.welritor.erp.library.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welritor.erp.library.RootApplication;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.RequestSingleton;

class RetryHandler extends Handler {

    final StringRetryRequest request;


    RetryHandler(StringRetryRequest request) {
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        String message = msg.obj == null ? null : msg.obj.toString();
        if (TextUtils.isEmpty(message)) {
            // The copy keeps the parameters, listener and token but gets no token provider, so a
            // second timeout reaches the listener as an error rather than starting another login.
            RequestSingleton.getInstance(RootApplication.applicationContext)
                    .addToRequestQueue(new StringRetryRequest(request.requestParams, request.getListener())
                            .setRequestToken(request.requestToken));
        } else {
            // deliverErrorDirect skips the timeout check in StringRetryRequest.deliverError.
            request.deliverErrorDirect(new NetroidError(ErrorType.NETWORK, "超时重新登录异常:" + message));
        }
    }
}
