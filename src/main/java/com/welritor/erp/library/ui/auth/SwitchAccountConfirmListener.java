/*
 * Drops the cached app_server facade and the session token, then finishes the auth activity with
 * status 0.
 */
package com.welritor.erp.library.ui.auth;

import android.content.DialogInterface;
import android.util.Pair;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.auth.SessionToken;
import com.welritor.erp.library.http.SessionCache;

class SwitchAccountConfirmListener implements DialogInterface.OnClickListener {
    final SwitchAccountClickListener clickListener;

    SwitchAccountConfirmListener(SwitchAccountClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FacadesEntity appServer = SessionCache.getInstance().getFacade("app_server");

        if (appServer != null) {
            Pair<String, String> entityToken = appServer.handleToken();
            // The token is rebuilt keeping its first part and with an empty second part before the
            // facade is removed from the cache.
            if (entityToken != null) {
                SessionCache.getInstance().buildFacadeToken("app_server", entityToken.first, "");
            }
            SessionCache.getInstance().removeFacades(new String[]{"app_server"});
        }
        // The session token is invalidated even when no app_server facade was cached.
        SessionToken.getInstance().invalidate();

        clickListener.activity.finishWithResult(0);
    }
}
