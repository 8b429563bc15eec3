/*
 * View click handler that calls cancelDownload on the LoginAppVersionFragment. The clicked view
 * itself is not used.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class UpdateAppClickListener implements View.OnClickListener {
    final LoginAppVersionFragment fragment;

    UpdateAppClickListener(LoginAppVersionFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelDownload();
    }
}
