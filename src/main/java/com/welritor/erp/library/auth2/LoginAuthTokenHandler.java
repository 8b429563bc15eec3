/*
 * Re-authenticates an expired token by sending a "login" message built from the credentials kept
 * in the cached facade. auth looks up the facade for sessionKey, decrypts its user name and
 * password, and sends the message through FacadeClient. LoginAuthCallback then parses the JSON
 * reply and calls validateSession to store the session under the same key. Unlike
 * DbAuthTokenHandler, no database number or Request.axd URL is sent.
 */
package com.welritor.erp.library.auth2;

import android.content.Context;
import android.util.Pair;

import com.welritor.android.network.AuthTokenHandler;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.RetryAuthTokenDelegate;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;

import java.util.HashMap;

/**
 * 令牌失效时通过重新登录进行验证的处理
 */
public class LoginAuthTokenHandler implements AuthTokenHandler {
    private Context context;
    /**
     * Cache key used for the facade lookup and, through LoginAuthCallback, for saving the new
     * session.
     */
    final String sessionKey;

    /**
     * 默认token验证处理器构建
     *
     * @param context    上下文
     * @param sessionKey 请求序列化主键
     */
    public LoginAuthTokenHandler(Context context, String sessionKey) {
        this.context = context;
        this.sessionKey = sessionKey;
    }

    /**
     * 验证当前登录用户，并保存缓存在App中
     *
     * @param userInfo 登录用户相关信息认证数据
     * @return 错误信息, 认证成功时为null
     */
    final String validateSession(String facadeKey, HashMap<String, Object> userInfo) {
        // Returns null only when saveSession returns a non-null value. A null map, a null save
        // result or an exception give an error text, and an exception also appends its message.
        String msg;
        try {
            if (userInfo == null) {
                msg = "应用服务器超时,登录验证异常";
            } else {
                msg = SessionCache.getInstance().saveSession(facadeKey, userInfo) == null ? "应用服务器超时,登录验证异常" : null;
            }
        } catch (Exception e2) {
            msg = "应用服务器超时,登录验证异常:" + e2.getMessage();
        }
        return msg;
    }

    /**
     * token认证真正调用方法
     *
     * @param authDelegate token校验异常处理回调
     */
    @Override
    public void auth(RetryAuthTokenDelegate authDelegate) {
        if (authDelegate == null) {
            throw new NullPointerException("令牌验证回调不能为空");
        }
        FacadesEntity facade = SessionCache.getInstance().getFacade(sessionKey);
        if (facade == null) {
            authDelegate.authFail("登录信息缓存丢失");
            return;
        }
        // Only a null pair stops here; a pair with a missing side is still sent.
        Pair<String, String> userInfo = facade.handleToken();

        if (userInfo == null) {
            authDelegate.authFail("登录信息缓存丢失");
            return;
        }
        // Login parameters are built with RootApplication.applicationContext, while the request is
        // sent with the context given to the constructor.
        Message loginMessage = SessionManager.buildAuthMessage("login",
                SessionManager.buildLoginParams(RootApplication.applicationContext, userInfo.first, userInfo.second), null);
        FacadeClient.requestFacade(context, loginMessage, new LoginAuthCallback(this, authDelegate), null);
    }
}
