/*
 * Click listener whose every click starts the activity's error report.
 */
package com.welritor.erp.library.ui;

import android.view.View;

class ErrorApplyClickListener
        implements View.OnClickListener {
    final ErrorApplyActivity activity;

    ErrorApplyClickListener(ErrorApplyActivity paramErrorApplyActivity) {
        this.activity = paramErrorApplyActivity;
    }

    public void onClick(View paramView) {
        activity.startReport();
    }
}
