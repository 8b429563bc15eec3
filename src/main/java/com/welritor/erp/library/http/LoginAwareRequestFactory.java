/*
 * Builds login requests and turns each reply into an outcome string: null when a session was
 * stored, otherwise an error text. Subclasses supply the parameters through getRequestParams.
 * createRequest sends them asynchronously, and a ResultListener posts the outcome to a Handler.
 * executeSync instead posts them through a NetAccesser on the calling thread and returns the
 * outcome. Both paths end in describeError or verifyLogin, which stores the parsed reply in
 * SessionCache under this factory's name.
 */
package com.welritor.erp.library.http;

import android.content.Context;
import android.os.Handler;

import com.welritor.erp.library.config.ResponseMapper;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.request.FacadeRequest;

import java.util.HashMap;

public abstract class LoginAwareRequestFactory extends RequestFactory {

    public abstract HttpRequestParams getRequestParams();

    public LoginAwareRequestFactory(Context context, String name) {
        super(context, name);
    }

    @Override
    public Request createRequest(String queryType, final Handler listener) {
        HttpRequestParams params = getRequestParams();
        // The ResultListener calls back into verifyLogin and describeError on this factory, so it
        // sees the same name and error wording as executeSync.
        return new FacadeRequest(queryType, params, null, new ResultListener(this,listener));
    }

    String describeError(String errorMessage) {
        return "应用服务器超时,登录验证异常:" + errorMessage;
    }

    public String executeSync(NetAccesser accesser) {
        HttpRequestParams params = getRequestParams();
        // The second argument is where DataLoader puts the auth token, so the login call goes out
        // with an empty token.
        Object result = accesser.DoPostBack(params.HandlerName, "", params.QueryType, params.Args);

        if (accesser.HasError) {
            return describeError(accesser.exception);
        } else {
            // A reply that ResponseMapper cannot map arrives as null, and verifyLogin turns null
            // into the fixed error text.
            HashMap<String, Object> parseResult = ResponseMapper.toMap(result);
            return verifyLogin(parseResult);
        }
    }

    // Returns null when the login data was stored, otherwise an error message.
    String verifyLogin(HashMap<String, Object> value) {
        if (value == null) {
            return "应用服务器超时,登录验证异常";
        } else {
            try {
                String name = getName();
                // The session is keyed by getName(), so factories with different names keep
                // separate sessions.
                return SessionCache.getInstance().saveSession(name, value) != null ? null : "应用服务器超时,登录验证异常";
            } catch (Exception exception) {
                return describeError(exception.getMessage());
            }
        }
    }

}
