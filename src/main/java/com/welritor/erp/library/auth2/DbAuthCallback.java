/*
 * Completes the database-login re-authentication started by DbAuthTokenHandler.auth. It turns the
 * login outcome into either a saved session followed by restoreRequest, or an authFail message.
 * The handler supplies the session check and the cache key.
 */
package com.welritor.erp.library.auth2;

import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.android.network.RetryAuthTokenDelegate;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

import java.util.HashMap;

class DbAuthCallback implements Connect.AckDelegate {
    final DbAuthTokenHandler handler;
    final RetryAuthTokenDelegate delegate;

    DbAuthCallback(DbAuthTokenHandler handler, RetryAuthTokenDelegate delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public void onResult(Message request, Message response) {
        String errorMsg;
        // A null response is the success path: the login reply map is read from the request's
        // protocol, and a null or empty map counts as failure. A non-null response is treated as
        // the error, and its msg goes into the message.
        if (response == null) {
            HashMap<String, Object> authResult = (HashMap<String, Object>) ((ResponseProtocol) request.protocol).getResponse();
            if (authResult != null && authResult.size() > 0) {
                errorMsg = handler.validateSession(handler.sessionKey, authResult);
            } else {
                errorMsg = "服务令牌验证异常";
            }
        } else {
            errorMsg = String.format("服务令牌验证异常,原因:%s", response.msg);
        }
        // validateSession returns null on success, so an empty message here means the session was
        // saved.
        if (TextUtils.isEmpty(errorMsg)) {
            delegate.restoreRequest();
        } else {
            delegate.authFail(errorMsg);
        }
    }
}
