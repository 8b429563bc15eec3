/*
 * On click, confirms the current selection through the fragment's confirmSelection.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentResetClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentResetClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.confirmSelection();
    }
}
