/*
 * Forwards the bundle picked in the application-server list dialog to
 * FacadeSelectView.applyFacadeBundle, which checks its MAINKEY before binding that server.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;

import com.welritor.erp.library.ui.preference.BundleCallback;

class FacadeSelectCallback implements BundleCallback {
    final FacadeSelectView view;

    FacadeSelectCallback(FacadeSelectView view) {
        this.view = view;
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        view.applyFacadeBundle(bundle);
    }
}
