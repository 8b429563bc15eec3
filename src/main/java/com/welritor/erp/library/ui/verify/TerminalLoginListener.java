/*
 * Handles the reply to the terminal login. The response is turned into a map and stored in
 * SessionCache, and the fragment is then told of success, with the credentials, or of failure.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.config.ResponseMapper;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

/**
 * The reply to the first step's terminal login: the session, kept under "facade_terminal", or the
 * server's refusal.
 */
class TerminalLoginListener extends Listener {

    /**
     * The credentials are not used here; they are only handed back to the fragment on success.
     */
    final LoginAuthFragment fragment;
    final String username;
    final String password;

    TerminalLoginListener(LoginAuthFragment fragment, String username, String password) {
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(Object response) {
        HashMap<String, Object> session = ResponseMapper.toMap(response);
        // A reply that does not map and a save that returns null both count as failure. When the
        // map is null, nothing is saved.
        if (session == null || SessionCache.getInstance().saveSession("facade_terminal", session) == null) {
            fragment.onLoginFailed("应用服务器超时,登录验证异常");
        } else {
            fragment.onLoginSuccess(username, password);
        }
    }

    @Override
    public void onError(NetroidError error) {
        // A network error passes its own message on unchanged.
        fragment.onLoginFailed(error.getMessage());
    }
}
