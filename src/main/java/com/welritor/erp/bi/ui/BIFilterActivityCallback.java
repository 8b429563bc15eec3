package com.welritor.erp.bi.ui;

import android.os.Bundle;

import com.welritor.erp.library.ui.report.ReportStateCallback;

class BIFilterActivityCallback implements ReportStateCallback {
    final BIFilterActivity activity;

    BIFilterActivityCallback(BIFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveState(Bundle viewState) {
        // The same bundle is passed straight to the activity, which applies the filter it
        // carries.
        activity.applyFilter(viewState);
    }
}
