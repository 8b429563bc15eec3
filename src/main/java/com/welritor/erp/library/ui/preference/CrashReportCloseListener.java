/*
 * Click handler that finishes the crash report activity when the view it is attached to is
 * clicked.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class CrashReportCloseListener implements View.OnClickListener {
    final CrashReportActivity activity;

    CrashReportCloseListener(CrashReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
