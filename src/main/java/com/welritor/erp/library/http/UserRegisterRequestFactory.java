/*
 * Login factory that builds its request from the handler MobileUserRegister, the query type
 * TerminalLogin and the current login values. SessionManager rebuilds those values from the
 * context on each call, so every login uses fresh parameters.
 */
package com.welritor.erp.library.http;

import android.content.Context;

import com.welritor.erp.library.account.SessionManager;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class UserRegisterRequestFactory extends LoginAwareRequestFactory {
    public UserRegisterRequestFactory(Context context, String name) {
        super(context, name);
    }

    @Override
    public HttpRequestParams getRequestParams() {
        HashMap<String, String> params = SessionManager.buildCurrentLoginParams(getContext());
        return new HttpRequestParams("MobileUserRegister", "TerminalLogin", params);
    }

}
