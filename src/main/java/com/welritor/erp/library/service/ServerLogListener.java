package com.welritor.erp.library.service;

import android.text.TextUtils;

import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.JsonUtil;

/**
 * After every reply, whether the upload succeeded or failed, stops the start of ServerLogService
 * that sent it. The service ends only once its latest start is answered.
 */
class ServerLogListener extends Listener {
    final ServerLogService service;
    final int startId;

    ServerLogListener(ServerLogService service) {
        this.service = service;
        this.startId = service.startId;
    }


    public void handleLogResponse(final String response) {
        // The reply is parsed as a JSON string. A non-empty value is an error message from the
        // server.
        String error = JsonUtil.fromJson(response, new LogTypeToken(this));
        if (!TextUtils.isEmpty(error)) {
            CrashHandler.reportCrash(service.getApplicationContext(), "日志异常:" + error);
        }
        service.stopSelf(startId);
    }

    @Override
    public void onError(NetroidError error) {
        CrashHandler.reportCrash(service.getApplicationContext(), "日志异常:" + error.toString());
        service.stopSelf(startId);
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String.
        handleLogResponse((String) response);
    }


}
