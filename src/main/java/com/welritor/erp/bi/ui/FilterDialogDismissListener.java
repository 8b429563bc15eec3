/*
 * Closes the filter dialog. The dialog dismissed is the onClick parameter, which shadows the field
 * holding the ReportFilterDialog builder.
 */
package com.welritor.erp.bi.ui;

import android.content.DialogInterface;

class FilterDialogDismissListener implements DialogInterface.OnClickListener {
    final ReportFilterDialog dialog;

    FilterDialogDismissListener(ReportFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
