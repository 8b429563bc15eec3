/*
 * On click, runs searchFromInput on the fragment; the clicked view is not used.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentSubmitClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentSubmitClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.searchFromInput();
    }
}
