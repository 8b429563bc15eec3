/*
 * Removes the stored template for the activity's reportGuid from ReportTemplateStore and then
 * dismisses the dialog; nothing is saved here.
 */
package com.welritor.erp.library.ui.phone;

import android.content.DialogInterface;

import com.welritor.erp.library.ui.report.ReportTemplateStore;

class ReportSaveConfigListener implements DialogInterface.OnClickListener {

    private final ReportContentActivity activity;

    /* package */ ReportSaveConfigListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReportTemplateStore.removeTemplate(activity, activity.reportGuid);
        dialog.dismiss();
    }
}
