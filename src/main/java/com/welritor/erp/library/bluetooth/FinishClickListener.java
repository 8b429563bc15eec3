/*
 * Closes the given BluetoothPreferenceActivity when the view is tapped; the clicked view itself is
 * not read.
 */
package com.welritor.erp.library.bluetooth;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final BluetoothPreferenceActivity activity;

    FinishClickListener(BluetoothPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
