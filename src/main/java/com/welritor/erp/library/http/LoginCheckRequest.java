/*
 * Base for requests that check a login and store the resulting session. createRequest builds a
 * retrying string request from the subclass's buildParams and routes its result through
 * HandlerListener back into verifyLogin or buildVerifyError. The Handler thus receives null on
 * success or an error message.
 */
package com.welritor.erp.library.http;

import android.content.Context;
import android.os.Handler;

import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Request;

import java.util.HashMap;

public abstract class LoginCheckRequest extends RequestFactory {
    public LoginCheckRequest(Context context, String name) {
        super(context, name);
    }

    String buildVerifyError(String paramString) {
        return "应用服务器超时,登录验证异常:" + paramString;
    }

    String verifyLogin(HashMap<String, Object> paramMap) {
        String error = null;
        if (paramMap == null) {
            error = "应用服务器超时,登录验证异常";
        } else {
            try {
                String facadeKey = LoginCheckRequest.this.getName();
                // The session is stored under this factory's name, and saveSession returns null
                // when no facade is registered under that name, which counts as a failure.
                boolean isSuccess = SessionCache.getInstance().saveSession(facadeKey, paramMap) != null;
                if (!isSuccess) {
                    error = "应用服务器超时,登录验证异常";
                }
            } catch (Exception e) {
                // Exceptions are turned into the returned message rather than thrown, so the
                // listener still posts a message to the Handler.
                error = "应用服务器超时,登录验证异常:" + e.getMessage();
            }
        }

        return error;
    }

    public abstract HttpRequestParams buildParams();

    @Override
    public Request createRequest(String serverUrl, final Handler handler) {
        HttpRequestParams requestParams = buildParams();
        return new StringRetryRequest(requestParams, new HandlerListener(this, handler));
    }
}
