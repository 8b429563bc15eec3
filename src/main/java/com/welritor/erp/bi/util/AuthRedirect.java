/*
 * Sends the user to AuthActivity in a fresh task, optionally clearing the cached app_server
 * session and invalidating the session token first.
 */
package com.welritor.erp.bi.util;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.welritor.erp.bi.ui.activity.AuthActivity;
import com.welritor.erp.library.auth.SessionToken;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;

public class AuthRedirect {
    public final static void redirectToAuth(Context context, boolean clearAuthCache) {
        if (clearAuthCache) {
            FacadesEntity entity = SessionCache.getInstance().getFacade("app_server");
            if (entity != null) {
                // Before the facade is removed, its token is rebuilt from the first part of
                // handleToken's pair with an empty second part.
                Pair<String, String> pair = entity.handleToken();
                if (pair != null) {
                    SessionCache.getInstance().buildFacadeToken("app_server", pair.first, "");
                }
                SessionCache.getInstance().removeFacades(new String[]{"app_server"});
            }

            // Runs whenever clearAuthCache is true, even if no app_server facade was cached.
            SessionToken.getInstance().invalidate();
        }

        Intent authIntent = new Intent(context, AuthActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing activities, so back cannot return to them.
        // NEW_TASK also lets a non-Activity context start it.
        authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(authIntent);
    }
}
