/*
 * View click handler that calls installIfDownloaded on the LoginAppVersionFragment and discards
 * its boolean result.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class ShowVersionClickListener implements View.OnClickListener {
    final LoginAppVersionFragment fragment;

    ShowVersionClickListener(LoginAppVersionFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.installIfDownloaded();
    }
}
