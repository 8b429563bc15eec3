/*
 * Click handler that forwards to LoginDeviceAuthFragment.changeAccount, ignoring the clicked view.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class DeviceAuthChangeClickListener implements View.OnClickListener {

    final LoginDeviceAuthFragment fragment;

    DeviceAuthChangeClickListener(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.changeAccount();
    }
}
