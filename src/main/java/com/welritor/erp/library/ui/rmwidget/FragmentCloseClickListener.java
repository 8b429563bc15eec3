/*
 * On click, runs the fragment's searchPercent; the clicked view itself plays no part.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentCloseClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentCloseClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.searchPercent();
    }
}
