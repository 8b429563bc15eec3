/*
 * Ends the template screen. Cancel delegates to closeWithResult, while completion sets RESULT_OK
 * with an empty Intent and then finishes.
 */
package com.welritor.erp.library.ui.phone;

import android.app.Activity;
import android.content.Intent;

class ReportTemplateResultCallback implements com.welritor.erp.library.ui.report.ReportTemplateCallback {

    private final ReportTemplateActivity activity;

    /* package */ ReportTemplateResultCallback(ReportTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.closeWithResult();
    }

    @Override
    public void onComplete() {
        Intent i = new Intent();
        this.activity.setResult(Activity.RESULT_OK, i);
        this.activity.finish();
    }
}
