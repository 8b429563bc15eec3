/*
 * Cancel button handler for ReportTemplateFragment: forwards the click to the callback's onCancel,
 * and does nothing when no callback is set.
 */
package com.welritor.erp.library.ui.report;

import android.view.View;

class ReportCancelListener implements View.OnClickListener {
    final ReportTemplateFragment fragment;

    ReportCancelListener(ReportTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callback != null) {
            fragment.callback.onCancel();
        }
    }
}
