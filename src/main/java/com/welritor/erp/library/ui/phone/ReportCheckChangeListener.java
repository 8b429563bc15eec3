/*
 * Checkbox listener that writes its checked state to ReportTemplatePrefs as the default-load
 * setting every time the box toggles; unchecking stores false.
 */
package com.welritor.erp.library.ui.phone;

import android.widget.CompoundButton;

import com.welritor.erp.library.ui.report.ReportTemplatePrefs;

class ReportCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final ReportContentActivity activity;

    /* package */
    ReportCheckChangeListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ReportTemplatePrefs.setDefaultLoad(activity, isChecked);
    }
}
