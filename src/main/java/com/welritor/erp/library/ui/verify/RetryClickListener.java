/*
 * View click handler that asks the LoginAppVersionFragment to show its update dialog. The clicked
 * view is ignored.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LoginAppVersionFragment fragment;

    RetryClickListener(LoginAppVersionFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showUpdateDialog();
    }
}
