/*
 * Saves the grid's current layout as the report's template, then leaves the screen. It builds a
 * GridChartTemplate from the grid, stores it under reportGuid, shows a success toast, dismisses
 * the dialog and finishes the activity. The template is stored before the screen closes.
 */
package com.welritor.erp.library.ui.phone;

import android.content.DialogInterface;

import com.welritor.erp.library.helper.RefreshLayoutHelper;
import com.welritor.erp.library.ui.report.ReportTemplateStore;
import com.welritor.extend.chart.charts.GridChartTemplate;

class ReportSaveTemplateDialogListener implements DialogInterface.OnClickListener {

    private final ReportContentActivity activity;

    /* package */ ReportSaveTemplateDialogListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GridChartTemplate template = activity.gridChart.makeGridChartTemplate();
        ReportTemplateStore.saveTemplate(activity, activity.reportGuid, template);
        RefreshLayoutHelper.showToast(activity, "成功保存更新个性化样式模板配置");
        dialog.dismiss();
        activity.finish();
    }
}
