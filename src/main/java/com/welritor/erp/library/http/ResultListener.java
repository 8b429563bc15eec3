/*
 * Bridges an asynchronous login request back to a Handler. Every reply, success or failure,
 * becomes a message with what = 0, and its obj is the owner's outcome string.
 */
package com.welritor.erp.library.http;

import android.os.Handler;
import android.os.Message;

import com.welritor.erp.library.config.ResponseMapper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

class ResultListener extends Listener<Object> {

    final LoginAwareRequestFactory owner;

    final Handler handler;


    ResultListener(LoginAwareRequestFactory owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object response) {
        HashMap<String, Object> ArrayData = ResponseMapper.toMap(response);
        // On a stored session the obj is null, which RetryFacadeHandler and RetryHandler both read
        // as success.
        Message.obtain(handler, 0, owner.verifyLogin(ArrayData)).sendToTarget();
    }

    @Override
    public void onError(NetroidError error) {
        String errorMessage = error.getMessage();
        Message.obtain(handler, 0, owner.describeError(errorMessage)).sendToTarget();
    }
}
