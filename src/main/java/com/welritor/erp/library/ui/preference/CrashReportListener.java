/*
 * Handles the server's reply to a crash report upload for the CrashReportPreference that owns it.
 * Both outcomes first hide the owner's progress indicator. A successful reply is decoded into a
 * String with JsonUtil and a String type token. An empty result means the upload went through, so
 * sendCrashReports runs with the owner's activity and the report list is reloaded. A non-empty
 * result, or a network error, is shown as a short toast after the fixed prefix.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.JsonUtil;

class CrashReportListener extends Listener {
    final CrashReportPreference owner;

    CrashReportListener(CrashReportPreference crashReportPreference) {
        super();
        this.owner = crashReportPreference;
    }

    public void handleResponse(String str) {
        owner.showProgress(false);
        String str2 = JsonUtil.fromJson(str, new CrashReportTypeToken(this));
        if (TextUtils.isEmpty(str2)) {
            CrashReportPreference.sendCrashReports(this.owner.getActivity());
            this.owner.loadReportList();
            return;
        }
        MessageHelper.showShortToast(this.owner.getActivity(), new StringBuilder().append("提交BUG异常:").append(str2).toString());
    }

    @Override
    public void onError(NetroidError netroidError) {
        this.owner.showProgress(false);
        MessageHelper.showShortToast(this.owner.getActivity(), new StringBuilder().append("提交BUG异常:").append(netroidError.toString()).toString());
    }

    @Override
    public void onSuccess(Object obj) {
        // The success payload is cast to String, so any other type throws ClassCastException here.
        handleResponse((String) obj);
    }
}
