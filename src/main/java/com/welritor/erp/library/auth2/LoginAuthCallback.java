/*
 * Completes the re-login started by LoginAuthTokenHandler.auth. A successful reply arrives as a
 * JSON string on the request's protocol, is flattened into a map of its top-level keys, and is
 * handed to the handler's validateSession under its sessionKey. The delegate then gets
 * restoreRequest when that returns an empty message, or authFail otherwise.
 */
package com.welritor.erp.library.auth2;

import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.RetryAuthTokenDelegate;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class LoginAuthCallback implements BaseClient.Callback {
    final LoginAuthTokenHandler handler;
    final RetryAuthTokenDelegate delegate;

    LoginAuthCallback(LoginAuthTokenHandler handler, RetryAuthTokenDelegate delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public void onResult(Message request, Message response) {
        String errorMsg;
        // A non-null response is treated as the error, with its msg in the message.
        if (response == null) {
            String responseJson = (String) ((ResponseProtocol) request.protocol).getResponse();
            // Preset so that malformed JSON, caught below, still ends in authFail with this
            // generic message.
            errorMsg = "服务令牌验证异常";
            try {
                JSONObject resp = new JSONObject(responseJson);
                Iterator it = resp.keys();
                HashMap<String, Object> myMap = new HashMap<>();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // Each value is coerced to a string, so nested objects or numbers reach the
                    // session cache as text.
                    String value = resp.getString(key);
                    myMap.put(key, value);
                }
                if (myMap != null && myMap.size() > 0) {
                    errorMsg = handler.validateSession(handler.sessionKey, myMap);
                } else {
                    errorMsg = "服务令牌验证异常";
                }
            } catch (JSONException e) {

            }
        } else {
            errorMsg = String.format("服务令牌验证异常,原因:%s", response.msg);
        }
        if (TextUtils.isEmpty(errorMsg)) {
            delegate.restoreRequest();
        } else {
            delegate.authFail(errorMsg);
        }
    }
}
