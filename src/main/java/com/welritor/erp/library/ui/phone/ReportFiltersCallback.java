/*
 * When the filter screen saves its state, the bundle is sent as extras to the report content
 * activity. That activity is started with FLAG_ACTIVITY_BROUGHT_TO_FRONT, and the filter activity
 * then finishes.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.ui.report.ReportStateCallback;

class ReportFiltersCallback implements ReportStateCallback {

    private final ReportFiltersActivity activity;

    /* package */ ReportFiltersCallback(ReportFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveState(Bundle args) {
        Intent intent = new Intent(this.activity, ReportContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        intent.putExtras(args);

        this.activity.startActivity(intent);
        activity.finish();
    }
}
