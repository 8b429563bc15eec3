/*
 * Click handler that re-runs the authorization check on the fragment only while its authState is
 * 0.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class DeviceAuthSubmitClickListener implements View.OnClickListener {

    final LoginDeviceAuthFragment fragment;

    DeviceAuthSubmitClickListener(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.authState == 0) {
            fragment.requestAuthCheck();
        }
    }
}
