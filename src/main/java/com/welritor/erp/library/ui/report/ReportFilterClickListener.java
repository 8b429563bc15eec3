/*
 * Click handler that asks ReportFilterFragment to submit its current filter when the bound view is
 * tapped.
 */
package com.welritor.erp.library.ui.report;

import android.view.View;

class ReportFilterClickListener implements View.OnClickListener {
    final ReportFilterFragment fragment;

    ReportFilterClickListener(ReportFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitFilter();
    }
}
