/*
 * Click listener that resets the fragment's panel through resetPanel, whatever view was clicked.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class FragmentPrimaryClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentPrimaryClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetPanel();
    }
}
