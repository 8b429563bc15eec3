/*
 * Turns the reply to a terminal login into a stored session and one device account. A message in
 * the second argument goes to onError, and a reply with ERROR goes to onFailure. Otherwise every
 * JSON field is copied into the session, which is saved under TERMINAL_FACADE and must produce a
 * token. After that, all old auth accounts are replaced by one for this user.
 */
package com.welritor.erp.library.account;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.http.SessionCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The reply to a terminal login: a JSON object of the session, or one with ERROR when the server
 * refuses the account.
 */
class AuthLoginResultCallback implements BaseClient.Callback {
    final String userName;
    final String password;
    final boolean isTest;
    final LoginListener listener;

    AuthLoginResultCallback(String userName, String password, boolean isTest, LoginListener listener) {
        this.userName = userName;
        this.password = password;
        this.isTest = isTest;
        this.listener = listener;
    }

    @Override
    public void onResult(Message request, Message response) {
        // The reply body is read from the request's protocol only when no error message came back.
        if (response != null) {
            listener.onError(String.valueOf(response.code), response.msg);
            return;
        }
        HashMap<String, Object> session = new HashMap<>();
        try {
            JSONObject reply = new JSONObject((String) ((ResponseProtocol) request.protocol).getResponse());
            if (reply.has("ERROR")) {
                listener.onFailure("-1", reply.getString("ERROR"));
                return;
            }
            Iterator<String> keys = reply.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns each value into text, so a number such as 5 is stored as "5".
                session.put(key, reply.getString(key));
            }
        } catch (JSONException | RuntimeException e) {
            listener.onError("-1", "解析服务器返回数据异常");
            return;
        }
        // A save that returns null, or a session without a token, counts as a failed login, so no
        // account is written.
        if (SessionCache.getInstance().saveSession(SessionManager.TERMINAL_FACADE, session) == null
                || TextUtils.isEmpty(SessionCache.getInstance().getToken(SessionManager.TERMINAL_FACADE))) {
            listener.onError("-1", "登录验证异常");
            return;
        }
        Context context = RootApplication.applicationContext;
        try {
            // Removing the old accounts first stops addAccountExplicitly failing on an existing
            // name, and leaves this user as the only auth account.
            AccountUtils.removeAuthAccounts(context);
            new AccountBuilder(context, userName, password, "com.yiyao365.AUTH")
                    .setGuest(isTest)
                    .createAccount(AccountUtils.getAccountType(context));
        } catch (Exception e) {
            listener.onError("-1", "保存账户信息异常");
            return;
        }
        listener.onSuccess(userName);
    }
}
