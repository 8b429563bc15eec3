/*
 * Forwards a bundle received from a preference dialog to LoginFacadesFragment.handleArguments
 * unchanged.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;

import com.welritor.erp.library.ui.preference.BundleCallback;

class FacadesBundleListener implements BundleCallback {

    final LoginFacadesFragment fragment;

    FacadesBundleListener(LoginFacadesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        fragment.handleArguments(bundle);
    }
}
