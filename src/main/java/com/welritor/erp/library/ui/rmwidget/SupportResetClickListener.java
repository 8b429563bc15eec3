/*
 * On click, toggles the support fragment's selection through toggleSelection.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SupportResetClickListener implements View.OnClickListener {
    final DataSelectBaseSupportFragment fragment;

    SupportResetClickListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleSelection();
    }
}
