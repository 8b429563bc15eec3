/*
 * Click listener that makes the fragment run searchWithPercent; the clicked view is not used.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class FragmentOptionsClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentOptionsClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchWithPercent();
    }
}
