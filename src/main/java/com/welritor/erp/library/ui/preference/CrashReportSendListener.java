/*
 * Click handler that asks the crash report preference to upload its crash reports.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class CrashReportSendListener implements View.OnClickListener {
    final CrashReportPreference preference;

    CrashReportSendListener(CrashReportPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        preference.uploadCrashReports();
    }
}
