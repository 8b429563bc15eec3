/*
 * Click handler that starts a new authorization application on the fragment only while its
 * authState is -1.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class DeviceAuthRetryClickListener implements View.OnClickListener {

    final LoginDeviceAuthFragment fragment;

    DeviceAuthRetryClickListener(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.authState == -1) {
            fragment.applyAuth();
        }
    }
}
