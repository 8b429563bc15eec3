/*
 * Does the same as the plain ignore-tip button, dismissing the dialog and storing IgnoreReportTip
 * as true, but then opens the report help through showHelp. The flag is written before the help
 * opens.
 */
package com.welritor.erp.library.ui.phone;

import android.content.DialogInterface;

import com.welritor.erp.library.helper.VersionedPreferences;

class IgnoreReportTipRefreshListener implements DialogInterface.OnClickListener {

    private final ReportContentActivity activity;

    /* package */ IgnoreReportTipRefreshListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        VersionedPreferences.putBoolean(activity, "IgnoreReportTip", true, true);
        activity.showHelp();
    }
}
