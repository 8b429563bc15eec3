/*
 * Supplies the auth token for one facade key by reading its saved session from SessionCache on
 * each getAuthToken call. A token saved by a later login is picked up without building a new
 * provider.
 */
package com.welritor.erp.library.http;

import android.content.Context;

import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.rcp.http.IRequestToken;

import java.lang.ref.WeakReference;

public class SessionTokenProvider implements IRequestToken {
    private WeakReference<Context> contextRef;
    private String accountCode;

    public SessionTokenProvider(Context context, String accountCode) {
        this.contextRef = new WeakReference <Context>(context);
        this.accountCode = accountCode;
    }

    public static SessionTokenProvider create(Context context, String accountCode) {
        return new SessionTokenProvider(context, accountCode);
    }

    @Override
    public String getAuthToken() {
        SessionEntity entity = SessionCache.getInstance().getSession(accountCode);
        // Null when the facade is unknown or has no saved session.
        return entity == null ? null : entity.getToken();
    }
}
