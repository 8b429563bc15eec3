/*
 * On click, collapses the support fragment's panel via collapsePanel.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SupportSubmitClickListener implements View.OnClickListener {
    final DataSelectBaseSupportFragment fragment;

    SupportSubmitClickListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.collapsePanel();
    }
}
