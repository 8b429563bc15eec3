/*
 * On click, calls the fragment's collapseAndRefresh; the clicked view is not used.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentSearchClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentSearchClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.collapseAndRefresh();
    }
}
