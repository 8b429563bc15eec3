/*
 * Dialog button that dismisses the report tip and stores the IgnoreReportTip preference as true
 * through VersionedPreferences, writing it on every click.
 */
package com.welritor.erp.library.ui.phone;

import android.content.DialogInterface;

import com.welritor.erp.library.helper.VersionedPreferences;

class IgnoreReportTipListener implements DialogInterface.OnClickListener {

    private final ReportContentActivity activity;

    /* package */ IgnoreReportTipListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        VersionedPreferences.putBoolean(activity, "IgnoreReportTip", true, true);
    }
}
