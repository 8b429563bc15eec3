/*
 * Click handler that asks the fragment's callback to check the device, doing nothing while no
 * callback is set.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class LoginFragmentDeviceListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginFragmentDeviceListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.callback != null) {
            fragment.callback.checkDevice();
        }
    }
}
