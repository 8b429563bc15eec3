/*
 * Login-check factory that calls the TerminalLogin query of the MobileUserRegister handler with
 * parameters built by SessionManager from the current context; LoginCheckRequest verifies and
 * stores the result.
 */
package com.welritor.erp.library.http;

import android.content.Context;

import com.welritor.erp.library.account.SessionManager;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class TerminalLoginRequest extends LoginCheckRequest {
    public TerminalLoginRequest(Context context, String account) {
        super(context, account);
    }

    @Override
    public HttpRequestParams buildParams() {
        HashMap<String, String> requestParams = SessionManager.buildCurrentLoginParams(getContext());
        return new HttpRequestParams("MobileUserRegister", "TerminalLogin", requestParams) ;
    }
}
