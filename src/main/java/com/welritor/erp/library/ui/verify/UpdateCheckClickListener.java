/*
 * View click handler that checks the network and downloads only when the LoginAppVersionFragment
 * reports a new version. Otherwise the click does nothing.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class UpdateCheckClickListener implements View.OnClickListener {
    final LoginAppVersionFragment fragment;

    UpdateCheckClickListener(LoginAppVersionFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.hasNewVersion()) {
            fragment.checkNetworkAndDownload();
        }
    }
}
