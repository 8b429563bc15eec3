package com.welritor.erp.library.account;

import com.welritor.erp.library.auth2.UserGuidProvider;
import com.welritor.erp.library.http.SessionCache;

/**
 * The token of the terminal session, read when the message is sent.
 */
class TerminalUserGuidProvider implements UserGuidProvider {
    @Override
    public String getUserGuid() {
        return SessionCache.getInstance().getToken(SessionManager.TERMINAL_FACADE);
    }
}
