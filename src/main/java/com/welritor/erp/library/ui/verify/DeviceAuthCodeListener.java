/*
 * Forwards the string result of a server dialog to LoginDeviceAuthFragment.onCheckResult
 * unchanged.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.ui.preference.ServerResultListener;

class DeviceAuthCodeListener implements ServerResultListener {

    final LoginDeviceAuthFragment fragment;

    DeviceAuthCodeListener(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        fragment.onCheckResult(result);
    }
}
