/*
 * Save button handler: writes the edited column order into the template and stores it, then calls
 * the callback's onComplete if set.
 */
package com.welritor.erp.library.ui.report;

import android.view.View;

class ReportSaveListener implements View.OnClickListener {
    final ReportTemplateFragment fragment;

    ReportSaveListener(ReportTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveTemplate();
        if (fragment.callback != null) {
            fragment.callback.onComplete();
        }
    }
}
