package com.welritor.erp.library.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.erp.library.http.StringRetryRequest;
import com.welritor.erp.library.ui.preference.CrashReportPreference;

public class UploadCrashService extends IntentService {
    private StringRetryRequest request;

    public UploadCrashService() {
        super("UploadCrashService");
    }

    /**
     * UploadCrashListener handles completion and stops the service only on an empty error reply.
     * The request is left to finish after onHandleIntent returns and the service is destroyed.
     */
    private void uploadCrashReport() {
        request = CrashReportPreference.postCrashReports(getApplicationContext(), new UploadCrashListener(this));
    }

    final void showError(final String error) {
        // Empty error text is dropped.
        if (!TextUtils.isEmpty(error)) {
            CrashHandler.reportCrash(getApplicationContext(), "提交Crash日志异常:" + error);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action are ignored.
        if ("com.welritor.erp.action.UPLOAD_CRASH".equals(intent.getAction())) {
            uploadCrashReport();
        }
    }


}
