/*
 * Passes the result of the authorization dialog to DeviceAuthView.handleCheckResult, which
 * re-checks on "1" and otherwise shows state 0.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.ui.preference.ServerResultListener;

class DeviceAuthSelectListener implements ServerResultListener {

    final DeviceAuthView owner;

    DeviceAuthSelectListener(DeviceAuthView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        owner.handleCheckResult(result);
    }
}
