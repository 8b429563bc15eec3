/*
 * Handles the reply to an RCP login. An error message becomes onFailure, and a missing or empty
 * map becomes onError. Otherwise the user code and password become the facade's token and the map
 * becomes its session, and onSuccess reports the facade key.
 */
package com.welritor.erp.library.account;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.erp.library.http.SessionCache;

import java.util.HashMap;

/**
 * Stores a successful login under the facade and reports the outcome to the LoginListener.
 */
class LoginResultDelegate implements Connect.AckDelegate {
    final String facadeKey;
    final String userCode;
    final String password;
    final LoginListener listener;

    LoginResultDelegate(String facadeKey, String userCode, String password, LoginListener listener) {
        this.facadeKey = facadeKey;
        this.userCode = userCode;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void onResult(Message dataMessage, Message errorMessage) {
        // Here a transport error counts as a refused login. AuthLoginResultCallback sends its
        // error message to onError instead.
        if (errorMessage != null) {
            listener.onFailure(String.valueOf(errorMessage.code), errorMessage.msg);
            return;
        }
        Object response = ((ResponseProtocol) dataMessage.protocol).getResponse();
        // Any response that is not a HashMap, null included, is treated the same as an empty one.
        HashMap<String, Object> loginInfo = response instanceof HashMap ? (HashMap<String, Object>) response : null;
        if (loginInfo == null || loginInfo.isEmpty()) {
            listener.onError("-1", "应用服务器超时,登录验证异常");
            return;
        }
        // The token is stored first: storing it resets the facade's update time, which saving the
        // session then sets.
        SessionCache.getInstance().buildFacadeToken(facadeKey, userCode, password);
        // The token has already been stored at this point, so it remains even when saving the
        // session fails.
        if (SessionCache.getInstance().saveSession(facadeKey, loginInfo) == null) {
            listener.onError("-1", "应用服务器超时,登录验证异常");
        } else {
            // The listener receives the facade key, not the user code.
            listener.onSuccess(facadeKey);
        }
    }
}
