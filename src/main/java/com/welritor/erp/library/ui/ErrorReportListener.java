/*
 * Handles the HTTP reply to an error-report submission. A reply that parses to an empty or null
 * message counts as success: it shows a toast and closes the activity. Any other message, or a
 * network error, is shown in a toast and the activity stays open.
 */
package com.welritor.erp.library.ui;

import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.JsonUtil;

class ErrorReportListener
        extends Listener<String> {
    final ErrorApplyActivity activity;

    ErrorReportListener(ErrorApplyActivity paramErrorApplyActivity) {
        super();
        this.activity = paramErrorApplyActivity;
    }

    public void handleSubmitResult(String paramString) {
        // The body is parsed as a JSON string through ErrorReportTypeToken; that string is the
        // error text, if any.
        String error = JsonUtil.fromJson(paramString, new ErrorReportTypeToken(this));
        if (TextUtils.isEmpty(error)) {
            MessageHelper.showShortToast(activity, "提交错误报告成功");
            activity.finish();
        } else {
            MessageHelper.showShortToast(activity, "提交错误报告异常:" + error);
        }
    }

    public void onError(NetroidError paramNetroidError) {
        MessageHelper.showShortToast(activity, "提交错误报告异常:" + paramNetroidError.getMessage());
    }

    public void onSuccess(String paramString) {
        handleSubmitResult(paramString);
    }
}
