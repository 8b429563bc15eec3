/*
 * Remove button handler: deletes the template stored under the fragment's reportGuid, then reports
 * onComplete, not onCancel, to the callback if one is set.
 */
package com.welritor.erp.library.ui.report;

import android.view.View;

class ReportRemoveListener implements View.OnClickListener {
    final ReportTemplateFragment fragment;

    ReportRemoveListener(ReportTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ReportTemplateStore.removeTemplate(fragment.getActivity(), fragment.reportGuid);
        if (fragment.callback != null) {
            fragment.callback.onComplete();
        }
    }
}
