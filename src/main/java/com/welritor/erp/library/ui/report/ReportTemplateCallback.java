/*
 * Outcome callback for the template editor: finished or cancelled.
 */
package com.welritor.erp.library.ui.report;

public interface ReportTemplateCallback {
    void onComplete();

    void onCancel();
}
