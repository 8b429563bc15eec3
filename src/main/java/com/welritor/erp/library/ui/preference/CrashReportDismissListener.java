/*
 * Click handler that calls CrashReportPreference.sendCrashReports with the host activity, then
 * reloads the preference's report list.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class CrashReportDismissListener implements View.OnClickListener {
    final CrashReportPreference preference;

    CrashReportDismissListener(CrashReportPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        CrashReportPreference.sendCrashReports(preference.getActivity());
        preference.loadReportList();
    }
}
