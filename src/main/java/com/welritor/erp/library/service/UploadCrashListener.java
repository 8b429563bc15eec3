/*
 * Handles the reply to the crash report upload started by UploadCrashService. A success reply is
 * parsed as a String error. An empty error calls CrashReportPreference.sendCrashReports and stops
 * the service. A non-empty error, or a network failure's description, only goes to showError and
 * does not stop the service.
 */
package com.welritor.erp.library.service;

import android.text.TextUtils;

import com.welritor.erp.library.ui.preference.CrashReportPreference;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.JsonUtil;

class UploadCrashListener extends Listener {
    final UploadCrashService service;

    UploadCrashListener(UploadCrashService service) {
        this.service = service;
    }


    public void handleCrashResponse(final String response) {
        String error = JsonUtil.fromJson(response, new CrashTypeToken(this));
        if (TextUtils.isEmpty(error)) {
            CrashReportPreference.sendCrashReports(service.getApplicationContext());
            service.stopSelf();
        } else {
            service.showError(error);
        }
    }

    @Override
    public void onError(NetroidError error) {
        service.showError(error.getDesc());
    }

    @Override
    public void onSuccess(Object response) {
        handleCrashResponse((String) response);
    }


}
