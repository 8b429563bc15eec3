/*
 * Relays the outcome of a login-check request to a Handler. On success the JSON body is parsed
 * into a map and passed to the owner's verifyLogin, which stores the session. On failure the owner
 * builds the error text. Either way a message with what 0 is posted, whose obj is null on success
 * or else the error text.
 */
package com.welritor.erp.library.http;

import android.os.Handler;
import android.os.Message;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.JsonUtil;

import java.util.HashMap;

class HandlerListener extends Listener<String> {
    final LoginCheckRequest owner;
    final Handler handler;

    HandlerListener(LoginCheckRequest owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public void handleResponse(String response) {
        HashMap<String, Object> resultMap = JsonUtil.fromJson(response, new ResultMapToken(this));
        String errorInfo = this.owner.verifyLogin(resultMap);
        Message.obtain(this.handler, 0, errorInfo).sendToTarget();
    }

    @Override
    public void onError(NetroidError error) {
        Message.obtain(this.handler, 0, this.owner.buildVerifyError(error.getMessage())).sendToTarget();
    }

    @Override
    public void onSuccess(String response) {
        handleResponse(response);
    }
}
