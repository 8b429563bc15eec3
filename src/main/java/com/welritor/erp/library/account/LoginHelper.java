package com.welritor.erp.library.account;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;

import java.util.HashMap;

/**
 * Logs a user in to the ERP application server of a facade (RCP "login.login" on the facade's
 * Request.axd). A successful login stores the user and password as the facade's token and the
 * server's answer as the facade's session.
 */
public class LoginHelper {

    public static void login(Activity activity, String facadeKey, String userCode, String password, LoginListener listener) {
        requestLogin(activity, facadeKey, userCode, password, listener);
    }

    public static Connect requestLogin(Context context, String facadeKey, String userCode, String password, LoginListener listener) {
        FacadesEntity facade = SessionCache.getInstance().getFacade(facadeKey);
        if (facade == null) {
            listener.onError("-1", "未配置应用服务器地址");
            return null;
        }
        return requestLogin(context, RequestUrls.getRequestUrl(facadeKey), facade.getDbNumber(), userCode, password,
                new LoginResultDelegate(facadeKey, userCode, password, listener));
    }

    /**
     * Logs in with the user and password held in the facade's token.
     */
    public static void loginWithCachedToken(Context context, String facadeKey, LoginListener listener) {
        FacadesEntity facade = SessionCache.getInstance().getFacade(facadeKey);
        Pair<String, String> user = facade == null ? null : facade.handleToken();
        if (user == null) {
            listener.onError("-1", "登录信息缓存丢失");
            return;
        }
        requestLogin(context, facadeKey, user.first, user.second, listener);
    }

    public static Connect requestLogin(Context context, String requestUrl, String dbNumber, String userCode, String password,
                                    Connect.AckDelegate delegate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("dbNumber", dbNumber);
        params.put("userCode", userCode);
        params.put("pwd", password);
        params.put("ClientType", "Android");
        RCPProtocol protocol = new RCPProtocol(requestUrl, "login", "login", params);
        RCPConnect connect = new RCPConnect.Builder(LoginHelper.class)
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .withDelegate(delegate)
                .build();
        ConnectManager.getInstance().request(context, connect);
        return connect;
    }

    /**
     * Drops the stored sessions, so the next request logs in again.
     */
    public static void clearCache(Context context) {
        SessionCache.getInstance().removeSessions();
    }
}
