/*
 * Builds the parameters of a login call for one facade from its cached facade record. They hold
 * its database number plus the user code and password pair that FacadesEntity.handleToken yields,
 * with the client type fixed to Android.
 */
package com.welritor.erp.library.http;

import android.content.Context;
import android.util.Pair;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class LoginRequest extends LoginAwareRequestFactory {
    public LoginRequest(Context context, String facadeKey) {
        super(context, facadeKey);
    }

    @Override
    public HttpRequestParams getRequestParams() {
        getContext();
        String facadeKey = getName();

        // The facade must already be registered in SessionCache, since getFacade returns null for
        // an unknown key.
        FacadesEntity entity = SessionCache.getInstance().getFacade(facadeKey);
        Pair<String, String> tokens = entity.handleToken();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dbNumber", entity.getDbNumber());
        params.put("userCode", tokens.first);
        params.put("pwd", tokens.second);
        params.put("ClientType","Android");

        return new HttpRequestParams("login", "login", params);
    }
}
