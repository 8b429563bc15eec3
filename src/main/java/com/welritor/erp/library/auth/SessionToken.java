/*
 * Holds one shared session token built from the cached app_server facade's credential pair and the
 * company code, and rebuilds it lazily after invalidate. Reads and rebuilds both lock on LOCK, so
 * getToken never returns a half-built token.
 */
package com.welritor.erp.library.auth;

import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.helper.Base64Helper;
import com.welritor.android.helper.MD5Helper;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;

public class SessionToken {

    private static volatile SessionToken instance = null;

    private static final Object LOCK = new Object();

    private String token;

    /**
     * Set by invalidate so that the next getToken rebuilds the token instead of returning null.
     */
    private boolean tokenStale = false;

    SessionToken() {
        refreshToken();
    }

    /**
     * Uses double-checked creation on the volatile field; the new instance's token is computed
     * twice, once in the constructor and once here.
     */
    public static SessionToken getInstance() {
        SessionToken inst = instance;
        if (inst == null) {
            synchronized (SessionToken.class) {
                inst = instance;
                if (inst == null) {
                    instance = inst = new SessionToken();
                    instance.refreshToken();
                }
            }
        }
        return inst;
    }

    /**
     * Leaves the token null when there is no app_server facade, no credential pair, or either part
     * of the pair is empty.
     */
    public void refreshToken() {
        synchronized (LOCK) {
            token = null;
            FacadesEntity entity = SessionCache.getInstance().getFacade("app_server");
            if (entity == null) {
                token = null;
            } else {
                Pair<String, String> result = entity.handleToken();
                if (result == null || TextUtils.isEmpty(result.first) || TextUtils.isEmpty(result.second)) {
                    token = null;
                } else {
                    // token = Base64("companyCode|@user|@MD5(secret + "0")")
                    String companyCode = AuthPreferences.getCompanyCode();
                    String last = MD5Helper.createMD5(result.second + "0");
                    token = Base64Helper.createBase64Str(String.format("%s|@%s|@%s", companyCode, result.first, last));
                }
            }
        }
    }

    public void invalidate() {
        synchronized (LOCK) {
            tokenStale = true;
            token = null;
        }
    }

    /**
     * Calling refreshToken directly does not reset tokenStale, so after invalidate the next
     * getToken rebuilds again regardless.
     */
    public String getToken() {
        synchronized (LOCK) {
            if (tokenStale) {
                refreshToken();
                tokenStale = false;
            }
            return token;
        }
    }
}
